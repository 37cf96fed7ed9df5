package app.history.fragment;

import core.AppComponent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that deletes every history entry; the history twin of ClearDataAction.
 */
public final class HistoryClearDataAction extends Lambda<Unit> implements Function0<Unit> {

    public static final HistoryClearDataAction INSTANCE = new HistoryClearDataAction();

    public HistoryClearDataAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        AppComponent.getDatabase().historyDao().clearAll();

        return Unit.INSTANCE;
    }
}
