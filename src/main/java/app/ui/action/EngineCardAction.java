package app.ui.action;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

/**
 * Animation action of the engine card: with a callback it runs the callback (when there is one);
 * with a PageListFragment it ends the card's hide after an engine was picked from it.
 */
public final class EngineCardAction implements Runnable {
    public final Function0<?> callback;
    public final PageListFragment pageList;

    public EngineCardAction(Function0<?> callback) {
        this.callback = callback;
        this.pageList = null;
    }

    public EngineCardAction(PageListFragment pageList) {
        this.callback = null;
        this.pageList = pageList;
    }

    @Override
    public void run() {
        if (pageList == null) {
            if (callback != null) {
                callback.invoke();
            }
            return;
        }
        // The engine row shows the picked engine again and the FAB comes back.
        RecyclerView.Adapter<?> rowAdapter = pageList.recyclerView.getAdapter();
        if (rowAdapter != null) {
            rowAdapter.notifyDataSetChanged();
        }
        if (pageList.fab != null) {
            pageList.fab.show();
        }
    }
}
