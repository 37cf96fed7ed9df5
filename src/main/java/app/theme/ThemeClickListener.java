/*
 * One click listener class with two behaviours, chosen by the constructor used and stored as the
 * action code. Action 0 serves ThemeAdapter cards: it reports the key to the adapter's listener,
 * moves the selection and refreshes the old and new rows. Action 1 serves TabListAdapter rows: it
 * records the clicked position, and either opens the tab in the current BrowserActivity after
 * clearing its web container or starts BrowserActivity with the position. Both tab paths then
 * dismiss the adapter's fragment. The three Object fields hold the constructor arguments, and each
 * branch casts them back.
 */
package app.theme;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ThemeListener;

import kotlin.jvm.internal.Intrinsics;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;

import browser.BrowserLauncher;

import kotlin.jvm.internal.Ref;

import app.tabs2.TabListAdapter;

public final class ThemeClickListener implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    public ThemeClickListener(ThemeAdapter themeAdapter, String str, ThemeAdapter.ColorViewHolder colorViewHolder) {
        this.action = 0;
        this.first = themeAdapter;
        this.second = str;
        this.third = colorViewHolder;
    }

    /**
     * Sets action 1; the IntRef is written on click so other holders of the same reference see the
     * chosen position.
     */
    public ThemeClickListener(Ref.IntRef positionRef, TabListAdapter.TabViewHolder tabViewHolder, TabListAdapter tabListAdapter) {
        this.action = 1;
        this.first = positionRef;
        this.second = tabViewHolder;
        this.third = tabListAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ThemeAdapter themeAdapter = (ThemeAdapter) this.first;
                String str = (String) this.second;
                RecyclerView.ViewHolder colorViewHolder = (ThemeAdapter.ColorViewHolder) this.third;
                Intrinsics.checkNotNullParameter(themeAdapter, "this$0");
                Intrinsics.checkNotNullParameter(str, "$amplifier");
                Intrinsics.checkNotNullParameter(colorViewHolder, "$holder");
                // The listener is optional, so a ThemeAdapter built without one still moves the
                // check mark.
                ThemeListener listener = themeAdapter.listener;
                if (listener != null) {
                    listener.onThemeSelected(str);
                }
                // Refresh the previously selected item, then the newly selected one.
                int position = colorViewHolder.getBindingAdapterPosition();
                // The live adapter position is used instead of a bound value, so the index is
                // right even after the rows shift.
                themeAdapter.selectedIndex = position;
                int previous = themeAdapter.previousIndex;
                // On the first click previous is -1 and only the new row is redrawn. For example,
                // if previous is 2 and row 4 is clicked, row 2 is redrawn unchecked, previousIndex
                // becomes 4, and row 4 is redrawn checked.
                if (previous != -1) {
                    themeAdapter.notifyItemRangeChanged(previous, 1, null);
                    position = themeAdapter.selectedIndex;
                }
                themeAdapter.previousIndex = position;
                int selected = themeAdapter.selectedIndex;
                themeAdapter.notifyItemRangeChanged(selected, 1, null);
                return;
            default:
                Ref.IntRef positionRef = (Ref.IntRef) this.first;
                TabListAdapter.TabViewHolder tabViewHolder = (TabListAdapter.TabViewHolder) this.second;
                TabListAdapter tabListAdapter = (TabListAdapter) this.third;
                Intrinsics.checkNotNullParameter(positionRef, "$position");
                Intrinsics.checkNotNullParameter(tabViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(tabListAdapter, "this$0");
                // Reads the live position at click time and stores it in the shared IntRef before
                // either branch uses it.
                positionRef.element = tabViewHolder.getBindingAdapterPosition();
                Context context = tabListAdapter.context;
                // When the adapter's context is already a BrowserActivity, the tab is reloaded in
                // place instead of starting a new activity.
                if (context instanceof BrowserActivity) {
                    BrowserActivity browserActivity = (BrowserActivity) context;
                    FrameLayout frameLayout = browserActivity.webContainer;
                    if (frameLayout != null) {
                        // Removes the webBrowser view first, then clears all remaining views, so
                        // the container is empty before openTab adds the tab's view.
                        frameLayout.removeView(browserActivity.findViewById(R.id.webBrowser));
                    }
                    FrameLayout frameLayout_2 = ((BrowserActivity) tabListAdapter.context).webContainer;
                    if (frameLayout_2 != null) {
                        frameLayout_2.removeAllViews();
                    }
                    BrowserLauncher.INSTANCE.openTab((BrowserActivity) tabListAdapter.context, positionRef.element, true);
                } else {
                    Intent intent = new Intent(tabListAdapter.context, BrowserActivity.class);
                    // The "position" and "loadTab" extras carry the same data that openTab
                    // receives in the other branch.
                    intent.putExtra("position", positionRef.element);
                    intent.putExtra("loadTab", true);
                    tabListAdapter.context.startActivity(intent);
                }
                // Runs after both branches, so the tab list closes whether the tab opened in place
                // or in a new activity.
                tabListAdapter.fragment.dismiss();
                return;
        }
    }
}
