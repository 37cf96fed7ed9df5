/*
 * Handles the two buttons of the tabs dialog; which constructor built the listener sets the
 * action, so the (activity, fragment) order gives clear-all and the (fragment, activity) order
 * gives new-tab. Clearing opens a confirmation dialog whose positive button runs
 * ClearTabsDialogListener, or shows a short toast when the shared BrowserLauncher.tabs list is
 * empty. Opening a tab first dismisses the fragment's dialog, then either starts BrowserActivity
 * with a url extra from MainActivity or asks BrowserLauncher to open the tab in the current
 * BrowserActivity.
 */
package app.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.BrowserLauncher;

import app.ui.material.InsetAlertDialogBuilder;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

/**
 * Listener for tab buttons
 */
public final class TabsButtonListener implements View.OnClickListener {
    // 0: clear all tabs, 1: open a new tab
    public final int action;
    public final FragmentActivity activity;
    public final TabsFragment fragment;

    /**
     * Only the argument order tells this constructor apart from the next one, so swapping the
     * arguments at a call site swaps the behaviour.
     */
    public TabsButtonListener(FragmentActivity activity, TabsFragment fragment) {
        action = 0;
        this.activity = activity;
        this.fragment = fragment;
    }

    public TabsButtonListener(TabsFragment fragment, FragmentActivity activity) {
        action = 1;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any action other than 0 falls to the default branch and opens a new tab.
        switch (action) {
            case 0:
                // Ask for confirmation before clearing the open tabs
                if (!BrowserLauncher.tabs.isEmpty()) {
                    InsetAlertDialogBuilder builder = new InsetAlertDialogBuilder(activity, 0);
                    builder.setTitle(R.string.clearTabs);
                    builder.setMessage(R.string.clearTabsMessage);
                    builder.setPositiveButton(R.string.ok_ok, new ClearTabsDialogListener(activity, fragment));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.noTabs, Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // From an activity that is neither MainActivity nor BrowserActivity the click only
                // closes the dialog.
                fragment.requireDialog().dismiss();
                if (activity instanceof MainActivity) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("url", "https://google.com");
                    fragment.requireContext().startActivity(intent);
                } else if (activity instanceof BrowserActivity) {
                    BrowserLauncher.INSTANCE.openNewTab((BrowserActivity) activity, "https://google.com");
                }
                return;
        }
    }
}
