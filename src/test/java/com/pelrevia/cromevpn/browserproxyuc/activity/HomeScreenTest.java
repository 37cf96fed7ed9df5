/*
 * Drives the home activity under Robolectric through its own views and checks each home screen
 * job: search with the shown engine, voice input, engine switching by arrows, flicks and the
 * engine card, editing the enabled engines, paged shortcuts with add, edit, delete, share and
 * copy, the bottom dialogs, back-to-exit and the stored theme. Each test seeds the "eSearch"
 * preferences or the shortcut table, then calls start(). Time passes only through run(ms), which
 * idles the paused main looper, so animations and tap guards are crossed with explicit waits.
 */
package com.pelrevia.cromevpn.browserproxyuc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.await;
import static support.ScreenTests.closeDatabase;
import static support.ScreenTests.findText;
import static support.ScreenTests.flick;
import static support.ScreenTests.layout;
import static support.ScreenTests.openDatabase;
import static support.ScreenTests.png;
import static support.ScreenTests.rows;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.textfield.TextInputLayout;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bookmark.LabelSelectionDialog;
import app.ui2.BookmarkPagerAdapter;
import browser.BrowserLauncher;
import entity.LinkItem;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/** Home screen jobs (issue 5), each driven from MainActivity through its views. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Opened fresh for each test in setUp and closed in tearDown; store() and rows() use it to
     * seed and count shortcuts.
     */
    private ESearchDatabase db;
    /**
     * Stays null unless a test calls site().
     */
    private HttpServer server;
    /**
     * Set by start(); every helper that touches views reads it, so start() must run first.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        db = openDatabase();
        // The tab list is static, so without this clear, tabs left by an earlier test in the same
        // JVM would carry into the next one.
        BrowserLauncher.tabs.clear();
        // Taps, as on a phone: out of touch mode the engine row keeps focus, and a layout pass that
        // lands in the frame an arrow's smooth scroll starts scrolls the focused logo back on screen
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @After
    public void tearDown() {
        // Stopping with a delay of 0 closes the server at once instead of waiting for open
        // exchanges.
        if (server != null) server.stop(0);
        closeDatabase(db);
    }

    // ---- helpers ----

    private static void prefs(String key, String value) {
        // commit() writes synchronously, so the value is already stored when start() builds the
        // activity that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putString(key, value).commit();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due, which is how
     * the tests pass scroll animations, card slides and tap guards.
     */
    private static void run(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /** Starts the home screen and waits for the shortcut pages. */
    private void start() throws InterruptedException {
        // setup() takes the activity through create, start and resume.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager adapter is not necessarily set when setup() returns, so this polls until it
        // is; the extra 50 ms lets the first page lay out.
        await(() -> pager().getAdapter() != null);
        run(50);
    }

    private RecyclerView pager() { return (RecyclerView) home.getBinding().shortcutsLayout.child; }

    /**
     * Each inner list is one page of tiles; job08 shows that 20 tiles fit on a page and that the
     * add tile comes last.
     */
    private List<ArrayList<LinkItem>> pages() { return ((BookmarkPagerAdapter) pager().getAdapter()).pages; }

    /**
     * Each stored shortcut gets an 8 px PNG icon, so a 16 px icon in a test can only have come
     * from a fetched site.
     */
    private void store(String title, String url) { db.shortcutDao().insert(new LinkItem(title, url, png(8), null)); }

    /** A site on localhost whose page declares /icon.png, a 16 x 16 PNG. */
    private String site() throws java.io.IOException {
        // Port 0 lets the system pick a free port on the loopback address, so parallel runs do not
        // collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /icon.png gets the image; every other path gets a page whose icon link points
            // there, so the app has to read the page to find the icon.
            byte[] body = exchange.getRequestURI().getPath().equals("/icon.png") ? png(16)
                    : "<html><head><link rel=\"icon\" href=\"/icon.png\"></head></html>".getBytes();
            // The body length is sent up front, so the response uses a fixed length instead of
            // chunks.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The /news path is arbitrary: any path except /icon.png returns the page.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/news";
    }

    /** Types text into the home SearchView and taps its submit button. */
    private void search(String text) {
        ((EditText) home.searchView.findViewById(R.id.search_src_text)).setText(text);
        // Clicking the submit button goes through the same path as a user's tap, and run(10) lets
        // any work it posts run.
        home.searchView.findViewById(R.id.search_go_btn).performClick();
        run(10);
    }

    /**
     * The engine row shows one logo at a time, so its first visible position indexes the engine
     * currently in use.
     */
    private String shownEngine() { return home.labelAdapter.labels.get(home.layoutManager.findFirstVisibleItemPosition()); }

    private void click(int id) {
        home.findViewById(id).performClick();
        run(10);
    }

    private void back() {
        // The activity sees a full press only when both down and up are dispatched.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(10);
    }

    private Fragment tagged(String tag) { return home.getSupportFragmentManager().findFragmentByTag(tag); }

    private String resultsUrl() {
        // Search results load in the WebView of the fragment tagged "results"; the shadow records
        // the URL last passed to it.
        WebView page = tagged("results").requireView().findViewById(R.id.webBrowser);
        return shadowOf(page).getLastLoadedUrl();
    }

    /** Taps the engine logo in the row: the engine card slides in. */
    private void openCard() {
        // The row's first child is the logo on screen, and 1100 ms covers the card's slide-in.
        home.mainRecycler.getChildAt(0).performClick();
        run(1100);
    }

    /**
     * A translation of 0 means the card rests in place; translation offscreenY means it is parked
     * off screen, and anything between means it is still moving.
     */
    private boolean cardShown() { return home.suggestionCard.getTranslationY() == 0f; }

    private boolean cardHidden() { return home.suggestionCard.getTranslationY() == MainActivity.offscreenY; }

    /** The tile at index of the first shortcut page. */
    private View tile(int index) {
        // Pager child 0 is the first page; laying it out at 480 x 2000 makes its view holders
        // exist, since findViewHolderForAdapterPosition returns null for rows that are not laid
        // out.
        RecyclerView page = (RecyclerView) pager().getChildAt(0);
        layout(page, 480, 2000);
        return page.findViewHolderForAdapterPosition(index).itemView;
    }

    private String tileTitle(int index) {
        return ((TextView) tile(index).findViewById(R.id.description)).getText().toString();
    }

    /** Long-presses the first tile and picks row index of its menu (0 edit, 1 share, 2 copy, 3 delete). */
    private void tileMenu(int index) {
        // The menu always comes from the first tile; index picks only the row in that menu.
        tile(0).performLongClick();
        // The menu is a PopupWindow, so it is fetched from the application's shadow and not from
        // the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = popup.getContentView().findViewById(R.id.actionMenuList);
        rows.getChildAt(index).performClick();
        run(10);
    }

    private static EditText field(DialogFragment dialog, int id) {
        // Each field is a TextInputLayout, so the text goes into its inner EditText.
        return ((TextInputLayout) dialog.requireView().findViewById(id)).getEditText();
    }

    /** Opens the engine selection dialog from the engine card, with its list laid out. */
    private RecyclerView openEngineSelection() {
        openCard();
        click(R.id.manageList);
        // The selection dialog is found by the "custom" tag, which the bottom-button dialogs also
        // use.
        LabelSelectionDialog dialog = (LabelSelectionDialog) tagged("custom");
        RecyclerView list = dialog.requireView().findViewById(R.id.labelSelectionRecycler);
        layout(list, 480, 2000);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        // Rows move between the enabled and disabled parts on a tap, so the list is laid out again
        // to keep holder positions current.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list, 480, 2000);
    }

    private static String engineAt(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Rows are identified by their logo's content description, which holds the engine's logo
        // name.
        return String.valueOf(row.findViewById(R.id.selectionLogo).getContentDescription());
    }

    /** Long-presses row from and drags it down past row to (ItemTouchHelper's drag). */
    private static void drag(RecyclerView list, int from, int to) {
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        // The touch starts at the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second passes the long-press timeout, so the drag has begun before the finger moves.
        run(1000); // long press starts the drag
        // This moves the dragged row's bottom half a row past the target's bottom. For example,
        // with 100 px rows, dragging row 0 (bottom 100) to row 2 (bottom 300) gives dy = 300 - 100
        // + 50 = 250, taking the centre from y 50 to 300.
        float dy = target.getBottom() - row.getBottom() + row.getHeight() / 2f; // past the target's bottom
        // The move comes in ten steps, each followed by a layout, so the drag sees the row cross
        // each neighbour in turn and not in one jump.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
            run(20);
            layout(list, 480, 2000);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // The wait lets the drop animation settle before the new order is read.
        run(500);
        layout(list, 480, 2000);
    }

    // ---- one test per job ----

    @Test
    public void job01_searchUsesTheShownEngine() throws Exception {
        // The label preference lists the enabled engine logos joined by "+", and the row starts on
        // the first entry, so this search must use that engine.
        prefs("label", "ic_bing_logo+ic_yahoo_logo");
        start();
        search("kotlin coroutines");
        assertTrue(tagged("results") instanceof app.ui.dialog.SearchResultsFragment);
        // The space in the query reaches the URL as %20, not "+".
        assertEquals("https://www.bing.com/search?q=kotlin%20coroutines", resultsUrl());
    }

    @Test
    public void job02_typedAddressOpensTheBrowser() throws Exception {
        start();
        search("example.com");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com", started.getStringExtra("url"));
    }

    @Test
    public void job03_voiceResultFillsTheBoxAndSearches() throws Exception {
        start();
        click(R.id.fab);
        Intent speech = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The recognizer is asked for exactly one result, which becomes the query.
        assertEquals(1, speech.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        shadowOf(home).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("weather paris"))));
        run(10);
        assertEquals("weather paris", home.searchView.getQuery().toString());
        assertEquals("https://www.google.com/search?q=weather%20paris", resultsUrl());
        // A single results fragment shows the voice result was submitted once, not once by filling
        // the box and again by the search.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "results".equals(f.getTag())).count());
    }

    @Test
    public void job04_arrowsAndFlicksSwitchTheEngineAndWrap() throws Exception {
        start();
        // With no stored label, the default list starts on this engine.
        assertEquals("ic_google_logo", shownEngine());
        click(R.id.backward);
        // The arrows scroll smoothly, so each one is followed by a wait of one second before the
        // shown engine is read.
        run(1000);
        // Going back from the first engine wraps to the last.
        assertEquals("ic_yahoo_logo", shownEngine());
        click(R.id.forward);
        run(1000);
        assertEquals("ic_google_logo", shownEngine());
        click(R.id.forward);
        run(1000);
        assertEquals("ic_bing_logo", shownEngine());
        // a fast flick moves one engine, both ways and across the wrap
        flick(home.mainRecycler, false);
        assertEquals("ic_google_logo", shownEngine());
        flick(home.mainRecycler, false);
        assertEquals("ic_yahoo_logo", shownEngine());
        flick(home.mainRecycler, true);
        assertEquals("ic_google_logo", shownEngine());
        flick(home.mainRecycler, true);
        assertEquals("ic_bing_logo", shownEngine());
        // The final search confirms that the engine reached by flicking is the one used.
        search("news");
        assertEquals("https://www.bing.com/search?q=news", resultsUrl());
    }

    @Test
    public void job05_pickAnEngineFromTheCard() throws Exception {
        start();
        openCard();
        assertTrue(cardShown());
        // The close button and the manage button must be at their final positions once the card is
        // open.
        assertEquals(0f, home.findViewById(R.id.closeButton).getTranslationX(), 0f);
        assertEquals(0f, home.findViewById(R.id.manageList).getTranslationY(), 0f);
        assertTrue(home.fab.isOrWillBeHidden());
        RecyclerView grid = home.findViewById(R.id.labelRecycler);
        layout(grid, 480, 2000);
        // Grid position 3 has the engine whose logo is checked on the next line; picking it
        // scrolls the row there and hides the card.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        run(1000);
        assertEquals("ic_mailru_logo", shownEngine());
        assertTrue(cardHidden());
        assertTrue(home.fab.isOrWillBeShown());
    }

    @Test
    public void job06_closeButtonBackAndScrollingCloseTheCard() throws Exception {
        start();
        openCard();
        click(R.id.closeButton);
        run(1000);
        assertTrue(cardHidden());
        // The arrows return to their resting place after the card closes.
        assertEquals(0f, home.findViewById(R.id.forward).getTranslationY(), 0f);
        assertEquals(0f, home.findViewById(R.id.backward).getTranslationY(), 0f);
        assertTrue(home.fab.isOrWillBeShown());

        openCard();
        back();
        run(1000);
        assertTrue(cardHidden());
        // Back used to close the card must not also arm the exit warning.
        assertFalse(home.exitPending);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());

        openCard();
        // Scrolling the engine row also counts as leaving the card.
        home.mainRecycler.scrollBy(40, 0);
        run(1000);
        assertTrue(cardHidden());
        assertTrue(home.fab.isOrWillBeShown());
        assertEquals(0f, home.findViewById(R.id.backward).getTranslationY(), 0f);
    }

    @Test
    public void job07_enableDisableAndReorderEngines() throws Exception {
        prefs("label", "ic_google_logo+ic_bing_logo+ic_yandex_logo");
        start();
        RecyclerView list = openEngineSelection();
        // enabled: google, bing, yandex; header "Disabled"; disabled: mailru, yahoo
        assertEquals(6, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "Disabled"));
        assertEquals("ic_yahoo_logo", engineAt(list, 5));
        // An engine that is enabled is added at the end of the enabled rows; disabling the first
        // row moves the others up.
        tap(list, 5); // enable yahoo
        tap(list, 0); // disable google
        assertEquals(Arrays.asList("ic_bing_logo", "ic_yandex_logo", "ic_yahoo_logo"),
                Arrays.asList(engineAt(list, 0), engineAt(list, 1), engineAt(list, 2)));
        // Dragging row 0 past row 2 moves it to the end and shifts the other two up.
        drag(list, 0, 2); // bing to the end
        assertEquals(Arrays.asList("ic_yandex_logo", "ic_yahoo_logo", "ic_bing_logo"),
                Arrays.asList(engineAt(list, 0), engineAt(list, 1), engineAt(list, 2)));
        ((LabelSelectionDialog) tagged("custom")).requireView().findViewById(R.id.done).performClick();
        run(10);
        // Tapping done saves the new order to the preference and to the row adapter, and the next
        // activity reads it back.
        String stored = "ic_yandex_logo+ic_yahoo_logo+ic_bing_logo";
        assertEquals(stored, RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).getString("label", ""));
        assertEquals(Arrays.asList(stored.split("\\+")), home.labelAdapter.labels);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(stored.split("\\+")), again.labelAdapter.labels);
    }

    @Test
    public void job08_shortcutsShowInPagesWithTheAddTileLast() throws Exception {
        // 25 shortcuts plus the add tile make 26 tiles: a full page of 20 and a second page of 6
        // with the add tile last.
        for (int i = 0; i < 25; i++) store("Site " + i, "https://site" + i + ".example/");
        start();
        assertEquals(2, pages().size());
        assertEquals(20, pages().get(0).size());
        assertEquals(6, pages().get(1).size());
        assertEquals("Add shortcut", pages().get(1).get(5).title);
        assertEquals("Site 0", tileTitle(0));
        // The indicator keeps its page count in a private field, so it is read by reflection.
        java.lang.reflect.Field dots = ScrollingPagerIndicator.class.getDeclaredField("itemCount");
        dots.setAccessible(true);
        assertEquals(2, dots.getInt(home.findViewById(R.id.indicator)));
    }

    @Test
    public void job09_addShortcutWithTheSiteIcon() throws Exception {
        String url = site();
        start();
        // With no shortcuts stored, the add tile is the only tile, at index 0.
        tile(0).performClick();
        run(10);
        DialogFragment dialog = (DialogFragment) tagged("shortcutDialog");
        field(dialog, R.id.description).setText("News");
        field(dialog, R.id.url).setText(url);
        dialog.requireView().findViewById(R.id.done).performClick();
        assertEquals("Shortcut added", ShadowToast.getTextOfLatestToast());
        // The icon is fetched from the site before the shortcut is saved, so the test waits until
        // the page holds the new tile and the add tile.
        await(() -> pages().get(0).size() == 2);
        LinkItem added = pages().get(0).get(0);
        assertEquals("News", added.title);
        assertEquals(url, added.url);
        // Only the fetched icon is 16 px wide; the icons from store() are 8 px.
        assertEquals(16, BitmapFactory.decodeByteArray(added.icon, 0, added.icon.length).getWidth());
        assertEquals("News", tileTitle(0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void job10_tappingATileOpensItsSite() throws Exception {
        store("Docs", "https://docs.example/");
        start();
        tile(0).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://docs.example/", started.getStringExtra("url"));
    }

    @Test
    public void job11_editRenamesTheTile() throws Exception {
        String url = site();
        store("News", url);
        start();
        tileMenu(0);
        DialogFragment dialog = (DialogFragment) tagged("shortcut_edition");
        assertNotNull(findText(dialog.requireView(), "Shortcut"));
        assertEquals("News", field(dialog, R.id.description).getText().toString());
        field(dialog, R.id.description).setText("Daily");
        dialog.requireView().findViewById(R.id.done).performClick();
        await(() -> "Daily".equals(pages().get(0).get(0).title));
        assertEquals("Daily", tileTitle(0));
        // Editing updates the stored row and does not insert a second one.
        assertEquals(1, rows(db, "shortcuts"));
    }

    @Test
    public void job12_deleteThenUndo() throws Exception {
        store("Docs", "https://docs.example/");
        start();
        tileMenu(3);
        // Deleting removes the database row and leaves only the add tile on the page.
        await(() -> rows(db, "shortcuts") == 0 && pages().get(0).size() == 1);
        // The undo action is found by its text anywhere in the window.
        View undo = findText(home.getWindow().getDecorView(), "Undo");
        assertNotNull(undo);
        undo.performClick();
        await(() -> pages().get(0).size() == 2);
        assertEquals("Docs", tileTitle(0));
    }

    @Test
    public void job13_shareAndCopyUseTheUrl() throws Exception {
        store("Docs", "https://docs.example/");
        start();
        tileMenu(1);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a text intent carrying the URL in a chooser, so the URL is read from the
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://docs.example/", share.getStringExtra(Intent.EXTRA_TEXT));
        tileMenu(2);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://docs.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void job14_bottomButtonsOpenTheirDialogs() throws Exception {
        start();
        // Each row holds a button id, the tag its dialog is shown under and the class the dialog
        // must have.
        Object[][] buttons = {
                {R.id.historyButton, "custom", app.history.fragment.HistoryFragment.class},
                {R.id.currentPagesButton, "windows", app.tabs.TabsFragment.class},
                {R.id.bookmarksButton, "custom", app.bookmark.ui.BookmarksFragment.class},
                {R.id.settingsButton, "custom", app.settings.SettingsFragment.class}};
        for (Object[] button : buttons) {
            click((Integer) button[0]);
            Fragment opened = tagged((String) button[1]);
            assertTrue(String.valueOf(opened), ((Class<?>) button[2]).isInstance(opened));
            ((DialogFragment) opened).dismiss();
            // After each dismiss, 400 ms passes the 300 ms button guard, so the next button's tap
            // is not ignored.
            run(400);
        }
    }

    @Test
    public void job15_firstBackWarnsAndArmsTheExit() throws Exception {
        start();
        back();
        // The first back press only warns and arms the exit; it does not finish the activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(home.exitPending);
        assertFalse(home.isFinishing());
    }

    @Test
    public void job16_startsInTheChosenTheme() throws Exception {
        // The stored theme string matches a color resource of the same name, and colorPrimary in
        // the started theme must resolve to that color.
        prefs("theme", "4586059");
        start();
        TypedValue primary = new TypedValue();
        home.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(home, R.color.theme_4586059), primary.data);
    }

    // ---- rules the jobs rest on ----

    @Test
    public void emptyQueryIsNotSubmitted() throws Exception {
        start();
        // Whitespace-only text counts as empty: it opens neither results nor the browser.
        search("   ");
        assertNull(tagged("results"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void cancelledVoiceResultDoesNothing() throws Exception {
        start();
        click(R.id.fab);
        // A cancelled result comes with no data, and the query box must stay empty.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        run(10);
        assertEquals("", home.searchView.getQuery().toString());
        assertNull(tagged("results"));
    }

    @Test
    public void secondArrowTapWithin200msIsSwallowed() throws Exception {
        start();
        click(R.id.forward);
        // The second tap falls within the 200 ms guard, so each pair moves the row by only one
        // engine.
        click(R.id.forward);
        run(1000);
        assertEquals("ic_bing_logo", shownEngine());
        click(R.id.backward);
        click(R.id.backward);
        run(1000);
        assertEquals("ic_google_logo", shownEngine());
    }

    @Test
    public void tapsWhileTheCardMovesAreDropped() throws Exception {
        start();
        // Robolectric ends a ViewPropertyAnimator on its first frame: the card is put half-way by hand
        home.suggestionCard.setTranslationY(MainActivity.offscreenY / 2);
        // A logo tap while the card is between its two positions is dropped: the card stays put,
        // the button stays shown and the engine grid never gets an adapter.
        home.mainRecycler.getChildAt(0).performClick();
        run(1000);
        assertEquals(MainActivity.offscreenY / 2, home.suggestionCard.getTranslationY(), 0f);
        assertTrue(home.fab.isOrWillBeShown());
        assertNull(home.labelRecycler.getAdapter());
    }

    @Test
    public void disablingBelowTwoEnginesIsRefused() throws Exception {
        prefs("label", "ic_google_logo+ic_bing_logo");
        start();
        RecyclerView list = openEngineSelection();
        // With only two engines enabled, disabling one is refused with a toast, and both rows keep
        // their places.
        tap(list, 0);
        assertEquals("At least two search engines must stay enabled", ShadowToast.getTextOfLatestToast());
        assertEquals("ic_google_logo", engineAt(list, 0));
        assertEquals("ic_bing_logo", engineAt(list, 1));
    }

    @Test
    public void emptyShortcutFieldIsRefused() throws Exception {
        start();
        tile(0).performClick();
        run(10);
        DialogFragment dialog = (DialogFragment) tagged("shortcutDialog");
        field(dialog, R.id.description).setText("News");
        // With the URL left empty, saving is refused: the dialog stays open and nothing is stored.
        dialog.requireView().findViewById(R.id.done).performClick();
        run(10);
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(0, rows(db, "shortcuts"));
    }

    @Test
    public void dialogButtonsIgnoreTapsFor300ms() throws Exception {
        start();
        click(R.id.historyButton);
        ((DialogFragment) tagged("custom")).dismiss();
        // This tap comes within 300 ms of the history tap and is ignored; after the wait, the same
        // tap opens the bookmarks dialog.
        click(R.id.bookmarksButton);
        assertNull(tagged("custom"));
        run(300);
        click(R.id.bookmarksButton);
        assertTrue(tagged("custom") instanceof app.bookmark.ui.BookmarksFragment);
    }

    @Test
    public void exitWarningIsReArmedAfterTwoSeconds() throws Exception {
        start();
        back();
        // After two seconds the exit is disarmed, so the next back press warns again instead of
        // finishing, which makes two toasts in all.
        run(2000);
        assertFalse(home.exitPending);
        back();
        assertTrue(home.exitPending);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
    }
}
