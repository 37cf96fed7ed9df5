/*
 * Wraps a saved-page record in a no-argument Kotlin function, so a caller can hold the deletion
 * and run it later by invoking the action.
 */
package app.history;

import core.AppComponent;
import app.model.SavedPageRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Removes the given record from the history store when invoked. */
public final class ClearHistoryAction extends Lambda<Unit> implements Function0<Unit> {

    public final SavedPageRecord item;

    @Override
    public Unit invoke() {
        AppComponent.getDatabase().historyDao().remove(item);
        return Unit.INSTANCE;
    }

    public ClearHistoryAction(SavedPageRecord item) {
        // Passes 0 to Lambda as the function's arity, matching Function0, which takes no
        // arguments.
        super(0);
        this.item = item;
    }
}
