/*
 * Stores, deletes and observes rows of the `history` table for HistoryDao, all on the one
 * RoomDatabase passed in. Each write runs one prepared statement in its own transaction, committed
 * only after the statement returns, so a throw leaves the table unchanged. insert and remove bind
 * a SavedPageRecord's fields by position through entity adapters, clearAll reuses one shared
 * DELETE, and history returns LiveData that Room re-queries whenever the table is invalidated.
 */
package history;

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

import app.model.SavedPageRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Room's implementation of {@link HistoryDao}, written by hand (no annotation processor). */
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedPageRecord> __insertionAdapterOfSavedPageRecord;

  private final EntityDeletionOrUpdateAdapter<SavedPageRecord> __deletionAdapterOfSavedPageRecord;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public HistoryDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedPageRecord = new EntityInsertionAdapter<SavedPageRecord>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT: a constraint conflict, such as an id already present, makes the insert throw,
        // and the enclosing transaction then rolls back.
        return "INSERT OR ABORT INTO `history` (`description`,`url`,`icon`,`time`,`date`,`sortingString`,`id`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SavedPageRecord entity) {
        bindString(statement, 1, entity.description);
        bindString(statement, 2, entity.url);
        if (entity.thumbnail == null) {
          statement.bindNull(3);
        } else {
          statement.bindBlob(3, entity.thumbnail);
        }
        bindString(statement, 4, entity.time);
        // The record's title goes into the `date` column, and history() reads that column back
        // into the same constructor slot, so the two mappings must change together.
        bindString(statement, 5, entity.title);
        bindString(statement, 6, entity.sortingString);
        bindId(statement, 7, entity.id);
      }
    };
    this.__deletionAdapterOfSavedPageRecord = new EntityDeletionOrUpdateAdapter<SavedPageRecord>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `history` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final SavedPageRecord entity) {
        // With a null id the WHERE reads `id = NULL`, which matches no row in SQL, so the call
        // deletes nothing.
        bindId(statement, 1, entity.id);
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM history";
      }
    };
  }

  /**
   * Null-aware binding: a null String field is stored as SQL NULL.
   */
  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindId(final SupportSQLiteStatement statement, final int index, final Integer id) {
    if (id == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, id);
    }
  }

  @Override
  public void insert(final SavedPageRecord record) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally commits only if setTransactionSuccessful was reached; if the
    // adapter throws, the insert is rolled back and the exception propagates.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSavedPageRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final SavedPageRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of deleted rows is dropped, so a record with no matching row is not an
      // error.
      __deletionAdapterOfSavedPageRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the outer finally, so the shared statement
    // is returned whether the delete succeeds or throws.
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
  public LiveData<List<SavedPageRecord>> history() {
    // Zero bind arguments. This query object lives as long as the LiveData, since every
    // invalidation runs the callable again with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM history ORDER BY id DESC", 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"history"}, false, new Callable<List<SavedPageRecord>>() {
      @Override
      public List<SavedPageRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSortingString = CursorUtil.getColumnIndexOrThrow(_cursor, "sortingString");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<SavedPageRecord> _result = new ArrayList<SavedPageRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SavedPageRecord _item = new SavedPageRecord(
                _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription),
                _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
                _cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getBlob(_cursorIndexOfThumbnail),
                _cursor.isNull(_cursorIndexOfTime) ? null : _cursor.getString(_cursorIndexOfTime),
                _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
                _cursor.isNull(_cursorIndexOfSortingString) ? null : _cursor.getString(_cursorIndexOfSortingString));
            // The constructor takes no id, so it is set afterwards; a NULL id stays null.
            _item.id = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room only when the callable is collected, because each re-run
        // reuses it.
        _statement.release();
      }
    });
  }
}
