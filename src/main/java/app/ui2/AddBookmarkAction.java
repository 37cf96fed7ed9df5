package app.ui2;

import o5.j_2;

import core.AppComponent;
import entity.LinkItem;
import app.collections.g_2;

/**
 * Each call of b() passes the same captured bookmark to insert, and nothing here stops repeat
 * calls.
 */
public final class AddBookmarkAction extends g_2 implements x5.a_2 {

    public final LinkItem bookmark;

    @Override
    public Object b() {
        AppComponent.getDatabase().bookmarkDao().insert(bookmark);
        return j_2.a;
    }

    public AddBookmarkAction(LinkItem linkItem) {
        super(0);
        this.bookmark = linkItem;
    }
}
