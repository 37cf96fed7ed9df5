package app.dao;

import androidx.lifecycle.LiveData;

import entity.LinkItem;

import java.util.List;

/** Access to the {@code shortcuts} table; implemented by {@code shortcuts.ShortcutDao_Impl}. */
public interface ShortcutDao {
    void insert(LinkItem shortcut);

    /** Rewrites the row with the shortcut's id. */
    void update(LinkItem shortcut);

    /** Deletes the row with the shortcut's id. */
    void delete(LinkItem shortcut);

    LiveData<List<LinkItem>> liveData();
}
