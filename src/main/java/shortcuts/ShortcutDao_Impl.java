/*
 * Stores, updates, deletes and observes rows of the `shortcuts` table for ShortcutDao. Each write
 * runs one entity adapter inside its own transaction, committed only when the adapter returns, so
 * a thrown error changes nothing. Insert and update share bindColumns, which fills the four column
 * parameters in one order, and liveData returns LiveData that Room re-queries whenever the
 * shortcuts table is invalidated.
 */
package shortcuts;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.ShortcutDao;
import entity.LinkItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Room's implementation of {@link ShortcutDao}, written by hand (no annotation processor). */
public final class ShortcutDao_Impl implements ShortcutDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinkItem> __insertionAdapterOfShortcut;

  private final EntityDeletionOrUpdateAdapter<LinkItem> __deletionAdapterOfShortcut;

  private final EntityDeletionOrUpdateAdapter<LinkItem> __updateAdapterOfShortcut;

  public ShortcutDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortcut = new EntityInsertionAdapter<LinkItem>(__db) {
      @Override
      protected String createQuery() {
        // The LinkItem's title is stored in the `description` column, and liveData reads it back
        // from there. OR ABORT: a conflicting id makes the insert throw and the transaction roll
        // back.
        return "INSERT OR ABORT INTO `shortcuts` (`description`,`url`,`icon`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LinkItem entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfShortcut = new EntityDeletionOrUpdateAdapter<LinkItem>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `shortcuts` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LinkItem entity) {
        // A null id binds NULL, and `id = NULL` matches no row, so the delete removes nothing.
        bindId(statement, 1, entity.id);
      }
    };
    this.__updateAdapterOfShortcut = new EntityDeletionOrUpdateAdapter<LinkItem>(__db) {
      @Override
      protected String createQuery() {
        // Parameters 1 to 4 are the new values and 5 is the WHERE id; both ids come from
        // entity.id, so the row keeps its id, and a null id matches no row and updates nothing.
        return "UPDATE OR ABORT `shortcuts` SET `description` = ?,`url` = ?,`icon` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final LinkItem entity) {
        bindColumns(statement, entity);
        bindId(statement, 5, entity.id);
      }
    };
  }

  /**
   * Indices 1 to 4 follow the column lists of both the INSERT and the UPDATE; changing either
   * query's column order needs this order changed too.
   */
  private static void bindColumns(final SupportSQLiteStatement statement, final LinkItem entity) {
    if (entity.title == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.title);
    }
    if (entity.url == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.url);
    }
    if (entity.icon == null) {
      statement.bindNull(3);
    } else {
      statement.bindBlob(3, entity.icon);
    }
    bindId(statement, 4, entity.id);
  }

  /**
   * A present id is widened to long; null becomes SQL NULL.
   */
  private static void bindId(final SupportSQLiteStatement statement, final int index, final Integer id) {
    if (id == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, id);
    }
  }

  @Override
  public void insert(final LinkItem shortcut) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortcut.insert(shortcut);
      // Skipped when insert throws, so endTransaction below rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LinkItem shortcut) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned count of changed rows is dropped, so updating a missing row is not an error.
      __updateAdapterOfShortcut.handle(shortcut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LinkItem shortcut) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfShortcut.handle(shortcut);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LinkItem>> liveData() {
    // No ORDER BY, so the query fixes no row order. The query object lives as long as the LiveData
    // because each invalidation re-runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shortcuts", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"shortcuts"}, false, new Callable<List<LinkItem>>() {
      @Override
      public List<LinkItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so SELECT * column order does not matter; a missing column
          // throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table gives an empty list.
          final List<LinkItem> _result = new ArrayList<LinkItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new LinkItem(
                _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
                _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getBlob(_cursorIndexOfIcon),
                _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, since every re-query reuses the statement.
        _statement.release();
      }
    });
  }
}
