package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import core.AppComponent;
import kotlin.jvm.internal.Lambda;

/**
 * Each call of invoke() issues one delete for the bookmark captured at construction.
 */
public final class RemoveBookmarkAction extends Lambda<Unit> implements Function0<Unit> {

    public final entity.LinkItem bookmark;

    @Override
    public Unit invoke() {
        AppComponent.getDatabase().shortcutDao().delete(bookmark);
        return Unit.INSTANCE;
    }

    public RemoveBookmarkAction(entity.LinkItem bookmark) {
        super(0);
        this.bookmark = bookmark;
    }
}
