/*
 * Handles a choice in the browser's side menu, picking the action by comparing the item's id
 * against drawable resource ids. Bookmarks and history open as dialogs given the activity's
 * current WebView, downloads opens the system downloads screen through an implicit intent, and
 * settings opens its dialog under the tag "settings". Any other id runs no action, and the side
 * menu is hidden after every choice.
 */
package app.ui;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import app.bookmark.ui.BookmarksFragment;
import app.history.fragment.HistoryFragment;
import app.settings.SettingsFragment;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import kotlin.Unit;
import sidemenu.SideMenu;
import sidemenu.SideMenuItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuItemSelectListener extends Lambda<Unit> implements Function1<SideMenuItem, Unit> {
    public final BrowserActivity activity;

    public MenuItemSelectListener(BrowserActivity browserActivity) {
        super(1);
        this.activity = browserActivity;
    }

    @Override
    public Unit invoke(SideMenuItem obj) {
        SideMenuItem sideMenuItem = (SideMenuItem) obj;
        // A null item throws a NullPointerException before any action or hiding runs.
        Intrinsics.checkNotNullParameter(sideMenuItem, "menuItem");
        // Cases match on drawable resource ids, so a menu item's action runs only when its id
        // equals exactly one of these icon ids.
        switch (sideMenuItem.id) {
            case com.pelrevia.cromevpn.browserproxyuc.R.drawable.ic_baseline_bookmarks_24:
                BrowserActivity browserActivity = this.activity;
                WebView webView = browserActivity.webView;
                BookmarksFragment bookmarksFragment = new BookmarksFragment(webView);
                FragmentManager supportFragmentManager = browserActivity.getSupportFragmentManager();
                bookmarksFragment.show(supportFragmentManager, "custom");
                break;
            case com.pelrevia.cromevpn.browserproxyuc.R.drawable.ic_baseline_download_24:
                BrowserActivity browserActivity2 = this.activity;
                // startActivity throws ActivityNotFoundException when no app handles
                // VIEW_DOWNLOADS, and nothing here catches it, so the menu would not be hidden.
                browserActivity2.startActivity(new Intent("android.intent.action.VIEW_DOWNLOADS"));
                break;
            case com.pelrevia.cromevpn.browserproxyuc.R.drawable.ic_baseline_history_24:
                WebView webView2 = this.activity.webView;
                HistoryFragment historyFragment = new HistoryFragment(webView2);
                BrowserActivity browserActivity3 = this.activity;
                FragmentManager supportFragmentManager2 = browserActivity3.getSupportFragmentManager();
                historyFragment.show(supportFragmentManager2, "custom");
                break;
            case com.pelrevia.cromevpn.browserproxyuc.R.drawable.ic_baseline_settings_24:
                BrowserActivity browserActivity4 = this.activity;
                SettingsFragment settingsFragment = new SettingsFragment();
                FragmentManager supportFragmentManager3 = browserActivity4.getSupportFragmentManager();
                // Settings is shown under the tag "settings" here, while MainClickListener shows
                // the same fragment class under "custom".
                settingsFragment.show(supportFragmentManager3, "settings");
                break;
        }
        // Hiding runs after every case, including ids that match none, and is skipped when
        // sideMenu is null.
        SideMenu sideMenu = this.activity.sideMenu;
        if (sideMenu != null) {
            sideMenu.hide();
        }
        return Unit.INSTANCE;
    }
}
