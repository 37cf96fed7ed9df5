package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.pelrevia.cromevpn.browserproxyuc.R;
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

import app.bookmark.ui.BookmarksFragment;
import core.AppComponent;
import data.Bookmark;

@RunWith(RobolectricTestRunner.class)
public class BookmarksDialogTest {
    private ESearchDatabase db;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ESearchDatabase.class)
                .allowMainThreadQueries().build();
        AppComponent.database = db;
    }

    @After
    public void tearDown() {
        db.close();
    }

    private static byte[] icon() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private int count() {
        try (Cursor c = db.query("SELECT COUNT(*) FROM bookmarks", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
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

    private BookmarksFragment open() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookmarksFragment fragment = new BookmarksFragment();
        fragment.show(activity.getSupportFragmentManager(), "custom");
        settle(() -> fragment.binding != null && fragment.binding.list.getAdapter() != null);
        return fragment;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsBookmarksAndEmptyState() throws Exception {
        BookmarksFragment fragment = open();
        assertEquals(View.VISIBLE, ((View) fragment.binding.group).getVisibility());
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", icon(), null));
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, ((View) fragment.binding.group).getVisibility());
    }

    @Test
    public void deleteThenUndoRestoresTheRow() throws Exception {
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        RecyclerView list = fragment.binding.list;
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        rows.getChildAt(3).performClick();
        settle(() -> count() == 0);
        View undo = findText(fragment.requireDialog().getWindow().getDecorView(), "Undo");
        assertNotNull(undo);
        undo.performClick();
        settle(() -> count() == 1);
    }

    @Test
    public void clearBookmarksAfterConfirmation() throws Exception {
        db.bookmarkDao().insert(new Bookmark("A", "https://a.example/", icon(), null));
        db.bookmarkDao().insert(new Bookmark("B", "https://b.example/", icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 2);
        fragment.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = fragment.requireDialog().getWindow().getDecorView();
        layout(decor);
        View item = findText(decor, "Clear bookmarks");
        assertNotNull(item);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> count() == 0);
    }
}
