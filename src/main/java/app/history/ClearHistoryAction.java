package app.history;

import app.data.AppComponent;
import app.model.SavedPageRecord;
import o5.j_2;
import app.collections.g_2;

/** Removes the given record from the history store when invoked. */
public final class ClearHistoryAction extends g_2 implements x5.a_2 {

    public final SavedPageRecord item;

    /**
     * Each call removes the record and returns the same constant.
     */
    @Override
    public Object b() {
        AppComponent.get().historyStore().remove(item);
        return j_2.a;
    }

    public ClearHistoryAction(SavedPageRecord item) {
        super(0);
        this.item = item;
    }
}
