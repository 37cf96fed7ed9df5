/*
 * Reacts to a dialog closing in one of two ways, chosen by the constructor that set kind. Kind 0
 * finds the lowest-positioned partially visible label in the search results' looping list and
 * scrolls MainActivity to it. It then reloads the label list from the "eSearch" preferences and
 * dismisses the fragment. Kind 1 finishes or reopens the browser through BrowserLauncher,
 * depending on the pending URLs and the tabs fragment's selecting state. It then releases the
 * activity and dismisses the tabs fragment.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.activity.MainActivity;

import app.tabs.TabsFragment;
import browser.BrowserLauncher;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * onDismiss casts first and second back according to kind. Kind 0 expects a
     * SearchResultsFragment and a MainActivity; kind 1 expects a FragmentActivity and a
     * TabsFragment.
     */
    public final Object first;
    public final Object second;
    public final int kind;

    public DialogDismissListener(SearchResultsFragment searchResultsFragment,
                                 MainActivity activity) {
        this.kind = 0;
        this.first = searchResultsFragment;
        this.second = activity;
    }

    public DialogDismissListener(FragmentActivity activity,
                                 TabsFragment fragment) {
        this.kind = 1;
        this.first = activity;
        this.second = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                SearchResultsFragment callback = (SearchResultsFragment) first;
                MainActivity mainActivity = (MainActivity) second;
                LoopingLayoutManager layoutManager = callback.layoutManager;
                if (layoutManager != null) {
                    int childCount = layoutManager.getChildCount();
                    // Keeps the smallest position among partially visible children. If no
                    // child qualifies, Integer.MAX_VALUE is passed on unchanged.
                    int viewPosition = Integer.MAX_VALUE;
                    for (int i2 = 0; i2 < childCount; i2++) {
                        View childAt = layoutManager.getChildAt(i2);
                        // The position comparison runs before the visibility test, so a child at a
                        // higher position never reaches that test. For example, with partially
                        // visible children at positions 7, 3 and 5, the result is 3.
                        if (childAt != null &&
                                layoutManager.getPosition(childAt) < viewPosition &&
                                layoutManager.isViewPartiallyVisible(childAt, true, false)) {
                            viewPosition = layoutManager.getPosition(childAt);
                        }
                    }
                    mainActivity.scrollToLabel(viewPosition);
                }

                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("eSearch", Context.MODE_PRIVATE);
                // The stored value is a "+"-joined list of names, and the default holds five
                // entries. Splitting with limit 0 keeps every piece, so "a+b" gives [a, b].
                String string = sharedPreferences.getString("label", "ic_google_logo+ic_bing_logo+ic_yandex_logo+ic_mailru_logo+ic_yahoo_logo");

                List<String> split = StringsKt.split(string, new String[]{"+"}, false, 0);

                mainActivity.updateLabels(new ArrayList<>(split));
                callback.dismiss();
                break;
            default:
                FragmentActivity activity = (FragmentActivity) first;
                TabsFragment tabsFragment = (TabsFragment) second;
                BrowserLauncher instance = BrowserLauncher.instance;
                // With no pending URLs, the BrowserActivity is finished. Otherwise it is reopened
                // with tabsFragment.lastTabCount, but only while isSelecting is true. A host that
                // is not a BrowserActivity is neither finished nor reopened.
                if (BrowserLauncher.pendingUrls.isEmpty()) {
                    BrowserActivity browserActivity = activity instanceof BrowserActivity ? (BrowserActivity) activity : null;
                    if (browserActivity != null) {
                        browserActivity.finish();
                    }
                } else if (tabsFragment.isSelecting) {
                    BrowserActivity browserActivity2 = activity instanceof BrowserActivity ? (BrowserActivity) activity : null;
                    if (browserActivity2 != null) {
                        instance.reopen(browserActivity2, tabsFragment.lastTabCount, false);
                    }
                }

                // release and dismiss run in every kind 1 case, after the finish-or-reopen
                // decision.
                instance.release(activity);
                tabsFragment.dismiss();
        }
    }
}
