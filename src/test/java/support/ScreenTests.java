package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import core.AppComponent;

/** What the Robolectric screen tests share: the database the app takes, looper waits, layout, view search. */
public final class ScreenTests {
    private ScreenTests() {
    }

    /** An in-memory database that MainActivity (ESearchDatabase.instance) and AppComponent take. */
    public static ESearchDatabase openDatabase() {
        ESearchDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ESearchDatabase.class)
                .allowMainThreadQueries().build();
        ESearchDatabase.instance = db;
        AppComponent.database = db;
        return db;
    }

    public static void closeDatabase(ESearchDatabase db) {
        db.close();
        ESearchDatabase.instance = null;
    }

    public static int rows(ESearchDatabase db, String table) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (background work finishing), at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }

    /** Measures and lays out view at width x height, then idles the main looper. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        idle();
    }

    /**
     * A fast flick across row: 60 % of its width in 100 ms, to the left (forward) or to the right,
     * then the snap animation.
     */
    public static void flick(RecyclerView row, boolean forward) {
        float y = row.getHeight() / 2f;
        float from = row.getWidth() * (forward ? 0.8f : 0.2f);
        float dx = row.getWidth() * (forward ? -0.6f : 0.6f);
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, from + dx * i / 10, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, from + dx, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
    }

    /** The first TextView under root showing text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A size x size red PNG. */
    public static byte[] png(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
