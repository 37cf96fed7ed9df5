package browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.app.Dialog;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import core.AppComponent;

/** Browser screen jobs, from BrowserActivity started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {
    private ESearchDatabase db;
    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ESearchDatabase.class).build();
        AppComponent.database = db;
        BrowserLauncher.tabs.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html><head><title>Page</title><link rel=\"icon\" href=\"/icon.png\"></head></html>"
                    .getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().endsWith(".zip")) {
                exchange.getResponseHeaders().add("Content-Length", "2048");
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
        db.close();
    }

    private String local(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds (background work finishing), at most 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(100);
        }
        fail("timed out");
    }

    private static BrowserActivity start(Intent intent) {
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private static BrowserActivity start(String url) {
        return start(new Intent().putExtra("url", url));
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1200);
    }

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

    @Test
    public void loadsTheUrlExtraAndShowsItWithoutScheme() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity.webView, activity.findViewById(R.id.webBrowser));
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, url, null);
        idle();
        assertEquals("127.0.0.1:" + server.getAddress().getPort() + "/page", activity.urlInput.getText().toString());
        assertEquals(View.VISIBLE, activity.faviconView.getVisibility());
        assertEquals(local("/icon.png"), app.webclient.FaviconUrlKt.getFaviconUrlByPageUrlReflectly(
                (app.webclient.BrowserWebClient) client, url));
    }

    @Test
    public void positionAndLoadTabShowThatTab() {
        BrowserActivity first = start("https://a.example/");
        BrowserLauncher.INSTANCE.openNewTab(first, "https://b.example/");

        BrowserActivity second = start(new Intent().putExtra("position", 0).putExtra("loadTab", true));

        assertEquals("https://a.example/", shadowOf(second.webView).getLastLoadedUrl());
        assertEquals("a.example/", second.urlInput.getText().toString());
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
        assertEquals("example.com", activity.urlInput.getText().toString());

        activity.urlInput.requestFocus();
        activity.urlInput.setText("c++ tips");
        activity.actionSwitcher.performClick();
        idle();
        assertEquals("https://www.google.com/search?q=c%2B%2B%20tips", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void onlyEnterKeyDownSubmits() {
        BrowserActivity activity = start("https://example.com/");
        activity.urlInput.requestFocus();
        activity.urlInput.setText("other.example");

        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        assertEquals("https://example.com/", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void reloadButtonTurnsIntoStopUntilTheLoadEnds() {
        BrowserActivity activity = start("https://example.com/");

        activity.navSwitcher.performClick();
        assertSame(activity.stopView, activity.navSwitcher.getCurrentView());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);

        assertSame(activity.reloadView, activity.navSwitcher.getCurrentView());
    }

    @Test
    public void backKeyLeavesWhenThePageCannotGoBack() {
        BrowserActivity activity = start("https://example.com/");

        activity.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeClosesTheTabsAndReturnsToMainActivity() {
        BrowserActivity activity = start("https://example.com/");

        activity.findViewById(R.id.browserHome).performClick();

        assertTrue(BrowserLauncher.tabs.isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void desktopSiteSwitchChangesTheUserAgentAndReloads() {
        BrowserActivity activity = start("https://example.com/");
        activity.findViewById(R.id.browserMenu).performClick();
        idle();
        RecyclerView rows = activity.findViewById(R.id.popupRecycler);
        layOut(rows);
        CompoundButton desktop = find(rows, CompoundButton.class);

        desktop.setChecked(true);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains("Macintosh"));
        desktop.setChecked(false);
        assertTrue(activity.webView.getSettings().getUserAgentString().contains("Mobile"));
        activity.findViewById(R.id.browserMenu).performClick();
        assertTrue(activity.bottomMenu.dismissed);
    }

    @Test
    public void sideMenuOpensHistoryAndItsTintHidesIt() {
        BrowserActivity activity = start("https://example.com/");
        activity.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = activity.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layOut(rows);
        assertEquals(4, rows.getChildCount());

        rows.getChildAt(0).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("custom"));

        activity.findViewById(R.id.browserSideMenu).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.sideMenu.tintView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(activity.sideMenu.tintView.getParent());
    }

    @Test
    public void downloadAsksWithNameAndSizeThenEnqueues() throws Exception {
        BrowserActivity activity = start("https://example.com/");

        BrowserView.startDownload((BrowserView) activity.webView, local("/file.zip"), "agent", "", "application/zip", 2048);
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("file.zip (2.0 kB)", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
    }

    @Test
    public void visitedPageIsStoredOffTheMainThread() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, url, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));

        // Room refuses main-thread access on this database, so a stored row shows the write ran on IO.
        await(() -> historyRows() == 1);
        try (Cursor row = db.getOpenHelper().getReadableDatabase().query("SELECT url, icon FROM history")) {
            row.moveToFirst();
            assertEquals(url, row.getString(0));
            assertNotNull(row.getBlob(1));
        }
    }

    @Test
    public void reloadIsNotStored() throws Exception {
        String url = local("/page");
        BrowserActivity activity = start(url);

        shadowOf(activity.webView).getWebViewClient().doUpdateVisitedHistory(activity.webView, url, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        Thread.sleep(1000);
        idle();

        assertEquals(0, historyRows());
    }

    private int historyRows() {
        try (Cursor count = db.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM history")) {
            count.moveToFirst();
            return count.getInt(0);
        }
    }

    @Test
    public void tabsAreSavedAndComeBack() {
        BrowserActivity activity = start("https://a.example/");
        BrowserLauncher.INSTANCE.openNewTab(activity, "https://b.example/");

        BrowserLauncher.tabs.clear();
        BrowserLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), null);

        assertEquals(2, BrowserLauncher.tabs.size());
        assertEquals("https://b.example/", BrowserLauncher.tabs.get(1).url);
    }

    @Test
    public void tabsAreNotSavedWithTheSettingOff() {
        RuntimeEnvironment.getApplication().getSharedPreferences("eSearch", 0).edit().putBoolean("408954", false).commit();
        start("https://a.example/");

        BrowserLauncher.tabs.clear();
        BrowserLauncher.INSTANCE.launch(RuntimeEnvironment.getApplication(), null);

        assertTrue(BrowserLauncher.tabs.isEmpty());
    }

    @Test
    public void recreatedScreenShowsItsTabAgain() {
        ActivityController<BrowserActivity> controller =
                Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", "https://a.example/")).setup();
        BrowserLauncher.INSTANCE.openNewTab(controller.get(), "https://b.example/");
        BrowserLauncher.INSTANCE.openTab(controller.get(), 0, false);

        controller.recreate();

        assertEquals(2, BrowserLauncher.tabs.size());
        assertEquals("https://a.example/", shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    @Test
    public void pickedFileGoesBackToThePageAndCancelAnswersNull() {
        BrowserActivity activity = start("https://example.com/");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = answers::add;

        assertTrue(chrome.onShowFileChooser(activity.webView, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://files/1");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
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

    @Test
    public void microphoneAndCameraRequestGetsOneAnswer() {
        BrowserActivity activity = start("https://example.com/");
        Request request = new Request(PermissionRequest.RESOURCE_AUDIO_CAPTURE, PermissionRequest.RESOURCE_VIDEO_CAPTURE);

        shadowOf(activity.webView).getWebChromeClient().onPermissionRequest(request);

        assertEquals(List.of("grant"), request.answers);
    }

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

    @Test
    public void listedRequestsGetAnEmptyAnswerAndOthersPass() throws Exception {
        BrowserActivity activity = start("https://example.com/");
        await(() -> !utils.UrlUtils.INSTANCE.getBlockedUrls().isEmpty());
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView,
                request("https://www.google-analytics.com/analytics.js"));
        WebResourceResponse passed = client.shouldInterceptRequest(activity.webView, request("https://example.com/app.js"));

        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        assertNull(passed);
    }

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

    @Test
    public void linksLoadWithThePrivacyHeadersAndPhoneLinksGoToAnotherApp() {
        BrowserActivity activity = start("https://example.com/");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("https://example.com/next")));
        assertEquals("https://example.com/next", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("1", shadowOf(activity.webView).getLastAdditionalHttpHeaders().get("DNT"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:123")));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("tel:123"), dial.getData());
    }

    @Test
    public void draggingThePageUpHidesTheAppBarAndDownShowsIt() {
        BrowserActivity activity = start("https://example.com/");
        View page = activity.webView;
        float height = activity.appBar.getHeight();
        assertTrue(height > 0);

        drag(page, 400, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(height, activity.appBar.getTranslationY(), 0.5f);
        drag(page, 100, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(0f, activity.appBar.getTranslationY(), 0.5f);
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, toY, 0));
    }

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
    }

    @Test
    public void fullScreenVideoCoversTheScreenAndLeavesIt() {
        BrowserActivity activity = start("https://example.com/");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        View video = new View(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        chrome.onShowCustomView(video, null);
        assertSame(decor, video.getParent());
        chrome.onHideCustomView();

        assertNull(video.getParent());
    }
}
