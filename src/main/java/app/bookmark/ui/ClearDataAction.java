/*
 * A stateless singleton action that deletes every bookmark through the bookmark DAO;
 * ButtonClickListener hands it to doInBackground.
 */
package app.bookmark.ui;

import core.AppComponent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearDataAction extends Lambda<Unit> implements Function0<Unit> {

    public static final ClearDataAction INSTANCE = new ClearDataAction();

    public ClearDataAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        AppComponent.getDatabase().bookmarkDao().clearAll();

        return Unit.INSTANCE;
    }
}
