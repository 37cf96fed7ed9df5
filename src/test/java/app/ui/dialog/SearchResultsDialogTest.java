/*
 * Exercises the search results dialog that a home-screen search opens. The tests cover query
 * loading and encoding, switching engines by flicking the engine row, opening links and typed
 * addresses in the browser, the steps the Back key takes, and the engine selection card.
 * ESearchDatabase.instance is cleared before each test and closed after it. The helpers reach into
 * the dialog's view and its shadowed WebView: loaded() returns the last url the page loaded, and
 * assertBrowserStartedOn checks the next intent the home activity started.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.flick;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.SearchView;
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

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import adapter.LabelAdapter;
import app.bookmark.LabelSelectionDialog;

/** Jobs of the search results dialog, opened by a search on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsDialogTest {
    /**
     * The query is appended to these prefixes percent-encoded, so a space becomes %20 and a +
     * becomes %2B.
     */
    private static final String GOOGLE = "https://www.google.com/search?q=";
    private static final String BING = "https://www.bing.com/search?q=";

    private MainActivity home;
    private SearchResultsFragment results;

    @Before
    public void freshDatabase() {
        // Clearing the singleton makes the app open its own database for this test instead of one
        // left over from another test.
        ESearchDatabase.instance = null;
    }

    @After
    public void closeDatabase() {
        if (ESearchDatabase.instance != null) ESearchDatabase.instance.close();
        ESearchDatabase.instance = null;
    }

    /**
     * Advances the main looper clock by millis and runs whatever falls due, so posted and delayed
     * work completes; idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the home screen. */
    private MainActivity start() {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        return home;
    }

    /** Submits the query in the home search box; returns the results dialog it opens. */
    private SearchResultsFragment search(String query) {
        if (home == null) start();
        // Passing true submits the query, as pressing search would.
        home.searchView.setQuery(query, true);
        idle(0);
        results = (SearchResultsFragment) home.getSupportFragmentManager().findFragmentByTag("results");
        return results;
    }

    private <T extends View> T view(int id) {
        return results.requireView().findViewById(id);
    }

    private WebView page() {
        return view(R.id.webBrowser);
    }

    private String loaded() {
        return shadowOf(page()).getLastLoadedUrl();
    }

    private RecyclerView row() {
        return view(R.id.toolbarRecycler);
    }

    private void tapEngineLogo() {
        // Child 0 of the row is the current engine's logo. Tapping it brings the engine card to
        // translationY 0, and the 1000 ms idle lets that finish.
        row().getChildAt(0).performClick();
        idle(1000);
    }

    /** The system Back key, pressed and released on the dialog. */
    private void back() {
        Dialog dialog = results.requireDialog();
        // Sends a down event and then an up event, as a real key press delivers them.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(1000);
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture and no redirect, the shape of a request from a
        // tapped link.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private void assertBrowserStartedOn(String url) {
        // Each call takes the next started intent in order, so two calls in a row check two
        // separate starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    // Job 17
    @Test
    public void searchingAgainLoadsTheEngineWithTheEncodedQuery() {
        search("kotlin");
        assertEquals(GOOGLE + "kotlin", loaded());

        ((SearchView) view(R.id.searchView)).setQuery("c++ templates", true);

        // "c++ templates" becomes c%2B%2B%20templates: each + is encoded as %2B and the space as
        // %20.
        assertEquals(GOOGLE + "c%2B%2B%20templates", loaded());
    }

    // Job 18
    @Test
    public void swipingTheEngineRowRerunsTheQueryOnTheNextEngine() {
        search("c++ templates");

        // A flick with true moves to Bing; false moves back to Google, and a second false lands on
        // Yahoo, whose query parameter is p= rather than q=.
        flick(row(), true);
        assertEquals(BING + "c%2B%2B%20templates", loaded());
        flick(row(), false);
        assertEquals(GOOGLE + "c%2B%2B%20templates", loaded());
        flick(row(), false);

        assertEquals("https://search.yahoo.com/search?p=c%2B%2B%20templates", loaded());
    }

    @Test
    public void aFlickRerunsTheQueryOnceAndNothingRunsAfterTheDialogCloses() {
        search("kotlin");
        ((SearchView) view(R.id.searchView)).setQuery("example.com/docs", true);
        assertBrowserStartedOn("https://example.com/docs");

        // The stored query is still the address, so the flick's rerun starts the browser once
        // more, and no further intent follows.
        flick(row(), true);
        assertBrowserStartedOn("https://example.com/docs");
        assertNull(shadowOf(home).getNextStartedActivity());
        ((SearchView) view(R.id.searchView)).setQuery("kotlin", true);
        WebView page = page();
        // Scrolls the row by its own width and then dismisses the dialog at once; the page ends on
        // the Bing search, with nothing loaded after the dialog closes.
        row().scrollBy(row().getWidth(), 0);
        results.dismiss();
        idle(1000);

        assertEquals(BING + "kotlin", shadowOf(page).getLastLoadedUrl());
    }

    // Job 19
    @Test
    public void aResultLinkOpensTheBrowser() {
        search("kotlin");
        WebViewClient client = shadowOf(page()).getWebViewClient();

        // Returning true keeps the link out of the WebView: the browser is started on it and the
        // results page stays on the search.
        assertTrue(client.shouldOverrideUrlLoading(page(), request("https://kotlinlang.org/docs/")));

        assertBrowserStartedOn("https://kotlinlang.org/docs/");
        assertEquals(GOOGLE + "kotlin", loaded());
    }

    // Job 20
    @Test
    public void backClosesTheCardThenGoesBackThenLeavesOnTheEngineUsed() {
        search("kotlin");
        View card = view(R.id.labelSuggestionCard);
        // Two history entries on the engine's host give Back a page to return to.
        shadowOf(page()).pushEntryToHistory(GOOGLE + "kotlin");
        shadowOf(page()).pushEntryToHistory(GOOGLE + "kotlin&start=10");
        tapEngineLogo();

        // With the card open, the first Back only hides the card (translationY back to offscreenY)
        // and does not go back in the page.
        back();
        assertEquals(MainActivity.offscreenY, card.getTranslationY(), 0f);
        assertEquals(0, shadowOf(page()).getGoBackInvocations());
        // manageList makes one goBack call, which returns to the first results page, and the
        // dialog stays open.
        view(R.id.manageList).performClick();
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        assertEquals(GOOGLE + "kotlin", page().getUrl());
        assertTrue(results.isAdded());
        // After a flick to Bing, the next Back closes the dialog, and the home engine list shows
        // position 1, the engine last used.
        flick(row(), true);
        back();

        assertFalse(results.isAdded());
        assertEquals(1, home.layoutManager.findFirstVisibleItemPosition());
    }

    // Job 21
    @Test
    public void theEngineCardOpensClosesAndItsSelectionUpdatesBothRows() {
        search("kotlin");
        View card = view(R.id.labelSuggestionCard);
        tapEngineLogo();
        assertEquals(0f, card.getTranslationY(), 0f);
        view(R.id.closeButton).performClick();
        idle(1000);
        assertEquals(MainActivity.offscreenY, card.getTranslationY(), 0f);

        tapEngineLogo();
        view(R.id.backButton).performClick();
        idle(0);
        // The engine chooser is a LabelSelectionDialog shown under the tag "custom"; the done
        // button applies the choice.
        LabelSelectionDialog engines = (LabelSelectionDialog) home.getSupportFragmentManager().findFragmentByTag("custom");
        RecyclerView list = engines.requireView().findViewById(R.id.labelSelectionRecycler);
        list.getChildAt(0).performClick(); // the first engine, Google, is disabled
        engines.requireView().findViewById(R.id.done).performClick();
        idle(0);

        List<String> left = Arrays.asList("ic_bing_logo", "ic_yandex_logo", "ic_mailru_logo", "ic_yahoo_logo");
        LabelAdapter dialogRow = (LabelAdapter) row().getAdapter();
        // The four remaining engines are applied to the dialog's row and its pageList, and, once
        // the dialog closes, to the home screen's labelAdapter.
        assertEquals(left, dialogRow.labels);
        assertEquals(left, dialogRow.pageList.labels);
        view(R.id.closeButton).performClick();
        idle(1000);
        back();
        assertFalse(results.isAdded());
        assertEquals(left, home.labelAdapter.labels);
    }

    // Rules these rest on

    @Test
    public void anAddressInTheResultsBoxOpensTheBrowser() {
        search("kotlin");

        ((SearchView) view(R.id.searchView)).setQuery("example.com/docs", true);

        // The browser starts on the typed address while the page stays on the earlier search.
        assertBrowserStartedOn("https://example.com/docs");
        assertEquals(GOOGLE + "kotlin", loaded());
    }

    @Test
    public void aClearedBoxKeepsTheLastQueryForTheNextEngine() {
        search("kotlin");

        ((SearchView) view(R.id.searchView)).setQuery("", false);
        // The box was emptied without submitting, and the flick still reruns "kotlin", the last
        // query submitted.
        flick(row(), true);

        assertEquals(BING + "kotlin", loaded());
    }

    @Test
    public void backLeavesWhenThePageIsOnAnotherHost() {
        search("kotlin");
        WebView page = page();
        shadowOf(page).pushEntryToHistory(GOOGLE + "kotlin");
        // The current entry is on another host, so Back leaves the dialog instead of going back in
        // the page.
        shadowOf(page).pushEntryToHistory("https://accounts.example/login");

        back();

        assertEquals(0, shadowOf(page).getGoBackInvocations());
        assertFalse(results.isAdded());
    }

    @Test
    public void aLinkWhileGoingBackStaysInThePage() {
        search("kotlin");
        WebViewClient client = shadowOf(page()).getWebViewClient();
        shadowOf(page()).pushEntryToHistory(GOOGLE + "kotlin");
        shadowOf(page()).pushEntryToHistory(GOOGLE + "kotlin&start=10");

        back();
        // While Back is in progress, a link on the engine's host loads in the page (false). Once
        // onPageFinished reports the engine url, links open the browser again.
        assertFalse(client.shouldOverrideUrlLoading(page(), request("https://www.google.com/url?q=a")));
        client.onPageFinished(page(), GOOGLE + "kotlin");

        assertTrue(client.shouldOverrideUrlLoading(page(), request("https://kotlinlang.org/")));
        assertBrowserStartedOn("https://kotlinlang.org/");
    }

    @Test
    public void aFileInputIsRefusedInTheResults() {
        search("kotlin");
        WebChromeClient chrome = shadowOf(page()).getWebChromeClient();

        // Returning false refuses the file chooser, and no activity is started.
        assertFalse(chrome.onShowFileChooser(page(), uris -> { }, null));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
