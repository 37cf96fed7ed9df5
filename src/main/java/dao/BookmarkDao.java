package dao;

import androidx.lifecycle.LiveData;

import data.Bookmark;

import java.util.List;

/** Access to the {@code bookmarks} table; implemented by {@code bookmarks.BookmarkDao_Impl}. */
public interface BookmarkDao {
    void insert(Bookmark bookmark);

    /** Rewrites the row with the bookmark's id. */
    void update(Bookmark bookmark);

    /** Deletes the row with the bookmark's id. */
    void delete(Bookmark bookmark);

    void clearAll();

    LiveData<List<Bookmark>> bookmarks();
}
