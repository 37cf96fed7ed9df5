/*
 * Robolectric tests for the history dialog, opened from MainActivity's history button or from
 * BrowserActivity's side menu, with entries written through historyDao by save. The list puts a
 * date header row before each date's entries, so the first entry sits at position 1 and the click
 * and long-press helpers use that position. Layout is forced with fixed sizes before rows are
 * read, and TextCanvas records drawn text to check the header that stays pinned over the list.
 * Tests then check ordering, opening an entry, clearing with or without confirmation, and the
 * share, copy and delete entries of the long-press menu.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.await;
import static support.ScreenTests.closeDatabase;
import static support.ScreenTests.idle;
import static support.ScreenTests.layout;
import static support.ScreenTests.openDatabase;
import static support.ScreenTests.png;
import static support.ScreenTests.rows;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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


import app.history.fragment.HistoryFragment;
import app.model.SavedPageRecord;
import browser.BrowserLauncher;

/**
 * Robolectric runs the activities, dialogs and looper work on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDialogTest {
    private ESearchDatabase db;
    private MainActivity activity;

    @Before
    public void setUp() {
        db = openDatabase();
    }

    @After
    public void tearDown() {
        closeDatabase(db);
    }

    /**
     * The sixth field joins date and time with a space, a bar and a space; for example a 10:00
     * entry gets its date text, " | " and 10:00.
     */
    private void save(String title, String url, String time, String date) {
        db.historyDao().insert(new SavedPageRecord(title, url, png(4), time, date, date + " | " + time));
    }

    /**
     * Waits for the fragment's adapter rather than its binding, since the tests read
     * fragment.adapter and binding.list right after.
     */
    private HistoryFragment open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.historyButton).performClick();
        idle();
        HistoryFragment fragment = (HistoryFragment) activity.getSupportFragmentManager().findFragmentByTag("custom");
        await(() -> fragment.adapter != null);
        return fragment;
    }

    /**
     * The list must be laid out first; otherwise the view holder at position is null.
     */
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
        layout(list, 480, 2000);
        // Three entries over two dates give five rows: one header per date plus one row per entry.
        assertEquals(5, list.getAdapter().getItemCount());
        // Row 0 is the later date's header with its single entry at 1; the earlier date's header
        // at 2 is followed by the 10:00 entry, then the 09:00 one, so both dates and times within
        // a date run newest first.
        assertEquals("2 May 2026", text(list, 0, R.id.text));
        assertEquals("New", text(list, 1, R.id.description));
        assertEquals("08:00", text(list, 1, R.id.time));
        assertEquals("1 May 2026", text(list, 2, R.id.text));
        assertEquals("Mid", text(list, 3, R.id.description));
        assertEquals("https://old.example/", text(list, 4, R.id.url));
        android.widget.ImageView icon = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon);
        await(() -> icon.getDrawable() != null);
        // The loading frame is hidden once rows are shown.
        assertEquals(View.GONE, fragment.binding.loading.frame.getVisibility());
        // the pinned header is drawn over the list without failing
        list.draw(new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888)));
    }

    /** Records the text drawn on it. */
    private static final class TextCanvas extends Canvas {
        /**
         * Each drawn run is followed by a bar, so a test can search the whole string for a label.
         */
        final StringBuilder drawn = new StringBuilder();

        /**
         * The bitmap is 480 by 600, the same size the scrolling test lays the list out at.
         */
        TextCanvas() {
            super(Bitmap.createBitmap(480, 600, Bitmap.Config.ARGB_8888));
        }

        /**
         * Each of these six overrides records text instead of drawing it, covering the char-array,
         * String and CharSequence forms of drawText and drawTextRun.
         */
        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            // This append takes an offset and a count, while the String and CharSequence forms
            // below take start and end indexes, matching each overload's own arguments.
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
        // Fifteen entries per date plus two headers make 32 rows.
        for (int i = 0; i < 15; i++) save("Old " + i, "https://old.example/" + i, "09:00", "1 May 2026");
        for (int i = 0; i < 15; i++) save("New " + i, "https://new.example/" + i, "09:00", "2 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        layout(list, 480, 600);
        // rows: header 2 May (0), 15 new entries, header 1 May (16), old entries
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(20, 0);
        layout(list, 480, 600);
        // With no view holder at 16, any earlier-date text drawn must come from the pinned header.
        assertTrue(list.findViewHolderForAdapterPosition(16) == null);
        TextCanvas canvas = new TextCanvas();
        list.draw(canvas);
        // The message shows all drawn text if this fails; the earlier date must be drawn, and the
        // later date, whose rows are all scrolled past, must not be.
        assertTrue(canvas.drawn.toString(), canvas.drawn.toString().contains("1 May 2026"));
        assertTrue(!canvas.drawn.toString().contains("2 May 2026"));
    }

    @Test
    public void tappingAnEntryOpensItInTheBrowserAndCloses() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        layout(list, 480, 2000);
        // Position 1 is the entry; position 0 is its date header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/", started.getStringExtra("url"));
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void clearAsksThenEmptiesTheTableAndCloses() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        // Unlike bookmarks, clear is a button on the dialog itself and asks through an
        // AlertDialog.
        fragment.binding.clear.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(db, "history") == 0);
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void clearCancelledKeepsEverything() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        fragment.binding.clear.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Negative means cancel; nothing should be deleted.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Sleeps between two idles so background work started by the click has time to finish
        // before the checks that nothing changed.
        Thread.sleep(200);
        idle();
        assertEquals(1, rows(db, "history"));
        assertTrue(fragment.isAdded());
        // Two rows remain: the date header and its one entry.
        assertEquals(2, fragment.adapter.getItemCount());
    }

    @Test
    public void fromTheBrowserAnEntryLoadsInTheCurrentTab() throws Exception {
        BrowserLauncher.tabs.clear();
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://example.com/")).setup().get();
        View shown = browser.webView;
        browser.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = browser.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layout(rows, 480, 2000);
        // The first side-menu row opens history.
        rows.getChildAt(0).performClick();
        idle();
        HistoryFragment fragment = (HistoryFragment) browser.getSupportFragmentManager().findFragmentByTag("custom");
        await(() -> fragment.adapter != null);
        layout(fragment.binding.list, 480, 2000);
        fragment.binding.list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertSame(shown, browser.webView);
        assertEquals("https://page.example/", shadowOf(browser.webView).getLastLoadedUrl());
        // One tab and no started activity mean the entry loaded in the current tab.
        assertEquals(1, BrowserLauncher.tabs.size());
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertTrue(!fragment.isAdded());
        BrowserLauncher.tabs.clear();
    }

    /**
     * Long-presses the entry at position 1; here the menu's index 0 shares, 1 copies and 2
     * deletes.
     */
    private static void pickFromRowMenu(RecyclerView list, int index) {
        layout(list, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        rows.getChildAt(index).performClick();
        idle();
    }

    @Test
    public void longPressShareAndCopyUseTheUrl() throws Exception {
        save("Page", "https://page.example/", "09:00", "1 May 2026");
        HistoryFragment fragment = open();
        pickFromRowMenu(fragment.binding.list, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser whose EXTRA_INTENT holds the intent with the URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://page.example/", share.getStringExtra(Intent.EXTRA_TEXT));

        pickFromRowMenu(fragment.binding.list, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        assertEquals("https://page.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share and copy leave the history table unchanged.
        assertEquals(1, rows(db, "history"));
    }

    @Test
    public void longPressDeleteRemovesTheEntry() throws Exception {
        save("Keep", "https://keep.example/", "09:00", "1 May 2026");
        save("Gone", "https://gone.example/", "10:00", "1 May 2026");
        HistoryFragment fragment = open();
        RecyclerView list = fragment.binding.list;
        layout(list, 480, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        // The entry menu holds three items, with delete last at index 2.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(2).performClick();
        // Two entries under one date make three rows; deleting one leaves the header and the other
        // entry.
        await(() -> fragment.adapter.getItemCount() == 2);
        assertEquals(1, rows(db, "history"));
    }
}
