/*
 * Exercises the tabs dialog, TabsFragment, from two places: the home screen, which shows it under
 * the tag "windows", and the browser, which shows it under "windowsOp". Tests place plain TabItem
 * objects in the static BrowserLauncher.tabs list before the dialog opens, and the list is cleared
 * before and after every test because the dialog reads it directly. From the home screen, choosing
 * a tab or adding one starts BrowserActivity through an intent. From the browser, the same actions
 * swap the browser's own web view in place, and a browser left with no tabs finishes. Card
 * colouring, undo after closing a tab, and the close-all confirmation are also checked.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.ScreenTests.closeDatabase;
import static support.ScreenTests.idle;
import static support.ScreenTests.layout;
import static support.ScreenTests.openDatabase;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import browser.BrowserLauncher;
import browser.TabItem;

@RunWith(RobolectricTestRunner.class)
public class TabsDialogTest {
    private ESearchDatabase db;
    private MainActivity activity;

    @Before
    public void setUp() {
        db = openDatabase();
        // Cleared before the activity is built, so the dialog starts with no tabs unless a test
        // adds some.
        BrowserLauncher.tabs.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        BrowserLauncher.tabs.clear();
        closeDatabase(db);
    }

    private static TabItem tab(String title, String url, Bitmap thumbnail) {
        // The first constructor argument is left null; title, url and thumbnail are what the list
        // shows, and the thumbnail may be null.
        return new TabItem(null, title, url, thumbnail);
    }

    /** Opens the dialog the way a person does: the home screen's current-pages button. */
    private TabsFragment open() {
        activity.findViewById(R.id.currentPagesButton).performClick();
        idle();
        TabsFragment fragment = (TabsFragment) activity.getSupportFragmentManager().findFragmentByTag("windows");
        assertNotNull(fragment);
        // Laid out at 1080 by 1920 so the tab cards exist as children before a test reads them.
        layout(fragment.binding.tabRecycler, 1080, 1920);
        return fragment;
    }

    @Test
    public void seeOpenTabs() throws InterruptedException {
        // A solid red 100 by 200 thumbnail gives the palette a single colour, which the test then
        // expects to see on the card.
        Bitmap red = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BrowserLauncher.tabs.add(tab("One", "https://one.example/x", red));
        BrowserLauncher.tabs.add(tab("Two", "https://two.example/y", null));
        TabsFragment fragment = open();

        // With two tabs the label shows the count, and the empty-state image is hidden.
        assertEquals("Tabs opened: 2", fragment.binding.label.getText().toString());
        assertEquals(View.GONE, fragment.binding.image.getVisibility());
        RecyclerView list = fragment.binding.tabRecycler;
        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(0);
        assertEquals("One", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("one.example", ((TextView) card.findViewById(R.id.url)).getText().toString());
        // the palette runs off the main thread; the card then takes the thumbnail's colour
        // (the layout's own gray is a ColorDrawable too, so wait for the palette's colour itself)
        ImageView background = card.findViewById(R.id.backgroundColor);
        // Polls for up to ten seconds, sleeping 10 ms and idling the main looper each round, until
        // the background holds a ColorDrawable with a red channel above 200. On timeout the loop
        // simply stops and the assertions below fail.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !(background.getDrawable() instanceof ColorDrawable
                && Color.red(((ColorDrawable) background.getDrawable()).getColor()) > 200)) {
            Thread.sleep(10);
            idle();
        }
        int colour = ((ColorDrawable) background.getDrawable()).getColor();
        // Red above 200 with green at 0 matches the red thumbnail, and the title text is white
        // over it.
        assertTrue(Color.red(colour) > 200 && Color.green(colour) == 0);
        assertEquals(Color.WHITE, ((TextView) card.findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void noTabsShowsTheEmptyState() {
        TabsFragment fragment = open();
        // With no tabs, the label drops the count, the error message shows, and no adapter is set
        // on the list.
        assertEquals("Tabs", fragment.binding.label.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.errorMessage.getVisibility());
        assertNull(fragment.binding.tabRecycler.getAdapter());
    }

    @Test
    public void switchToTab() {
        BrowserLauncher.tabs.add(tab("One", "https://one.example/", null));
        BrowserLauncher.tabs.add(tab("Two", "https://two.example/", null));
        TabsFragment fragment = open();
        // Child 1 is the second tab. The intent carries its index as "position" and "loadTab" as
        // true, and the dialog closes.
        fragment.binding.tabRecycler.getChildAt(1).performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        assertTrue(started.getBooleanExtra("loadTab", false));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("windows"));
    }

    @Test
    public void closeTabWithUndo() {
        TabItem one = tab("One", "https://one.example/", null);
        BrowserLauncher.tabs.add(one);
        BrowserLauncher.tabs.add(tab("Two", "https://two.example/", null));
        TabsFragment fragment = open();
        RecyclerView list = fragment.binding.tabRecycler;
        // Closes the first tab with its card's close button, then lays the list out again so the
        // remaining card is a child.
        list.getChildAt(0).findViewById(R.id.close).performClick();
        idle();
        layout(list, 1080, 1920);

        // The static list and the adapter each lose the tab, and the label count drops to 1.
        assertEquals(1, BrowserLauncher.tabs.size());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Two", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Tabs opened: 1", fragment.binding.label.getText().toString());

        // The undo action is a Snackbar action inside the dialog's own window, so it is found
        // through that window's decor view, not through the activity.
        View undo = fragment.requireDialog().getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        idle();
        layout(list, 1080, 1920);
        assertEquals(2, BrowserLauncher.tabs.size());
        // Undo restores the same TabItem object, and the count and the hidden image return to
        // their two-tab state.
        assertTrue(BrowserLauncher.tabs.contains(one));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Tabs opened: 2", fragment.binding.label.getText().toString());
        assertEquals(View.GONE, fragment.binding.image.getVisibility());
    }

    @Test
    public void closeAllTabs() {
        BrowserLauncher.tabs.add(tab("One", "https://one.example/", null));
        BrowserLauncher.tabs.add(tab("Two", "https://two.example/", null));
        TabsFragment fragment = open();
        // binding.clear asks for confirmation first, and ShadowDialog.getLatestDialog returns that
        // AlertDialog.
        fragment.binding.clear.performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(BrowserLauncher.tabs.isEmpty());
        // After confirming, the saved "tabs" preference holds the string "[]" and the dialog is
        // gone.
        assertEquals("[]", activity.getSharedPreferences("eSearch", 0).getString("tabs", null));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("windows"));
    }

    @Test
    public void closeAllWithNoTabsOnlyTells() {
        TabsFragment fragment = open();
        fragment.binding.clear.performClick();
        idle();
        // With no tabs to clear, a toast says so and the dialog stays open.
        assertEquals("No open tabs", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("windows"));
    }

    @Test
    public void openNewTab() {
        TabsFragment fragment = open();
        fragment.binding.addTab.performClick();
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://google.com", started.getStringExtra("url"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("windows"));
    }

    /** The browser on url, with the tabs dialog opened from its tabs button. */
    private static BrowserActivity browserWithDialog(String url) {
        // Built with a "url" extra, so the browser holds exactly one tab; the dialog is then
        // opened from its browserTabs button.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        idle();
        browser.findViewById(R.id.browserTabs).performClick();
        idle();
        layout(((TabsFragment) browser.getSupportFragmentManager().findFragmentByTag("windowsOp")).binding.tabRecycler, 1080, 1920);
        return browser;
    }

    private static TabsFragment dialog(BrowserActivity browser) {
        return (TabsFragment) browser.getSupportFragmentManager().findFragmentByTag("windowsOp");
    }

    @Test
    public void fromTheBrowserACardShowsThatTab() {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://one.example/")).setup().get();
        // Opens a second tab through BrowserLauncher and keeps the first tab's view, to check that
        // choosing card 0 switches back to it.
        BrowserLauncher.INSTANCE.openNewTab(browser, "https://two.example/");
        View first = BrowserLauncher.tabs.get(0).browserView;
        browser.findViewById(R.id.browserTabs).performClick();
        idle();
        TabsFragment fragment = dialog(browser);
        layout(fragment.binding.tabRecycler, 1080, 1920);
        assertEquals("Tabs opened: 2", fragment.binding.label.getText().toString());
        assertEquals(View.GONE, fragment.binding.image.getVisibility());
        fragment.binding.tabRecycler.getChildAt(0).performClick();
        idle();

        // Card 0's own view becomes browser.webView inside webContainer, its last loaded url is
        // that tab's, and the browser does not finish.
        assertSame(first, browser.webView);
        assertSame(browser.webContainer, browser.webView.getParent());
        assertEquals("https://one.example/", shadowOf(browser.webView).getLastLoadedUrl());
        assertNull(dialog(browser));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void fromTheBrowserCloseAllFinishesIt() {
        BrowserActivity browser = browserWithDialog("https://one.example/");
        dialog(browser).binding.clear.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming close-all from the browser saves "[]" and finishes the browser.
        assertTrue(BrowserLauncher.tabs.isEmpty());
        assertEquals("[]", browser.getSharedPreferences("eSearch", 0).getString("tabs", null));
        assertTrue(browser.isFinishing());
    }

    @Test
    public void fromTheBrowserAddTabOpensANewTab() {
        BrowserActivity browser = browserWithDialog("https://one.example/");
        dialog(browser).binding.addTab.performClick();
        idle();
        assertEquals(2, BrowserLauncher.tabs.size());
        assertSame(BrowserLauncher.tabs.get(1).browserView, browser.webView);
        assertEquals("https://google.com", shadowOf(browser.webView).getLastLoadedUrl());
        assertNull(dialog(browser));
        assertFalse(browser.isFinishing());
    }

    @Test
    public void closingTheDialogWithNoTabsLeftFinishesTheBrowser() {
        BrowserActivity browser = browserWithDialog("https://one.example/");
        TabsFragment fragment = dialog(browser);
        // Closing the only tab empties the list but keeps the browser running while the dialog is
        // open; closing the dialog then finishes it.
        fragment.binding.tabRecycler.getChildAt(0).findViewById(R.id.close).performClick();
        idle();
        assertTrue(BrowserLauncher.tabs.isEmpty());
        assertFalse(browser.isFinishing());
        fragment.binding.close.performClick();
        idle();
        assertNull(dialog(browser));
        assertTrue(browser.isFinishing());
    }
}
