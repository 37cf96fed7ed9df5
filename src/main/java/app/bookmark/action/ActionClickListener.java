/*
 * Routes a click on a row or menu entry to what that entry should do, using one listener class for
 * seven kinds of target chosen by the constructor called. Each constructor stores its two
 * arguments in target and item and fixes kind, and onClick switches on kind and casts them back.
 * Bookmark, history and shortcut rows open their URL in the browser. A tab row removes its tab and
 * offers an undo snackbar whose action is another instance of this class that puts the tab back.
 * Popup and side menu rows pass their item to the menu adapter's listener function.
 */
package app.bookmark.action;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TabsBinding;
import browser.BrowserLauncher;
import browser.TabItem;
import data.Bookmark;
import app.history.HistoryAdapter;
import entity.LinkItem;
import menu.ListenerWrapper;
import app.model.SavedPageRecord;
import app.tabs.TabsFragment;
import app.tabs2.TabListAdapter;
import app.ui2.GridItemAdapter;

import com.pelrevia.cromevpn.browserproxyuc.R;
import com.pelrevia.cromevpn.browserproxyuc.activity.BrowserActivity;
import com.pelrevia.cromevpn.browserproxyuc.custom.view.BrowserView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import popupmenu.PopupMenuAdapter;
import popupmenu.PopupMenuItem;
import sidemenu.SideMenuAdapter;
import sidemenu.SideMenuItem;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Hold the two captured values, whose runtime types depend on kind; each constructor accepts
     * only the pair that its case in onClick casts to.
     */
    public final Object target;
    public final Object item;
    public final int kind;

    /**
     * Each case casts target and item for its kind and checks them for null, throwing if either is
     * missing; a kind with no case does nothing.
     */
    @Override public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BookmarkAdapter adapter = (BookmarkAdapter) target;
                Bookmark bookmark = (Bookmark) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                // A non-null webView means a browser is already showing, so the URL goes to
                // BrowserLauncher in the current BrowserActivity; the cast throws if the host sits
                // in another activity. Otherwise a new BrowserActivity is started with the URL
                // under the "url" extra.
                if (adapter.webView != null) {
                   BrowserLauncher.INSTANCE.open((BrowserActivity) adapter.host.requireActivity(), bookmark.url);
                } else {
                    Intent intent = new Intent(adapter.host.requireContext(), BrowserActivity.class);
                     intent.putExtra("url", bookmark.url);
                    adapter.host.requireContext().startActivity(intent);
                }
                // The host is dismissed on both paths, so the list closes once the URL is handed
                // on.
                adapter.host.dismiss();
            } break;

            case 1:                {
                HistoryAdapter adapter = (HistoryAdapter) target;
                SavedPageRecord history = (SavedPageRecord) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(history, "$history");
                // Same choice as for bookmarks, driven by the history adapter's webView and
                // closing its fragment.
                if (adapter.webView != null) {
                    BrowserLauncher.INSTANCE.open((BrowserActivity) adapter.fragment.requireActivity(), history.url);
                } else {
                    Intent intent = new Intent(adapter.fragment.requireContext(), BrowserActivity.class);
                    intent.putExtra("url", history.url);
                    adapter.fragment.requireContext().startActivity(intent);
                }
                adapter.fragment.dismiss();
            } break;

            case 2: {
                GridItemAdapter adapter = (GridItemAdapter) target;
                LinkItem shortcut = (LinkItem) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(shortcut, "$shortcut");
                // Shortcuts always start a new BrowserActivity; no webView check is made here.
                Intent launchIntent = new Intent(adapter.context, BrowserActivity.class);
                launchIntent.putExtra("url", shortcut.url);
                adapter.context.startActivity(launchIntent);
            } break;

            case 3: {
                TabListAdapter adapter = (TabListAdapter) target;
                RecyclerView.ViewHolder holder = (TabListAdapter.TabViewHolder) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                List<TabItem> tabList = adapter.tabs;
                Intrinsics.checkNotNullParameter(tabList, "<this>");
                // Matches Kotlin's last() rule: with no tabs, this throws instead of reading index
                // -1.
                if (tabList.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                // Captures the last tab's browser view before anything is removed, for the
                // comparison further down; with 3 tabs getLastIndex gives 2.
                BrowserView keepBrowster = ((TabItem) tabList.get(CollectionsKt.getLastIndex(tabList))).browserView;
                // The holder's layout position picks the tab for this row, and that tab is then
                // removed from the shared BrowserLauncher.tabs list.
                Object tabObject = adapter.tabs.get(holder.getLayoutPosition());
                Intrinsics.checkNotNullExpressionValue(tabObject, "adapterTabs[holder.layoutPosition]");
                TabItem removed = (TabItem) tabObject;
                BrowserLauncher.tabs.remove(removed);
                Snackbar snackbar = Snackbar.make(adapter.fragment.requireView(), removed.title,
                        Snackbar.LENGTH_LONG);
                // The undo action is a kind 4 listener holding the removed tab, which adds it back
                // with add and so puts it at the end of the list, not at its old position.
                snackbar.setAction(R.string.undo, new ActionClickListener(removed, adapter));
                snackbar.setBackgroundTint(ContextCompat.getColor(adapter.fragment.requireContext(), R.color.materialGray));
                snackbar.setTextColor(ContextCompat.getColor(adapter.fragment.requireContext(), R.color.white));
                Context themeContext = adapter.context;
                TypedValue value = new TypedValue();
                Intrinsics.checkNotNullParameter(themeContext, "<this>");
                // With resolveRefs set to true, value.data ends up holding the theme's
                // colorSecondary as a colour value, which is used for the action text.
                themeContext.getTheme().resolveAttribute(R.attr.colorSecondary, value, true);
                snackbar.setActionTextColor(value.data);
                TabsBinding binding = adapter.fragment.binding;
                // Throws if the fragment's binding is null; the snackbar is then shown above
                // binding.anchorView.
                Intrinsics.checkNotNull(binding);
                snackbar.setAnchorView(binding.anchorView);
                snackbar.show();
                // Refreshes the list after the removal, with the snackbar already showing.
                adapter.updateTabs();
                Context context = adapter.context;
                // Only when the context is BrowserActivity and its webBrowser view is the captured
                // last-tab view does the fragment get isSelecting set and lastTabCount set to
                // adapter.tabs' last index, read at this point after the removal and updateTabs.
                if (context instanceof BrowserActivity) {
                    if (((BrowserActivity) context)
                            .findViewById(R.id.webBrowser)
                                == keepBrowster
                    )
                    {
                        TabsFragment tabsFragment = adapter.fragment;
                        int lastIndex = CollectionsKt.getLastIndex(adapter.tabs);
                        tabsFragment.isSelecting = true;
                        tabsFragment.lastTabCount = lastIndex;
                    }
                }
            } break;

            case 4:                {
                TabItem removed = (TabItem) target;
                TabListAdapter adapter = (TabListAdapter) item;
                Intrinsics.checkNotNullParameter(removed, "$removed");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Restores the tab by appending it, then refreshes the adapter so the row appears
                // again.
                BrowserLauncher.tabs.add(removed);
                adapter.updateTabs();
            } break;

            case 5:                {
                PopupMenuAdapter adapter = (PopupMenuAdapter) target;
                PopupMenuItem smartPopupMenuItem = (PopupMenuItem) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(smartPopupMenuItem, "$smartPopupMenuItem");
                // Passes the clicked popup item to the function held by the adapter's
                // ListenerWrapper; requireNonNull throws NullPointerException if no listener was
                // set.
                ListenerWrapper wrapper = adapter.clickListener;
                Objects.requireNonNull(wrapper);                ((Function1) wrapper.function).invoke(smartPopupMenuItem);
            } break;

            case 6:                {
                SideMenuAdapter adapter = (SideMenuAdapter) target;
                SideMenuItem sideMenuItem = (SideMenuItem) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(sideMenuItem, "$sideMenuItem");
                // Same forwarding as kind 5, for side menu items.
                ListenerWrapper wrapper = adapter.clickListener;
                Objects.requireNonNull(wrapper);                ((Function1) wrapper.function).invoke(sideMenuItem);
            } break;
        }
    }

    /**
     * The overloads differ by argument types alone, and each one fixes kind to the case that casts
     * those types; kind 4 takes (tab, adapter), the reverse of kind 3's (adapter, holder).
     */
    public ActionClickListener(PopupMenuAdapter target, PopupMenuItem item) {
        super();        kind = 5;
        this.target = target; this.item = item;
    }

    public ActionClickListener(SideMenuAdapter target, SideMenuItem item) {
        super();        kind = 6;
        this.target = target; this.item = item;
    }

    public ActionClickListener(TabItem target, TabListAdapter item) {
        super();        kind = 4;
        this.target = target; this.item = item;
    }

    public ActionClickListener(BookmarkAdapter target, Bookmark item) {
        super();        kind = 0;
        this.target = target; this.item = item;
    }

    public ActionClickListener(HistoryAdapter target, SavedPageRecord item) {
        super();        kind = 1;
        this.target = target; this.item = item;
    }

    public ActionClickListener(GridItemAdapter target, LinkItem item) {
        super();        kind = 2;
        this.target = target; this.item = item;
    }

    public ActionClickListener(TabListAdapter target, TabListAdapter.TabViewHolder item) {
        super();        kind = 3;
        this.target = target; this.item = item;
    }
}
