/*
 * Maps Bookmark objects to the bookmarks table through Room's statement helpers. Insert, update
 * and delete each run one prepared statement inside their own transaction, filled by the shared
 * bindColumns and bindId helpers. clearAll borrows a shared statement, and bookmarks returns
 * LiveData that queries the whole table again whenever Room reports it changed. The Bookmark field
 * title is stored in the description column.
 */
package bookmarks;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import dao.BookmarkDao;
import data.Bookmark;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Room's implementation of {@link BookmarkDao}, written by hand (no annotation processor). */
public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  private final EntityDeletionOrUpdateAdapter<Bookmark> __deletionAdapterOfBookmark;

  private final EntityDeletionOrUpdateAdapter<Bookmark> __updateAdapterOfBookmark;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public BookmarkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      protected String createQuery() {
        // With OR ABORT a constraint conflict throws instead of replacing the existing row.
        return "INSERT OR ABORT INTO `bookmarks` (`description`,`url`,`icon`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Bookmark entity) {
        bindColumns(statement, entity);
      }
    };
    this.__deletionAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `bookmarks` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Bookmark entity) {
        // Only the id is bound; a Bookmark with a null id binds NULL, and id = NULL matches no
        // row, so nothing is deleted.
        bindId(statement, 1, entity.id);
      }
    };
    this.__updateAdapterOfBookmark = new EntityDeletionOrUpdateAdapter<Bookmark>(__db) {
      @Override
      protected String createQuery() {
        // Parameters 1 to 4 take the new values and 5 picks the row to match; both id slots get
        // the same value, e.g. id 7 binds 7 at 4 and at 5, so the row keeps its id.
        return "UPDATE OR ABORT `bookmarks` SET `description` = ?,`url` = ?,`icon` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Bookmark entity) {
        bindColumns(statement, entity);
        bindId(statement, 5, entity.id);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM bookmarks";
      }
    };
  }

  /**
   * Fills parameters 1 to 4 in the column order of the insert and update queries: description from
   * title, url, icon as a blob, then id; each null field becomes SQL NULL.
   */
  private static void bindColumns(final SupportSQLiteStatement statement, final Bookmark entity) {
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
   * Binds the Integer as a long, or NULL when it is null, so unboxing never throws here.
   */
  private static void bindId(final SupportSQLiteStatement statement, final int index, final Integer id) {
    if (id == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, id);
    }
  }

  @Override
  public void insert(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    // If the adapter call throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Bookmark bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookmark.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally, so it goes back even when the
    // transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Bookmark>> bookmarks() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks", 0);
    // Room watches the bookmarks table and, on each change it reports, runs the Callable again and
    // posts a new full list; false means the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails when a column is absent from the result instead of reading
          // a wrong index.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each column is checked for NULL first, so a NULL id or field stays null in the
            // Bookmark instead of becoming a value.
            _result.add(new Bookmark(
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
        // The acquired query is released only when the Callable is garbage-collected, since every
        // rerun reuses it.
        _statement.release();
      }
    });
  }
}
