package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import app.history.fragment.HistoryFragment;
import app.model.SavedPageRecord;
import core.AppComponent;

@RunWith(RobolectricTestRunner.class)
public class HistoryDialogTest {
    private ESearchDatabase db;
    private MainActivity activity;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ESearchDatabase.class)
                .allowMainThreadQueries().build();
        // MainActivity takes the shared instance
        ESearchDatabase.instance = db;
        AppComponent.database = db;
    }

    @After
    public void tearDown() {
        db.close();
        ESearchDatabase.instance = null;
    }

    private static byte[] icon() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private int count() {
        try (Cursor c = db.query("SELECT COUNT(*) FROM history", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private void save(String title, String url, String time, String date) {
        db.historyDao().insert(new SavedPageRecord(title, url, icon(), time, date, date + " | " + time));
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HistoryFragment open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.historyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("custom");
        settle(() -> fragment.adapter != null);
        return fragment;
    }

    private static String text(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEntriesUnderTheirDateNewestFirst() throws Exception {
        save("Old", "https://old.example/", "09:00", "1 May 2026");
        save("Mid", "https://mid.example/", "10:00", "1 May 2026");
        save("New", "https://new.example/", "08:00", "2 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("2 May 2026", text(list, 0, R.id.text));
        assertEquals("New", text(list, 1, R.id.description));
        assertEquals("08:00", text(list, 1, R.id.time));
        assertEquals("1 May 2026", text(list, 2, R.id.text));
        assertEquals("Mid", text(list, 3, R.id.description));
        assertEquals("https://old.example/", text(list, 4, R.id.url));
        assertEquals(View.GONE, fragment.binding.loading.frame.getVisibility());
        // the pinned header is drawn over the list without failing
        list.draw(new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888)));
    }

    /** Records the text drawn on it. */
    private static final class TextCanvas extends Canvas {
        final StringBuilder drawn = new StringBuilder();

        TextCanvas() {
            super(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            drawn.append(text, index, count).append('|');
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            drawn.append(text).append('|');
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            drawn.append(text, start, end).append('|');
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            drawn.append(text, start, end).append('|');
        }

        @Override
        public void drawTextRun(char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
            drawn.append(text, index, count).append('|');
        }

        @Override
        public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
            drawn.append(text, start, end).append('|');
        }
    }

    @Test
    public void theDateOfTheTopEntryStaysPinnedWhileScrolling() throws Exception {
        for (int i = 0; i < 15; i++) save("Old " + i, "https://old.example/" + i, "09:00", "1 May 2026");
        for (int i = 0; i < 15; i++) save("New " + i, "https://new.example/" + i, "09:00", "2 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        // rows: header 2 May (0), 15 new entries, header 1 May (16), old entries
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(20, 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 600);
        assertTrue(list.findViewHolderForAdapterPosition(16) == null);
        TextCanvas canvas = new TextCanvas();
        list.draw(canvas);
        assertTrue(canvas.drawn.toString(), canvas.drawn.toString().contains("1 May 2026"));
        assertTrue(!canvas.drawn.toString().contains("2 May 2026"));
    }

    @Test
    public void tappingAnEntryOpensItInTheBrowserAndCloses() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/", started.getStringExtra("url"));
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void clearAsksThenEmptiesTheTableAndCloses() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        fragment.binding.clear.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> count() == 0);
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void longPressDeleteRemovesTheEntry() throws Exception {
        save("Keep", "https://keep.example/", "09:00", "1 May 2026");
        save("Gone", "https://gone.example/", "10:00", "1 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();
        settle(() -> fragment.adapter.getItemCount() == 2);
        assertEquals(1, count());
    }
}
