package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import core.AppComponent;
import entity.LinkItem;
import kotlin.jvm.internal.Lambda;

/**
 * Each call of invoke() passes the same captured bookmark to insert, and nothing here stops repeat
 * calls.
 */
public final class AddBookmarkAction extends Lambda<Unit> implements Function0<Unit> {

    public final LinkItem bookmark;

    @Override
    public Unit invoke() {
        AppComponent.getDatabase().shortcutDao().insert(bookmark);
        return Unit.INSTANCE;
    }

    public AddBookmarkAction(LinkItem linkItem) {
        super(0);
        this.bookmark = linkItem;
    }
}
