package app.bookmark.action;

import data.Bookmark;
import core.AppComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteBookmarkAction extends Lambda<Unit> implements Function0<Unit> {

    public final Bookmark bookmark;

    /**
     * Calls the DAO delete directly from invoke(), on whichever thread calls it.
     */
    @Override public Unit invoke() {
        AppComponent.getDatabase().bookmarkDao().delete(bookmark);
        return Unit.INSTANCE;
    }

    public DeleteBookmarkAction(Bookmark bookmark) {
        super(0);        this.bookmark = bookmark;
    }
}
