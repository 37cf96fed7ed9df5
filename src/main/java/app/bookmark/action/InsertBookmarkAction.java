package app.bookmark.action;

import data.Bookmark;
import core.AppComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InsertBookmarkAction extends Lambda<Unit> implements Function0<Unit> {

    public final Bookmark bookmark;

    /**
     * Calls the DAO insert directly from invoke(), on whichever thread calls it.
     */
    @Override public Unit invoke() {
        AppComponent.getDatabase().bookmarkDao().insert(bookmark);
        return Unit.INSTANCE;
    }

    public InsertBookmarkAction(Bookmark bookmark) {
        super(0);        this.bookmark = bookmark;
    }
}
