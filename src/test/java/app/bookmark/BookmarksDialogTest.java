/*
 * Robolectric tests that drive the bookmarks dialog, opened from MainActivity's bookmarks button
 * or from BrowserActivity's side menu, against a database opened by openDatabase before each test
 * and closed after. The open helpers find the dialog fragment by the tag custom and wait until its
 * list has an adapter; pickFromMore works the popup under the action button, and pickFromRowMenu
 * long-presses the first row and clicks an entry of its action menu by index. Tests seed rows
 * through bookmarkDao before or after opening, act on the screen, then check the adapter, toasts,
 * started intents, the clipboard or table row counts. startSite serves a local page and favicon so
 * adding a bookmark can fetch an icon without outside network.
 */
package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.await;
import static support.ScreenTests.closeDatabase;
import static support.ScreenTests.findText;
import static support.ScreenTests.idle;
import static support.ScreenTests.layout;
import static support.ScreenTests.openDatabase;
import static support.ScreenTests.png;
import static support.ScreenTests.rows;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import com.sun.net.httpserver.HttpServer;

import app.bookmark.action.BookmarkAdapter;
import app.bookmark.ui.BookmarksFragment;
import browser.BrowserLauncher;
import data.Bookmark;

/**
 * Robolectric supplies the Android framework on the JVM, so activities, dialogs and main-looper
 * work run inside the test.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksDialogTest {
    /**
     * Used both to seed bookmarks before a screen opens and to count table rows after an action.
     */
    private ESearchDatabase db;
    /**
     * Set only by the no-argument open; the browser tests build their own BrowserActivity and
     * leave this unused.
     */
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
     * Builds a fresh MainActivity on each call and keeps it, so tests can later read the intents
     * it started or reopen the dialog on it.
     */
    private BookmarksFragment open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(activity);
    }

    /**
     * Clicks the bookmarks button, runs queued main-looper work, then waits for both binding and
     * the list adapter, because callers read binding.list as soon as this returns. Being static,
     * it also reopens the dialog on an activity that already exists.
     */
    private static BookmarksFragment open(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bookmarksButton).performClick();
        idle();
        BookmarksFragment fragment = (BookmarksFragment) activity.getSupportFragmentManager().findFragmentByTag("custom");
        await(() -> fragment.binding != null && fragment.binding.list.getAdapter() != null);
        return fragment;
    }

    @Test
    public void listShowsBookmarksAndEmptyState() throws Exception {
        BookmarksFragment fragment = open();
        // Before any bookmark exists, the empty-state group is shown.
        assertEquals(View.VISIBLE, ((View) fragment.binding.group).getVisibility());
        // Inserting only after the dialog is open checks that the list follows later database
        // changes, not just the rows present when it opened.
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", png(4), null));
        await(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, ((View) fragment.binding.group).getVisibility());
        // The list is laid out at 480 by 2000 so row 0 gets a bound view holder; without layout,
        // findViewHolderForAdapterPosition returns null.
        layout(fragment.binding.list, 480, 2000);
        BookmarkAdapter.BookmarkViewHolder row = (BookmarkAdapter.BookmarkViewHolder)
                fragment.binding.list.findViewHolderForAdapterPosition(0);
        assertEquals("Docs", row.descriptionView.getText().toString());
        assertEquals("https://example.com/docs", row.urlView.getText().toString());
        // Awaited instead of asserted at once, as the icon drawable may be set after the row is
        // bound.
        await(() -> row.iconView.getDrawable() != null);
    }

    @Test
    public void deleteThenUndoRestoresTheRow() throws Exception {
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", png(4), null));
        BookmarksFragment fragment = open();
        await(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        // Index 3 of the row menu is delete; the row must be gone from the table before the undo
        // control is searched for.
        pickFromRowMenu(fragment, 3);
        await(() -> rows(db, "bookmarks") == 0);
        // Undo is searched in the dialog window's decor view, so it must appear inside the dialog,
        // not only in the activity.
        View undo = findText(fragment.requireDialog().getWindow().getDecorView(), "Undo");
        assertNotNull(undo);
        undo.performClick();
        await(() -> rows(db, "bookmarks") == 1);
    }

    /** A site on localhost whose /favicon.ico is a 16 x 16 PNG. */
    private static HttpServer startSite() throws java.io.IOException {
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 16 by 16 PNG, so a saved icon that decodes to width 16 can only have come from
        // this favicon.
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/", exchange -> {
            // Any other path gets a page with an empty head, so the page names no icon and the
            // image is served only at /favicon.ico.
            byte[] body = exchange.getRequestURI().getPath().equals("/favicon.ico")
                    ? png.toByteArray() : "<html><head></head></html>".getBytes();
            // The length sent must match the bytes written; a length of 0 would instead ask for
            // chunked encoding.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** `more`, then the popup item with this text. */
    private static void pickFromMore(BookmarksFragment fragment, String text) {
        // The action button opens the popup; the decor view is laid out afterwards so the popup's
        // list rows exist before the text search.
        fragment.binding.actionButton.performClick();
        idle();
        View decor = fragment.requireDialog().getWindow().getDecorView();
        layout(decor, 480, 2000);
        View item = findText(decor, text);
        assertNotNull(item);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        idle();
    }

    private BookmarkDialog openNewBookmarkDialog(BookmarksFragment fragment) {
        pickFromMore(fragment, "New bookmark");
        // The creation dialog lives in the activity's fragment manager under bookmarkCreation, not
        // in the bookmarks fragment's own manager.
        return (BookmarkDialog) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("bookmarkCreation");
    }

    @Test
    public void newBookmarkIsAddedWithTheSiteIcon() throws Exception {
        HttpServer server = startSite();
        try {
            // Points the bookmark at /docs on the server's chosen port, so the site and its
            // favicon are reached on localhost.
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs";
            BookmarksFragment fragment = open();
            BookmarkDialog dialog = openNewBookmarkDialog(fragment);
            dialog.binding.description.getEditText().setText("Docs");
            dialog.binding.url.getEditText().setText(url);
            dialog.binding.done.performClick();
            // The toast is checked right after the click, before the list update is awaited.
            assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
            await(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
            // Reads the entry from the adapter's bookmarks list, so title, url and icon are
            // checked as the list holds them.
            Bookmark saved = ((BookmarkAdapter) fragment.binding.list.getAdapter()).bookmarks.get(0);
            assertEquals("Docs", saved.title);
            assertEquals(url, saved.url);
            // Decoding the stored bytes to width 16 ties the saved icon to startSite's favicon.
            assertEquals(16, BitmapFactory.decodeByteArray(saved.icon, 0, saved.icon.length).getWidth());
        } finally {
            // Stops the server even when an assertion fails, so its port is freed for later tests.
            server.stop(0);
        }
    }

    @Test
    public void newBookmarkWithAnEmptyFieldIsRefused() throws Exception {
        BookmarksFragment fragment = open();
        BookmarkDialog dialog = openNewBookmarkDialog(fragment);
        dialog.binding.description.getEditText().setText("Docs");
        // A URL of only spaces is expected to be refused like an empty field: the dialog stays
        // added and no row is written.
        dialog.binding.url.getEditText().setText("   ");
        dialog.binding.done.performClick();
        idle();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(0, rows(db, "bookmarks"));
    }

    /**
     * Long-presses row 0 and clicks the child at index in the popup's actionMenuList; in these
     * tests 0 edits, 1 shares, 2 copies and 3 deletes.
     */
    private void pickFromRowMenu(BookmarksFragment fragment, int index) {
        RecyclerView list = fragment.binding.list;
        layout(list, 480, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The application shadow keeps the latest PopupWindow shown, which is how the row menu is
        // reached here.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        rows.getChildAt(index).performClick();
        idle();
    }

    @Test
    public void editChangesTheRowAndShareAndCopyUseTheUrl() throws Exception {
        HttpServer server = startSite();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs";
        // The server is started first and stopped only after the edit is saved, so any request to
        // the site made while editing finds it running.
        db.bookmarkDao().insert(new Bookmark("Docs", url, png(4), null));
        BookmarksFragment fragment = open();
        await(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        pickFromRowMenu(fragment, 0);
        BookmarkDialog dialog = (BookmarkDialog) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("bookmark_edition");
        assertNotNull(findText(dialog.requireView(), "Bookmark"));
        assertEquals("Docs", dialog.binding.description.getEditText().getText().toString());
        // A title of a single space is refused, and the dialog stays open for a second try on the
        // same instance.
        dialog.binding.description.getEditText().setText(" ");
        dialog.binding.done.performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        dialog.binding.description.getEditText().setText("Manual");
        dialog.binding.done.performClick();
        // Waits on the adapter's row 0 title and then counts one table row, showing the edit
        // replaced the bookmark instead of adding another.
        await(() -> "Manual".equals(((BookmarkAdapter) fragment.binding.list.getAdapter()).bookmarks.get(0).title));
        assertEquals(1, rows(db, "bookmarks"));
        server.stop(0);

        pickFromRowMenu(fragment, 1);
        // Sharing starts a chooser whose EXTRA_INTENT holds the inner intent carrying the URL as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        pickFromRowMenu(fragment, 2);
        // The string clipboard is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard");
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingABookmarkOpensItInTheBrowserAndCloses() throws Exception {
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", png(4), null));
        BookmarksFragment fragment = open();
        await(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        RecyclerView list = fragment.binding.list;
        layout(list, 480, 2000);
        // From MainActivity, a tap starts BrowserActivity with the URL in the url extra and
        // removes the dialog fragment.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/docs", started.getStringExtra("url"));
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void backClosesTheOpenPopupBeforeTheDialog() throws Exception {
        BookmarksFragment fragment = open();
        fragment.binding.actionButton.performClick();
        idle();
        // While the popup is open, dismissed is false; one back press sets it but leaves the
        // dialog showing, and only the close button then removes the fragment.
        assertTrue(!fragment.backHandler.dismissed);
        fragment.requireDialog().onBackPressed();
        idle();
        assertTrue(fragment.backHandler.dismissed);
        assertTrue(fragment.requireDialog().isShowing());
        fragment.binding.closeButton.performClick();
        idle();
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void clearBookmarksAfterConfirmation() throws Exception {
        db.bookmarkDao().insert(new Bookmark("A", "https://a.example/", png(4), null));
        db.bookmarkDao().insert(new Bookmark("B", "https://b.example/", png(4), null));
        BookmarksFragment fragment = open();
        await(() -> fragment.binding.list.getAdapter().getItemCount() == 2);
        // With two bookmarks, clear asks first, and the positive button of the latest AlertDialog
        // confirms it.
        pickFromMore(fragment, "Clear bookmarks");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(db, "bookmarks") == 0);
        assertTrue(!fragment.isAdded());
        // opened again, the list is empty
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        BookmarksFragment again = open(activity);
        assertEquals(0, again.binding.list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) again.binding.group).getVisibility());
    }

    @Test
    public void clearWithNoBookmarksOnlyTells() throws Exception {
        BookmarksFragment fragment = open();
        pickFromMore(fragment, "Clear bookmarks");
        assertEquals("No bookmarks to clear", ShadowToast.getTextOfLatestToast());
        // With nothing to clear only a toast appears; the latest dialog is not an AlertDialog, so
        // no confirmation was opened.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(0, rows(db, "bookmarks"));
    }

    @Test
    public void fromTheBrowserABookmarkLoadsInTheCurrentTab() throws Exception {
        // tabs is static, so it is cleared before and after this test to keep other tests' tabs
        // out of the count.
        BrowserLauncher.tabs.clear();
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", png(4), null));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://example.com/")).setup().get();
        // Kept so the test can check later that the bookmark loaded into this same web view.
        View shown = browser.webView;
        browser.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = browser.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layout(rows, 480, 2000);
        // The second side-menu row opens bookmarks; the history test uses the first.
        rows.getChildAt(1).performClick();
        idle();
        BookmarksFragment fragment = (BookmarksFragment) browser.getSupportFragmentManager().findFragmentByTag("custom");
        await(() -> fragment.binding != null && fragment.binding.list.getAdapter() != null
                && fragment.binding.list.getAdapter().getItemCount() == 1);
        layout(fragment.binding.list, 480, 2000);
        fragment.binding.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertSame(shown, browser.webView);
        assertEquals("https://example.com/docs", shadowOf(browser.webView).getLastLoadedUrl());
        // One tab and no started activity mean the tap reused the current tab.
        assertEquals(1, BrowserLauncher.tabs.size());
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertTrue(!fragment.isAdded());
        BrowserLauncher.tabs.clear();
    }
}
