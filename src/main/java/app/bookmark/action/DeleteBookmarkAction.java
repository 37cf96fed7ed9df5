package app.bookmark.action;

import data.Bookmark;
import di.AppComponent;

import o5.j_2;

public final class DeleteBookmarkAction extends y5.g_2 implements x5.a_2 {

    public final Bookmark bookmark;

    /**
     * Calls the repository delete directly from b(), on whichever thread invokes b().
     */
    @Override public Object b() {
        AppComponent.getInstance().repository().delete(bookmark);
        return j_2.a;
    }

    public DeleteBookmarkAction(Bookmark bookmark) {
        super(0);        this.bookmark = bookmark;
    }
}
