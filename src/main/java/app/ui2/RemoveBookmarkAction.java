package app.ui2;

import o5.j_2;

import core.AppComponent;
import app.collections.g_2;

/**
 * Each call of b() issues one delete for the bookmark captured at construction.
 */
public final class RemoveBookmarkAction extends g_2 implements x5.a_2 {

    public final entity.LinkItem bookmark;

    @Override
    public Object b() {
        AppComponent.getDatabase().bookmarkDao().delete(bookmark);
        return j_2.a;
    }

    public RemoveBookmarkAction(entity.LinkItem bookmark) {
        super(0);
        this.bookmark = bookmark;
    }
}
