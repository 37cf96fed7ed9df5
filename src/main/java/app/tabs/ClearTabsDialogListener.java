package app.tabs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import browser.BrowserLauncher;

import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;

/**
 * Listener that clears all tabs
 */
public final class ClearTabsDialogListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final TabsFragment fragment;

    public ClearTabsDialogListener(FragmentActivity activity, TabsFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).finish();
        }
        // The dialog is dismissed before the clear, so the dialog never shows a list that is being
        // emptied.
        fragment.requireDialog().dismiss();
        BrowserLauncher.tabs.clear();
        BrowserLauncher.INSTANCE.saveTabs(fragment.requireContext());
    }
}
