/*
 * Robolectric tests that start BrowserActivity with intent extras and check what its screen,
 * WebView and tab list do in response. setUp gives each test a fresh in-memory Room database,
 * installed through AppComponent.database, an empty BrowserLauncher.tabs list, and a loopback
 * HttpServer that logs each request's method and path into requests. Tests mostly call the
 * shadowed WebViewClient and WebChromeClient callbacks directly, click views, and then read shadow
 * state: last loaded URL, reload count, started intents, dialogs, toasts and DownloadManager
 * requests. tearDown stops the server and closes the database.
 */
package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.await;
import static support.ScreenTests.idle;
import static support.ScreenTests.layout;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.view.WindowInsets;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import core.AppComponent;

/** Browser screen jobs, from BrowserActivity started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    /**
     * Shared with the activity through AppComponent.database, so history it stores lands here and
     * historyRows or a raw query can read it back.
     */
    private ESearchDatabase db;
    private HttpServer server;
    /**
     * Written on the server's handler thread and read from the test thread while await polls, so
     * it uses a copy-on-write list that is safe to iterate during adds.
     */
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // In-memory means no history rows carry over from one test to the next.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ESearchDatabase.class).build();
        // AppComponent.database is static, so this swap must happen before any activity starts or
        // the activity would keep another database.
        AppComponent.database = db;
        // The tab list is static; without clearing it, tabs opened by an earlier test would break
        // counts such as the expected size of 2.
        BrowserLauncher.tabs.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" handles every path, so every request the page or download code
        // makes is logged.
        server.createContext("/", exchange -> {
            // Entries look like "GET /icon.png" or "HEAD /file.zip", and tests compare these exact
            // strings.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            // The page has a title and an icon link, so a started page can lead to a fetch of
            // /icon.png from this server.
            byte[] body = "<html><head><title>Page</title><link rel=\"icon\" href=\"/icon.png\"></head></html>"
                    .getBytes(StandardCharsets.UTF_8);
            // A ".zip" path returns only headers: length -1 sends no body, and the hand-set
            // Content-Length of 2048 is the size the download dialog shows as "(2.0 kB)".
            if (exchange.getRequestURI().getPath().endsWith(".zip")) {
                exchange.getResponseHeaders().add("Content-Length", "2048");
                exchange.sendResponseHeaders(200, -1);
            } else {
                // Other paths send the HTML with its exact byte length, so the client knows where
                // the body ends.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            // Closing finishes the exchange. Without it the client would keep waiting for the
            // response to end.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
        db.close();
    }

    private String local(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * setup() runs the activity through create, start, postCreate, resume and visible, so views
     * are attached and the first load has happened when this returns.
     */
    private static BrowserActivity start(Intent intent) {
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    /**
     * The "url" extra is the page the activity loads first.
     */
    private static BrowserActivity start(String url) {
        return start(new Intent().putExtra("url", url));
    }

    /**
     * Depth-first search that checks the view itself before its children in order. It returns the
     * first match, or null when no view of that type is in the tree.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Checks the first load, the scheme-free address text, and that the favicon linked in the page
     * body is fetched from the server.
     */
    @Test
    public void loadsTheUrlExtraAndShowsItWithoutScheme() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        // The first load carries the extra headers held in LabelRegistry.headers, not an empty
        // header map.
        assertEquals(helpers.LabelRegistry.headers, shadowOf(activity.webView).getLastAdditionalHttpHeaders());
        assertSame(activity.webView, activity.findViewById(R.id.webBrowser));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Robolectric's WebView loads nothing, so the test fires onPageStarted itself to drive the
        // address bar and favicon updates.
        client.onPageStarted(activity.webView, url, null);
        idle();
        assertEquals("127.0.0.1:" + server.getAddress().getPort() + "/page", activity.urlInput.getText().toString());
        assertEquals(View.VISIBLE, activity.faviconView.getVisibility());
        // Waits until the server has logged the icon request, which shows the favicon was fetched
        // from the href in the page head.
        await(() -> requests.contains("GET /icon.png"));
    }

    /**
     * Restoring a saved tab by position must show that tab's page, not add a new tab.
     */
    @Test
    public void positionAndLoadTabShowThatTab() {
        BrowserActivity first = start("https://a.example/");
        BrowserLauncher.INSTANCE.openNewTab(first, "https://b.example/");

        // The second activity starts with no "url" extra. The position 0 and loadTab extras make
        // it show tab 0, which is a.example.
        BrowserActivity second = start(new Intent().putExtra("position", 0).putExtra("loadTab", true));

        assertEquals("https://a.example/", shadowOf(second.webView).getLastLoadedUrl());
        assertEquals("a.example/", second.urlInput.getText().toString());
        // Still 2 tabs: loading a tab by position reuses it instead of appending one.
        assertEquals(2, BrowserLauncher.tabs.size());
    }

    @Test
    public void addressBarLoadsAddressesAndSearchesWords() {
        BrowserActivity activity = start("https://example.com/start");

        activity.urlInput.requestFocus();
        idle();
        assertEquals("https://example.com/start", activity.urlInput.getText().toString());
        activity.urlInput.setText("example.com");
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("https://example.com", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.urlInput.hasFocus());
        // After submitting, focus leaves the bar and the text goes back to the scheme-free form.
        assertEquals("example.com", activity.urlInput.getText().toString());

        activity.urlInput.requestFocus();
        activity.urlInput.setText("c++ tips");
        // Clicking actionSwitcher while the bar has focus submits the text, just as Enter does.
        activity.actionSwitcher.performClick();
        idle();
        // The query is percent-encoded: each "+" becomes %2B and the space becomes %20, so "c++
        // tips" turns into c%2B%2B%20tips.
        assertEquals("https://www.google.com/search?q=c%2B%2B%20tips", shadowOf(activity.webView).getLastLoadedUrl());
    }

    /**
     * Only a key-down Enter submits. A key-up alone must leave the last loaded URL at the first
     * page.
     */
    @Test
    public void onlyEnterKeyDownSubmits() {
        BrowserActivity activity = start("https://example.com/");
        activity.urlInput.requestFocus();
        activity.urlInput.setText("other.example");

        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        assertEquals("https://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    /**
     * The nav switcher starts as reload. A click reloads and flips it to stop, and progress
     * reaching 100 flips it back.
     */
    @Test
    public void reloadButtonTurnsIntoStopUntilTheLoadEnds() {
        BrowserActivity activity = start("https://example.com/");

        activity.navSwitcher.performClick();
        assertSame(activity.stopView, activity.navSwitcher.getCurrentView());
        // Starting the page shows the progress bar. Its indicator colour must differ from the app
        // bar fill or it would blend into the bar.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "https://example.com/", null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        int bar = ((MaterialShapeDrawable) activity.appBar.getBackground()).getFillColor().getDefaultColor();
        assertTrue(activity.progressBar.getIndicatorColor()[0] != bar);
        // Progress 100 alone ends the load here. onPageFinished is not called.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);

        assertSame(activity.reloadView, activity.navSwitcher.getCurrentView());
    }

    /**
     * With no back history in the WebView, the back press goes to the activity and finishes it.
     */
    @Test
    public void backKeyLeavesWhenThePageCannotGoBack() {
        BrowserActivity activity = start("https://example.com/");

        activity.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(activity.isFinishing());
    }

    /**
     * Home clears every tab, finishes this activity and starts MainActivity by class name.
     */
    @Test
    public void homeClosesTheTabsAndReturnsToMainActivity() {
        BrowserActivity activity = start("https://example.com/");

        activity.findViewById(R.id.browserHome).performClick();

        assertTrue(BrowserLauncher.tabs.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The desktop switch in the bottom menu changes the user agent and reloads each time it
     * changes. Clicking the menu button again dismisses the menu.
     */
    @Test
    public void desktopSiteSwitchChangesTheUserAgentAndReloads() {
        BrowserActivity activity = start("https://example.com/");
        activity.findViewById(R.id.browserMenu).performClick();
        idle();
        RecyclerView rows = activity.findViewById(R.id.popupRecycler);
        // The popup list has no rows until it is measured and laid out. The layout helper gives it
        // a 600 by 1200 size first.
        layout(rows, 600, 1200);
        // The first CompoundButton found in the laid-out rows is the desktop switch.
        CompoundButton desktop = find(rows, CompoundButton.class);

        desktop.setChecked(true);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains("Macintosh"));
        desktop.setChecked(false);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains("Mobile"));
        // Two reloads: one for checking the switch and one for unchecking it.
        assertEquals(2, shadowOf(activity.webView).getReloadInvocations());
        activity.findViewById(R.id.browserMenu).performClick();
        assertTrue(activity.bottomMenu.dismissed);
    }

    /**
     * The side menu shows four rows. Row 0 opens a fragment tagged "custom", and tapping the tint
     * hides the menu.
     */
    @Test
    public void sideMenuOpensHistoryAndItsTintHidesIt() {
        BrowserActivity activity = start("https://example.com/");
        activity.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = activity.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layout(rows, 600, 1200);
        // Four laid-out children: rows 0 to 3, which pickSideMenuItem and the side-menu items test
        // also use.
        assertEquals(4, rows.getChildCount());

        rows.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("custom"));

        activity.findViewById(R.id.browserSideMenu).performClick();
        // Moves the main looper's clock ahead a second so the delayed or animated opening finishes
        // before the tint is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.sideMenu.tintView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A hidden menu is detected by its tint view having no parent.
        assertNull(activity.sideMenu.tintView.getParent());
    }

    /**
     * With a content length of 0, the size comes from a HEAD request. The dialog shows name and
     * size, and its positive button adds one DownloadManager request.
     */
    @Test
    public void downloadAsksWithNameAndSizeThenEnqueues() throws Exception {
        BrowserActivity activity = start("https://example.com/");

        // The last argument, 0, is the content length. Unlike the 2048 passed in the
        // cancelled-download test, it leads to the HEAD request checked below.
        BrowserView.startDownload((BrowserView) activity.webView, local("/file.zip"), "agent", "", "application/zip", 0);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only a HEAD was sent: the size check did not fetch the file body with a GET.
        assertEquals(List.of("HEAD /file.zip"), requests);
        assertEquals("file.zip (2.0 kB)", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request reached DownloadManager after the positive button.
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    /**
     * A visit that is not a reload becomes a single history row with the URL, favicon bytes, page
     * title, a time and a date.
     */
    @Test
    public void visitedPageIsStoredOffTheMainThread() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, url, false);
        // Moves the main looper ahead 450 ms so any delayed start of the history write has run
        // before the test waits for the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));

        // Room refuses main-thread access on this database, so a stored row shows the write ran on IO.
        await(() -> historyRows() == 1);
        try (Cursor row = db.getOpenHelper().getReadableDatabase().query("SELECT url, icon, description, time, date FROM history")) {
            row.moveToFirst();
            assertEquals(url, row.getString(0));
            assertNotNull(row.getBlob(1));
            assertEquals(activity.webView.getTitle(), row.getString(2));
            // The time is two digits, a colon and two digits, such as 09:05.
            assertTrue(row.getString(3).matches("\\d\\d:\\d\\d"));
            // The date is a day number, a month word and a four-digit year.
            assertTrue(row.getString(4).matches("\\d+ \\p{L}+ \\d{4}"));
        }
    }

    /**
     * A visit marked as a reload must add no history row.
     */
    @Test
    public void reloadIsNotStored() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, url, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // The real sleep gives any background write time to finish, so a zero count means nothing
        // was written, not just that it was late.
        Thread.sleep(1000);
        idle();

        assertEquals(0, historyRows());
    }

    /**
     * Counts rows with raw SQL on the open helper, so the test does not depend on the app's own
     * data-access code.
     */
    private int historyRows() {
        try (Cursor count = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM history")) {
            count.moveToFirst();
            return count.getInt(0);
        }
    }

    /**
     * Tabs are also saved outside the in-memory list. After the list is cleared, launch restores
     * both in their original order.
     */
    @Test
    public void tabsAreSavedAndComeBack() {
        BrowserActivity activity = start("https://a.example/");
        BrowserLauncher.INSTANCE.openNewTab(activity, "https://b.example/");

        BrowserLauncher.tabs.clear();
        // The null second argument brings back the saved tabs without adding a new one, as the
        // count of 2 shows.
        BrowserLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), null);

        assertEquals(2, BrowserLauncher.tabs.size());
        assertEquals("https://b.example/", BrowserLauncher.tabs.get(1).url);
    }

    /**
     * With the preference key "408954" set to false before start, launch finds no saved tabs to
     * restore.
     */
    @Test
    public void tabsAreNotSavedWithTheSettingOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("408954", false).commit();
        start("https://a.example/");

        BrowserLauncher.tabs.clear();
        BrowserLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), null);

        assertTrue(BrowserLauncher.tabs.isEmpty());
    }

    /**
     * The file chooser opens an ACTION_CHOOSER for a result. An OK result passes back the picked
     * Uri, and a cancel passes null.
     */
    @Test
    public void pickedFileGoesBackToThePageAndCancelAnswersNull() {
        BrowserActivity activity = start("https://example.com/");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;

        // true tells the WebView the app took the request and will call callback later.
        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/1");
        // The picked Uri travels in the result intent's data field, and the answer array holds it
        // at index 0.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // A second chooser with the same callback must start a new chooser intent. The cancelled
        // result then gives a null answer.
        chrome.onShowFileChooser(activity.webView, callback, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        assertEquals(2, answers.size());
        assertEquals(picked, answers.get(0)[0]);
        assertNull(answers.get(1));
    }

    /** A page request that records its one answer. */
    private static final class Request extends PermissionRequest {
        final String[] resources;
        final List<String> answers = new ArrayList<>();

        Request(String... resources) {
            this.resources = resources;
        }

        @Override public Uri getOrigin() { return Uri.parse("https://example.com"); }
        @Override public String[] getResources() { return resources; }
        @Override public void grant(String[] granted) { answers.add("grant"); }
        @Override public void deny() { answers.add("deny"); }
    }

    /**
     * With default preferences, a request for both microphone and camera gets a single grant, not
     * one answer per resource.
     */
    @Test
    public void microphoneAndCameraRequestGetsOneAnswer() {
        BrowserActivity activity = start("https://example.com/");
        Request request = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE);

        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);

        assertEquals(List.of("grant"), request.answers);
    }

    /**
     * With preference key "8984790" set to false, an audio request is denied at once. The dialog's
     * positive button then asks for the RECORD_AUDIO runtime permission.
     */
    @Test
    public void microphoneFollowsItsSettingAndAsksForTheSystemPermission() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("8984790", false).commit();
        BrowserActivity activity = start("https://example.com/");
        Request request = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE);

        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        assertEquals(List.of("deny"), request.answers);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of(android.Manifest.permission.RECORD_AUDIO),
                List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    /**
     * With preference key "932938" set to false, a video request is denied. The WebView also stops
     * requiring a gesture for media playback and reloads once.
     */
    @Test
    public void cameraFollowsItsSettingAndLetsMediaPlayWithoutAGesture() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("932938", false).commit();
        BrowserActivity activity = start("https://example.com/");
        Request request = new Request(PermissionRequest.RESOURCE_VIDEO_CAPTURE);

        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);

        assertEquals(List.of("deny"), request.answers);
        assertFalse(activity.webView.getSettings().getMediaPlaybackRequiresUserGesture());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    /**
     * Protected media waits for the user: no answer until the dialog's negative button, which
     * denies.
     */
    @Test
    public void protectedMediaAsksTheUser() {
        BrowserActivity activity = start("https://example.com/");
        Request request = new Request(PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID);

        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);
        assertTrue(request.answers.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(List.of("deny"), request.answers);
    }

    /**
     * Requests to listed hosts get an empty response so they never load. Other requests return
     * null and the WebView loads them normally.
     */
    @Test
    public void listedRequestsGetAnEmptyAnswerAndOthersPass() throws Exception {
        BrowserActivity activity = start("https://example.com/");
        // The blocked list fills in the background, so the test waits until it is non-empty before
        // intercepting.
        await(() -> !utils.UrlUtils.INSTANCE.getBlockedUrls().isEmpty());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView,
                request("https://www.google-analytics.com/analytics.js"));
        WebResourceResponse passed = client.shouldInterceptRequest(activity.webView, request("https://example.com/app.js"));

        assertNotNull(blocked);
        // The blocked response is an empty stream: the first read returns -1 at once.
        assertEquals(-1, blocked.getData().read());
        assertNull(passed);
    }

    /**
     * Minimal request for a sub-frame GET with no redirect, no gesture and no headers. Only the
     * URL changes between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Links are loaded by the app itself with the extra headers, including DNT set to "1". A tel:
     * link starts another app instead.
     */
    @Test
    public void linksLoadWithThePrivacyHeadersAndPhoneLinksGoToAnotherApp() {
        BrowserActivity activity = start("https://example.com/");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // true means the app handled the link, so the WebView does not load it again.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.com/next")));
        assertEquals("https://example.com/next", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("1", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("DNT"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:123")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("tel:123"), dial.getData());
    }

    /**
     * The app bar lies over the bottom of a full-height page. Dragging up slides it off the screen
     * and dragging down brings it back.
     */
    @Test
    public void draggingThePageUpHidesTheAppBarAndDownShowsIt() {
        BrowserActivity activity = start("https://example.com/");
        View page = activity.webView;
        int screen = activity.contentLayout.getHeight();
        float height = activity.appBar.getHeight();
        assertTrue(height > 0);
        // The page fills the screen and the bar lies over its bottom edge.
        assertEquals(0, activity.webContainer.getTop());
        assertEquals(screen, activity.webContainer.getBottom());
        assertEquals(screen, activity.appBar.getBottom());

        drag(page, 400, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // When hidden, the bar's top plus its offset equals the screen height, so the whole bar
        // lies below the visible area. The delta allows half a pixel.
        assertEquals(screen, activity.appBar.getTop() + activity.appBar.getTranslationY(), 0.5f);
        drag(page, 100, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // When shown again, the bar's bottom plus its offset equals the screen height, so its
        // resting position is back.
        assertEquals(screen, activity.appBar.getBottom() + activity.appBar.getTranslationY(), 0.5f);
    }

    /**
     * One gesture at x=50: down at fromY, a single move to toY 50 ms later, then up 10 ms after
     * that. Passing 400 then 100 drags upward.
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /**
     * Menu item -4 must open the link in a second tab, item -7 must put it on the clipboard
     * labelled "URL", and item -8 must share it.
     */
    @Test
    public void linkMenuOpensANewTabAndCopiesTheLink() {
        BrowserActivity activity = start("https://example.com/");
        browser.menu.ContextMenuListener menu =
                new browser.menu.ContextMenuListener("https://example.com/link", (BrowserView) activity.webView);

        menu.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(-4));
        assertEquals(2, BrowserLauncher.tabs.size());
        assertEquals("https://example.com/link", shadowOf(activity.webView).getLastLoadedUrl());
        menu.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(-7));

        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("URL", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("https://example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        menu.onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(-8));
        assertShared(activity, "https://example.com/link");
    }

    /**
     * The share chooser wraps an inner intent whose EXTRA_TEXT is the URL, so the test unwraps
     * EXTRA_INTENT to read it.
     */
    private static void assertShared(BrowserActivity activity, String url) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Full-screen video goes on the window's decor view with the status and navigation bars
     * hidden. A second video replaces the first, and hiding restores the bars.
     */
    @Test
    public void fullScreenVideoCoversTheScreenAndLeavesIt() {
        BrowserActivity activity = start("https://example.com/");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View video = new View(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        int bars = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();

        chrome.onShowCustomView(video, null);
        assertSame(decor, video.getParent());
        // All bar bits cleared in the requested visible types means both bar kinds were hidden.
        assertEquals(0, activity.getWindow().getInsetsController().getRequestedVisibleTypes() & bars);
        View next = new View(activity);
        chrome.onShowCustomView(next, null);
        // Showing a second view detaches the first, so only one custom view is ever on the decor.
        assertNull(video.getParent());
        assertSame(decor, next.getParent());
        chrome.onHideCustomView();

        assertNull(next.getParent());
        assertEquals(bars, activity.getWindow().getInsetsController().getRequestedVisibleTypes() & bars);
    }

    /**
     * With the four preference keys shown set to false, JavaScript and DOM storage are off,
     * network images are blocked and cookies are refused.
     */
    @Test
    public void pageSettingsFollowThePreferences() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("359474", false)
                .putBoolean("189783", false).putBoolean("746758", false).putBoolean("254873", false).commit();
        BrowserActivity activity = start("https://example.com/");

        WebSettings settings = activity.webView.getSettings();
        assertFalse(settings.getJavaScriptEnabled());
        assertFalse(settings.getDomStorageEnabled());
        assertTrue(settings.getBlockNetworkImage());
        assertFalse(android.webkit.CookieManager.getInstance().acceptCookie());
    }

    /**
     * Focus selects the whole address and hides the icon switcher. Losing focus restores the
     * scheme-free text and the icon.
     */
    @Test
    public void focusSelectsTheAddressAndHidesTheIconUntilFocusLeaves() {
        BrowserActivity activity = start("https://example.com/start");

        activity.urlInput.requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, activity.urlInput.getSelectionStart());
        assertEquals(activity.urlInput.length(), activity.urlInput.getSelectionEnd());
        assertEquals(View.GONE, activity.iconSwitcher.getVisibility());
        activity.urlInput.clearFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("example.com/start", activity.urlInput.getText().toString());
        assertEquals(View.VISIBLE, activity.iconSwitcher.getVisibility());
    }

    /**
     * The first click reloads and shows stop. With no page start or progress in between, the
     * second click stops and shows reload without reloading again.
     */
    @Test
    public void stopWhileLoadingStopsAndShowsReloadAgain() {
        BrowserActivity activity = start("https://example.com/");

        activity.navSwitcher.performClick();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.navSwitcher.performClick();

        assertSame(activity.reloadView, activity.navSwitcher.getCurrentView());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void backAndForwardButtonsMoveInThePageHistory() {
        BrowserActivity activity = start("https://a.example/");
        // Gives the shadow WebView a two-entry history with b.example as the current page, so the
        // back button has somewhere to go.
        shadowOf(activity.webView).pushEntryToHistory("https://a.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://b.example/");

        activity.findViewById(R.id.browserBack).performClick();
        assertEquals("https://a.example/", activity.webView.getUrl());
        activity.findViewById(R.id.browserForward).performClick();

        assertEquals("https://b.example/", activity.webView.getUrl());
    }

    /**
     * While the page can go back, the back press moves in page history and the activity stays
     * open.
     */
    @Test
    public void backKeyGoesBackInThePageWhileItCan() {
        BrowserActivity activity = start("https://a.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://a.example/");
        shadowOf(activity.webView).pushEntryToHistory("https://b.example/");

        activity.getOnBackPressedDispatcher().onBackPressed();

        assertEquals("https://a.example/", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
    }

    /** Opens the side menu and taps its row at position. */
    private static void pickSideMenuItem(BrowserActivity activity, int position) {
        // Each call reopens the menu, because picking a row hides it. The final assertion checks
        // that the menu is hidden again.
        activity.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = activity.sideMenu.sideView.findViewById(R.id.sideRecycler);
        // Rows exist only after layout, so the list is laid out before a child is clicked by
        // position.
        layout(rows, 600, 1200);
        rows.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.sideMenu.tintView.getParent());
    }

    /**
     * Row 1 opens the bookmarks fragment, row 2 starts the system downloads screen, and row 3
     * shows the settings fragment.
     */
    @Test
    public void sideMenuItemsOpenBookmarksDownloadsAndSettingsAndHideTheMenu() {
        BrowserActivity activity = start("https://example.com/");

        pickSideMenuItem(activity, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("custom")
                instanceof app.bookmark.ui.BookmarksFragment);
        pickSideMenuItem(activity, 2);
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(activity).getNextStartedActivity().getAction());
        pickSideMenuItem(activity, 3);

        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("settings")
                instanceof app.settings.SettingsFragment);
    }

    /** Long-presses the page (the WebView shows its context menu) on a hit of type with extra, then taps menu item (if any). */
    private static void longPress(BrowserActivity activity, int type, String extra, int item) {
        // The context menu reads the WebView's hit test result, so setting it first decides which
        // menu appears. An item below 0 taps no row, for hit types that act on the long press
        // alone.
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
        activity.webView.showContextMenu();
        idle();
        if (item >= 0) {
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
            idle();
        }
    }

    /**
     * Image rows 0, 1 and 2 open the image in a new tab, download it and share it. Two long
     * presses on an image link must leave no thread named "HandlerThread" alive.
     */
    @Test
    public void imageMenuOpensDownloadsAndSharesTheImage() {
        BrowserActivity activity = start("https://example.com/");
        String image = local("/image.png");

        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, image, 0);
        assertEquals(2, BrowserLauncher.tabs.size());
        assertEquals(image, shadowOf(activity.webView).getLastLoadedUrl());
        // The png-to-image/png mapping is added before the download so the request's MIME type can
        // be worked out from the file extension.
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, image, 1);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(image), shadowOf(shadowOf(manager).getRequest(0)).getUri());
        assertEquals("image/png", shadowOf(shadowOf(manager).getRequest(0)).getMimeType());
        longPress(activity, WebView.HitTestResult.IMAGE_TYPE, image, 2);

        assertShared(activity, image);
        longPress(activity, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image, -1);
        longPress(activity, WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, image, -1);
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("HandlerThread")));
    }

    /**
     * Native graphics lets Bitmap.compress write real PNG bytes, which are needed for the base64
     * data URL below.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dataImageIsSavedDirectly() {
        BrowserActivity activity = start("https://example.com/");
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Captures bytes written to the MediaStore image row with id 1, the first row inserted in
        // this test.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the base64 text on one line, so the data URL has no line breaks.
        String data = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);

        new browser.menu.ContextMenuListener(data, (BrowserView) activity.webView)
                .onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(-5));

        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
        assertTrue(saved.size() > 0);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
        ShadowToast.reset();
        // Text data URLs, plain or base64, must show no toast and add no insert, so the insert
        // count stays at 1 from the image.
        for (String other : new String[] {"data:text/plain,hello", "data:text/plain;base64,aGVsbG8="}) {
            new browser.menu.ContextMenuListener(other, (BrowserView) activity.webView)
                    .onMenuItemClick(new org.robolectric.fakes.RoboMenuItem(-5));
        }
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    /**
     * Long-pressing a phone number dials it, an email opens a mail app and an address opens a map.
     * When no app can handle one, an error toast appears.
     */
    @Test
    public void phoneMailAndMapLinksOpenTheirApps() {
        BrowserActivity activity = start("https://example.com/");

        longPress(activity, WebView.HitTestResult.PHONE_TYPE, "123", -1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        longPress(activity, WebView.HitTestResult.EMAIL_TYPE, "a@example.com", -1);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        longPress(activity, WebView.HitTestResult.GEO_TYPE, "10 Main St, Springfield", -1);
        Intent map = shadowOf(activity).getNextStartedActivity();
        // With activity checking on, starting an intent that nothing handles fails, which leads to
        // the appError toast for the last phone press.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        longPress(activity, WebView.HitTestResult.PHONE_TYPE, "123", -1);

        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:123"), dial.getData());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:a@example.com"), mail.getData());
        // The address is percent-encoded into a geo query: each space becomes %20 and the comma
        // %2C.
        assertEquals(Uri.parse("geo:0,0?q=10%20Main%20St%2C%20Springfield"), map.getData());
        assertEquals(activity.getString(R.string.appError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledDownloadEnqueuesNothing() throws Exception {
        BrowserActivity activity = start("https://example.com/");

        // The content length of 2048 is passed in. Cancelling must leave DownloadManager with no
        // request.
        BrowserView.startDownload((BrowserView) activity.webView, local("/file.zip"), "agent", "", "application/zip", 2048);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(manager).getRequestCount());
    }

    /**
     * The location dialog shows the requesting origin. The positive button grants it for this
     * request only: allow is true and retain is false.
     */
    @Test
    public void locationAsksWithTheSiteOrigin() {
        BrowserActivity activity = start("https://example.com/");
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);

        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://example.com", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(List.of("https://example.com true false"), answers);
    }

    /**
     * With preference key "495454" set to true, the page draws through a hardware layer with a
     * colour filter. Turning the key off and reloading removes the filter.
     */
    @Test
    public void eyeProtectionDarkensPagesAndOffLightensThem() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("495454", true).commit();
        BrowserActivity activity = start("https://example.com/");
        // This WebView has no FORCE_DARK, so the page layer is painted through the desaturating dark matrix.
        android.graphics.ColorMatrix dark = new android.graphics.ColorMatrix(helpers.LabelRegistry.darkMatrix);
        android.graphics.ColorMatrix grey = new android.graphics.ColorMatrix();
        grey.setSaturation(0f);
        // preConcat applies grey first: colours are desaturated, then the dark matrix is applied
        // to the result. That matches the filter read from the layer.
        dark.preConcat(grey);
        android.graphics.ColorMatrix painted = new android.graphics.ColorMatrix();
        ((android.graphics.ColorMatrixColorFilter) layerPaint(activity.webView).getColorFilter()).getColorMatrix(painted);
        assertTrue(java.util.Arrays.equals(dark.getArray(), painted.getArray()));

        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("495454", false).commit();
        // Setting the key alone does nothing. The reload visit makes the page read the setting
        // again and drop the filter.
        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, "https://example.com/", true);

        assertNull(layerPaint(activity.webView));
    }

    /**
     * Checks the view has a hardware layer, then reads View's private mLayerPaint field. A null
     * paint means no filter is set.
     */
    private static android.graphics.Paint layerPaint(View view) {
        assertEquals(View.LAYER_TYPE_HARDWARE, view.getLayerType());
        return org.robolectric.util.ReflectionHelpers.getField(view, "mLayerPaint");
    }

    /**
     * An intent link loads its https fallback. A file fallback, or an intent with no ";end",
     * returns true and loads nothing. A link that no app can take shows the error toast.
     */
    @Test
    public void intentLinksLoadTheirFallbackAndLinksNoAppTakesShowAppError() {
        BrowserActivity activity = start("https://example.com/");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        client.shouldOverrideUrlLoading(activity.webView, request(
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end"));
        assertEquals("https://example.com/fallback", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=file%3A%2F%2F%2Fsdcard%2Fpage.html;end")));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fcut")));
        assertEquals("https://example.com/fallback", shadowOf(activity.webView).getLastLoadedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("market://details?id=none")));

        assertEquals(activity.getString(R.string.appError), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With preference key "3874946" set to false, a non-reload visit adds no history row, even
     * after the same waits the stored-visit test uses.
     */
    @Test
    public void historyIsNotStoredWithTheSettingOff() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("3874946", false).commit();
        String url = local("/page");
        BrowserActivity activity = start(url);

        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, url, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(1000);
        idle();

        assertEquals(0, historyRows());
    }
}
