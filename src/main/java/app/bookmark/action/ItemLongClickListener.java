/*
 * Handles long presses on bookmark, history and shortcut rows by opening an ActionMenu anchored at
 * the pressed view. The constructor used fixes kind and stores the adapter and row data.
 * onLongClick builds the menu from the adapter's context, sets a handler that receives the chosen
 * entry, adds the entries and shows it. The handler differs per kind, and the history menu has one
 * entry fewer than the other two.
 */
package app.bookmark.action;

import android.content.Context;
import android.view.View;

import data.Bookmark;
import app.history.HistoryAdapter;
import app.history.HistoryItemAction;
import entity.LinkItem;
import menu.ActionMenu;
import menu.ActionMenuItem;
import menu.ListenerWrapper;
import app.model.SavedPageRecord;
import app.ui2.GridItemAdapter;
import app.ui2.MenuActionHandler;

import com.pelrevia.cromevpn.browserproxyuc.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {

    /**
     * The adapter and row data; onLongClick casts them back according to kind.
     */
    public final Object target;
    public final Object item;
    public final int kind;

    /**
     * Returns true in all three branches, which consumes the long press so the row's click
     * listener does not also fire.
     */
    @Override public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                BookmarkAdapter adapter = (BookmarkAdapter) target;
                Bookmark bookmark = (Bookmark) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(bookmark, "$bookmark");
                Context context = adapter.host.requireContext();
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ActionMenu menu = new ActionMenu(context, view);
                BookmarkItemAction action = new BookmarkItemAction(bookmark, adapter);
                // The bookmark's handler is wrapped in a ListenerWrapper with 0 and set as the
                // menu's clickListener, so the entry the user picks is handed to it.
                menu.clickListener = new ListenerWrapper(action, 0);
                // IDs pair with labels as 101 delete, 102 edit, 103 share and 104 copy; entries
                // appear in the order added, so delete is last even though its ID is the lowest.
                menu.addItems(
                        new ActionMenuItem(102, R.string.edit,
                                R.drawable.ic_baseline_edit_24),
                        new ActionMenuItem(103, R.string.share,
                                R.drawable.ic_baseline_share_24),
                        new ActionMenuItem(104, R.string.copy,
                                R.drawable.ic_baseline_content_copy_24),
                        new ActionMenuItem(101, R.string.delete,
                                R.drawable.ic_baseline_delete_sweep_24)
                );
                menu.show();
                return true;
            }

            case 1: {
                HistoryAdapter adapter = (HistoryAdapter) target;
                SavedPageRecord history = (SavedPageRecord) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(history, "$history");
                Context context = adapter.fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ActionMenu menu = new ActionMenu(context, view);
                // The handler for history takes (adapter, history), the reverse of
                // BookmarkItemAction's (bookmark, adapter) argument order.
                HistoryItemAction action = new HistoryItemAction(adapter, history);
                menu.clickListener = new ListenerWrapper(action, 0);
                // History entries get no edit entry; only share, copy and delete, with the same
                // IDs as the other menus.
                menu.addItems(
                        new ActionMenuItem(103, R.string.share,
                                R.drawable.ic_baseline_share_24),
                        new ActionMenuItem(104, R.string.copy,
                                R.drawable.ic_baseline_content_copy_24),
                        new ActionMenuItem(101, R.string.delete,
                                R.drawable.ic_baseline_delete_sweep_24)
                );
                menu.show();
                return true;
            }

            // Covers kind 2, which only the third constructor sets, and would also take any other
            // kind value.
            default: {
                GridItemAdapter adapter = (GridItemAdapter) target;
                LinkItem shortcut = (LinkItem) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(shortcut, "$shortcut");
                Context context = adapter.context;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ActionMenu menu = new ActionMenu(context, view);
                // Shortcuts use MenuActionHandler, built from the shortcut and its adapter, with
                // the same four entries and IDs as bookmarks.
                MenuActionHandler handler = new MenuActionHandler(shortcut, adapter);
                menu.clickListener = new ListenerWrapper(handler, 0);
                menu.addItems(
                        new ActionMenuItem(102, R.string.edit,
                                R.drawable.ic_baseline_edit_24
                        ),
                        new ActionMenuItem(103, R.string.share,
                                R.drawable.ic_baseline_share_24
                        ),
                        new ActionMenuItem(104,
                                R.string.copy,
                                R.drawable.ic_baseline_content_copy_24
                        ),
                        new ActionMenuItem(101, R.string.delete,
                                R.drawable.ic_baseline_delete_sweep_24
                        )
                );
                menu.show();
                return true;
            }
        }
    }

    /**
     * Each overload fixes kind by its argument types, so the casts in onLongClick match what was
     * stored.
     */
    public ItemLongClickListener(BookmarkAdapter target, Bookmark item) {
        super();        kind = 0;
        this.target = target; this.item = item;
    }

    public ItemLongClickListener(HistoryAdapter target, SavedPageRecord item) {
        super();        kind = 1;
        this.target = target; this.item = item;
    }

    public ItemLongClickListener(GridItemAdapter target, LinkItem item) {
        super();        kind = 2;
        this.target = target; this.item = item;
    }
}
