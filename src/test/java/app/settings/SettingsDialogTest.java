/*
 * Drives the home screen's settings dialog through Robolectric the way a person would: it clicks
 * the settings button, lays out the list the dialog shows, and inspects that list's chips and
 * theme card. Every test gets a fresh MainActivity and database from setUp, and tearDown clears
 * the static BrowserLauncher.tabs list. Clicks are verified by what they wrote to the "eSearch"
 * SharedPreferences, not only by the state of the view. The theme tests follow the flow into
 * ThemePickerDialog and then check whether the activity was replaced, or whether the browser
 * started the home screen and finished.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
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
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView;
import com.pelrevia.cromevpn.browserproxyuc.database.ESearchDatabase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.bookmark.ThemePickerDialog;
import browser.BrowserLauncher;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {
    /**
     * Opened for each test and closed in tearDown through the ScreenTests helper.
     */
    private ESearchDatabase db;
    /**
     * Kept as a controller rather than an activity, because controller.get() returns the
     * replacement instance after a theme change, and pickTheme compares against it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        db = openDatabase();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @After
    public void tearDown() {
        // The tab list is static and shared by every test, so clearing it here keeps one test's
        // tabs out of the next.
        BrowserLauncher.tabs.clear();
        closeDatabase(db);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; this is the same "eSearch" file the app's settings are
     * written to and read from.
     */
    private SharedPreferences prefs() {
        return controller.get().getSharedPreferences("eSearch", 0);
    }

    /** Opens the dialog from the home screen's settings button. */
    private RecyclerView open() {
        controller.get().findViewById(R.id.settingsButton).performClick();
        idle();
        // The dialog is shown under the tag "custom"; a null result here means the click opened
        // nothing.
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("custom");
        assertNotNull(fragment);
        // binding.second is the settings list; binding.first is the control the tests click to
        // close the dialog.
        RecyclerView list = (RecyclerView) fragment.binding.second;
        // as wide as the screen, whose width SettingsAdapter sizes the chips by
        layout(list, list.getResources().getDisplayMetrics().widthPixels, 4000);
        return list;
    }

    /**
     * Looks up a chip by its visible text inside the chip group of one list child; row is a child
     * index, so it only works for rows that are laid out. A missing label fails with its name
     * instead of a NullPointerException.
     */
    private static Chip chip(RecyclerView list, int row, String label) {
        ViewGroup group = list.getChildAt(row).findViewById(R.id.chip_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            Chip chip = (Chip) group.getChildAt(i);
            if (chip.getText().toString().equals(label)) return chip;
        }
        throw new AssertionError("no chip " + label);
    }

    @Test
    public void changeSetting() {
        RecyclerView list = open();
        // Eight adapter rows, the first of them a header row.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Behaviour", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        // defaults: eye protection off, everything else on
        assertFalse(chip(list, 1, "Eye protection").isChecked());
        // two chips a row
        ViewGroup group = list.getChildAt(1).findViewById(R.id.chip_group);
        // The first two chips share a top and the third sits lower, so the group wraps after two
        // chips; this depends on the width set in open().
        assertEquals(group.getChildAt(0).getTop(), group.getChildAt(1).getTop());
        assertTrue(group.getChildAt(2).getTop() > group.getChildAt(1).getTop());
        // Row 7 is the last of the eight rows.
        Chip javascript = chip(list, 7, "JavaScript");
        assertTrue(javascript.isChecked());

        javascript.performClick();
        // The click stores false under "359474"; the default of true passed to getBoolean makes
        // this fail if nothing was written at all.
        assertFalse(prefs().getBoolean("359474", true));

        // shown toggled when the dialog opens again
        ((SettingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("custom")).binding.first.performClick();
        // the home buttons take clicks again 300 ms after one opened a dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Reopening builds a new list, so an unchecked chip here shows the state was read back
        // from preferences rather than kept in the old view.
        list = open();
        assertFalse(chip(list, 7, "JavaScript").isChecked());

        // and the next web view follows it
        assertFalse(new BrowserView(controller.get()).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void pickTheme() {
        RecyclerView list = open();
        // Row 1 holds a card besides its chips; clicking it opens ThemePickerDialog under the tag
        // "pickColor".
        MaterialCardView card = list.getChildAt(1).findViewById(R.id.card);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        idle();
        ThemePickerDialog picker = (ThemePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("pickColor");
        assertNotNull(picker);
        // requireDialog throws if the fragment has no dialog, so this also checks that the picker
        // was shown.
        AlertDialog dialog = (AlertDialog) picker.requireDialog();
        RecyclerView swatches = dialog.findViewById(R.id.colorRecycler);
        // Laid out at a fixed 1080 width so that all eight swatches exist as children for
        // getChildAt.
        layout(swatches, 1080, 4000);
        assertEquals(8, swatches.getAdapter().getItemCount());
        // the stored (default) theme 304902 is the sixth swatch
        assertTrue(((MaterialCardView) swatches.getChildAt(5)).isChecked());

        // Clicking swatch 0 moves the check mark from swatch 5 to swatch 0 before anything is
        // saved.
        swatches.getChildAt(0).performClick();
        idle();
        assertTrue(((MaterialCardView) swatches.getChildAt(0)).isChecked());
        assertFalse(((MaterialCardView) swatches.getChildAt(5)).isChecked());

        // After OK confirms a new theme, controller.get() returns a different MainActivity, which
        // shows the activity was replaced.
        MainActivity before = controller.get();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Choosing swatch 0 stores "4586059" under "theme".
        assertEquals("4586059", prefs().getString("theme", null));
        assertNotSame(before, controller.get());
    }

    @Test
    public void okOnTheStoredThemeDoesNothing() {
        RecyclerView list = open();
        list.getChildAt(1).findViewById(R.id.card).performClick();
        idle();
        ThemePickerDialog picker = (ThemePickerDialog) controller.get().getSupportFragmentManager().findFragmentByTag("pickColor");
        MainActivity before = controller.get();
        ((AlertDialog) picker.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the theme that is already selected writes nothing, so "theme" stays absent
        // (null) and the activity stays the same instance.
        assertNull(prefs().getString("theme", null));
        assertSame(before, controller.get());
    }

    @Test
    public void closeSettings() {
        open();
        SettingsFragment fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentByTag("custom");
        fragment.binding.first.performClick();
        idle();
        // After the close click the tag lookup finds nothing, so the fragment was removed.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("custom"));
    }

    @Test
    public void pickThemeFromTheBrowserRestartsTheHomeScreen() {
        // From the browser, settings open from the side menu's fourth row and are shown under the
        // tag "settings" instead of "custom".
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("url", "https://example.com/")).setup().get();
        browser.findViewById(R.id.browserSideMenu).performClick();
        idle();
        RecyclerView rows = browser.sideMenu.sideView.findViewById(R.id.sideRecycler);
        layout(rows, 1080, 4000);
        rows.getChildAt(3).performClick();
        idle();
        RecyclerView list = (RecyclerView) ((SettingsFragment) browser.getSupportFragmentManager()
                .findFragmentByTag("settings")).binding.second;
        layout(list, 1080, 4000);
        list.getChildAt(1).findViewById(R.id.card).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ((ThemePickerDialog) browser.getSupportFragmentManager()
                .findFragmentByTag("pickColor")).requireDialog();
        RecyclerView swatches = dialog.findViewById(R.id.colorRecycler);
        layout(swatches, 1080, 4000);
        swatches.getChildAt(0).performClick();
        idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // A theme picked from the browser stores the same value as one picked at home.
        assertEquals("4586059", prefs().getString("theme", null));
        // The browser then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes itself.
        Intent home = shadowOf(browser).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(browser.isFinishing());
    }
}
