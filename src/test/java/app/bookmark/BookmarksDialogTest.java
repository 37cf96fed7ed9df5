package app.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;

import app.bookmark.action.BookmarkAdapter;
import app.bookmark.ui.BookmarksFragment;
import browser.BrowserLauncher;
import core.AppComponent;
import data.Bookmark;

@RunWith(RobolectricTestRunner.class)
public class BookmarksDialogTest {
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
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(activity);
    }

    private static BookmarksFragment open(MainActivity activity) throws InterruptedException {
        activity.findViewById(R.id.bookmarksButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksFragment fragment = (BookmarksFragment) activity.getSupportFragmentManager().findFragmentByTag("custom");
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
        layout(fragment.binding.list);
        BookmarkAdapter.BookmarkViewHolder row = (BookmarkAdapter.BookmarkViewHolder)
                fragment.binding.list.findViewHolderForAdapterPosition(0);
        assertEquals("Docs", row.descriptionView.getText().toString());
        assertEquals("https://example.com/docs", row.urlView.getText().toString());
        settle(() -> row.iconView.getDrawable() != null);
    }

    @Test
    public void deleteThenUndoRestoresTheRow() throws Exception {
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        pickFromRowMenu(fragment, 3);
        settle(() -> count() == 0);
        View undo = findText(fragment.requireDialog().getWindow().getDecorView(), "Undo");
        assertNotNull(undo);
        undo.performClick();
        settle(() -> count() == 1);
    }

    /** A site on localhost whose /favicon.ico is a 16 x 16 PNG. */
    private static HttpServer startSite() throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/favicon.ico")
                    ? png.toByteArray() : "<html><head></head></html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** `more`, then the popup item with this text. */
    private static void pickFromMore(BookmarksFragment fragment, String text) {
        fragment.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = fragment.requireDialog().getWindow().getDecorView();
        layout(decor);
        View item = findText(decor, text);
        assertNotNull(item);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BookmarkDialog openNewBookmarkDialog(BookmarksFragment fragment) {
        pickFromMore(fragment, "New bookmark");
        return (BookmarkDialog) fragment.requireActivity().getSupportFragmentManager().findFragmentByTag("bookmarkCreation");
    }

    @Test
    public void newBookmarkIsAddedWithTheSiteIcon() throws Exception {
        HttpServer server = startSite();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs";
            BookmarksFragment fragment = open();
            BookmarkDialog dialog = openNewBookmarkDialog(fragment);
            dialog.binding.textInput.getEditText().setText("Docs");
            dialog.binding.passwordInput.getEditText().setText(url);
            dialog.binding.submitButton.performClick();
            assertEquals("Bookmark added", ShadowToast.getTextOfLatestToast());
            settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
            Bookmark saved = ((BookmarkAdapter) fragment.binding.list.getAdapter()).bookmarks.get(0);
            assertEquals("Docs", saved.title);
            assertEquals(url, saved.url);
            assertEquals(16, BitmapFactory.decodeByteArray(saved.icon, 0, saved.icon.length).getWidth());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void newBookmarkWithAnEmptyFieldIsRefused() throws Exception {
        BookmarksFragment fragment = open();
        BookmarkDialog dialog = openNewBookmarkDialog(fragment);
        dialog.binding.textInput.getEditText().setText("Docs");
        dialog.binding.passwordInput.getEditText().setText("   ");
        dialog.binding.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(0, count());
    }

    private void pickFromRowMenu(BookmarksFragment fragment, int index) {
        RecyclerView list = fragment.binding.list;
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        rows.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editChangesTheRowAndShareAndCopyUseTheUrl() throws Exception {
        HttpServer server = startSite();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/docs";
        db.bookmarkDao().insert(new Bookmark("Docs", url, icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        pickFromRowMenu(fragment, 0);
        BookmarkDialog dialog = (BookmarkDialog) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("bookmark_edition");
        assertEquals("Docs", dialog.binding.textInput.getEditText().getText().toString());
        dialog.binding.textInput.getEditText().setText(" ");
        dialog.binding.submitButton.performClick();
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        dialog.binding.textInput.getEditText().setText("Manual");
        dialog.binding.submitButton.performClick();
        settle(() -> "Manual".equals(((BookmarkAdapter) fragment.binding.list.getAdapter()).bookmarks.get(0).title));
        assertEquals(1, count());
        server.stop(0);

        pickFromRowMenu(fragment, 1);
        Intent chooser = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));

        pickFromRowMenu(fragment, 2);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService("clipboard");
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void tappingABookmarkOpensItInTheBrowserAndCloses() throws Exception {
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 1);
        RecyclerView list = fragment.binding.list;
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/docs", started.getStringExtra("url"));
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void backClosesTheOpenPopupBeforeTheDialog() throws Exception {
        BookmarksFragment fragment = open();
        fragment.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!fragment.backHandler.dismissed);
        fragment.requireDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.backHandler.dismissed);
        assertTrue(fragment.requireDialog().isShowing());
        fragment.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!fragment.isAdded());
    }

    @Test
    public void clearBookmarksAfterConfirmation() throws Exception {
        db.bookmarkDao().insert(new Bookmark("A", "https://a.example/", icon(), null));
        db.bookmarkDao().insert(new Bookmark("B", "https://b.example/", icon(), null));
        BookmarksFragment fragment = open();
        settle(() -> fragment.binding.list.getAdapter().getItemCount() == 2);
        pickFromMore(fragment, "Clear bookmarks");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> count() == 0);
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
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals(0, count());
    }

    @Test
    public void fromTheBrowserABookmarkLoadsInTheCurrentTab() throws Exception {
        BrowserLauncher.tabs.clear();
        db.bookmarkDao().insert(new Bookmark("Docs", "https://example.com/docs", icon(), null));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://example.com/")).setup().get();
        View shown = browser.webView;
        browser.findViewById(R.id.browserSideMenu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = browser.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layout(rows);
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksFragment fragment = (BookmarksFragment) browser.getSupportFragmentManager().findFragmentByTag("custom");
        settle(() -> fragment.binding != null && fragment.binding.list.getAdapter() != null
                && fragment.binding.list.getAdapter().getItemCount() == 1);
        layout(fragment.binding.list);
        fragment.binding.list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, browser.webView);
        assertEquals("https://example.com/docs", shadowOf(browser.webView).getLastLoadedUrl());
        assertEquals(1, BrowserLauncher.tabs.size());
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertTrue(!fragment.isAdded());
        BrowserLauncher.tabs.clear();
    }
}
