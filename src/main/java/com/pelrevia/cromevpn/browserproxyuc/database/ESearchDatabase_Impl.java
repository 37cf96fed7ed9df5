/*
 * Room implementation of ESearchDatabase. createOpenHelper wraps a RoomOpenHelper delegate that
 * creates, drops and validates the bookmarks, history and shortcuts tables at schema version 1,
 * and passes it to the framework SQLite open helper factory. The invalidation tracker watches the
 * same three tables so observers learn of writes. Each DAO accessor lazily creates one
 * implementation per database object through double-checked locking on a volatile field.
 * clearAllTables empties all three tables inside one transaction.
 */
package com.pelrevia.cromevpn.browserproxyuc.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import android.content.Context;

import dao.BookmarkDao;
import bookmarks.BookmarkDao_Impl;
import history.HistoryDao;
import history.HistoryDao_Impl;
import app.dao.ShortcutDao;
import shortcuts.ShortcutDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ESearchDatabase_Impl extends ESearchDatabase {
  public volatile BookmarkDao _bookmarkDao;

  public volatile HistoryDao _historyDao;

  public volatile ShortcutDao _shortcutDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version. The two trailing strings are the identity hash and the legacy
    // hash, which Room compares with the hash stored in room_master_table when it opens an
    // existing file. A mismatch with both makes the open fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the three tables. Each column here must agree with the expected columns checked
        // in onValidateSchema(), or opening an existing database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // history has the same four columns as bookmarks and shortcuts, plus three required text
        // columns: time, date and sortingString.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `sortingString` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shortcuts` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Uses INSERT OR REPLACE, so running this again overwrites the single fixed-id row and
        // never adds a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash to RoomOpenHelper below, and a schema change
        // must keep the two equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8b338234571e74f17089dcb043f9be8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by the destructive fallback migration set in ESearchDatabase, followed by
        // createAllTables. room_master_table is not dropped, and the recreate step rewrites its
        // hash row.
        _db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `shortcuts`");
      }

      // Nothing is seeded when the file is first created, so all three tables start empty.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Without this the invalidation tracker never starts and no LiveData query refreshes.
        mDatabase = _db;
        // mDatabase must be assigned before this call because the tracker runs its setup queries
        // through the database.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary key position, default value and
        // creation source. id has notNull false and position 1, which matches the INTEGER PRIMARY
        // KEY AUTOINCREMENT declaration that has no NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<String, TableInfo.Column>(4);
        _columnsBookmarks.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsBookmarks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarks = new TableInfo("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
        // TableInfo.read reads the live schema from the open file. equals compares columns,
        // foreign keys and indices, so any extra, missing or retyped column fails here. The
        // returned message shows both the expected and the found schema.
        final TableInfo _existingBookmarks = TableInfo.read(_db, "bookmarks");
        if (! _infoBookmarks.equals(_existingBookmarks)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmarks(com.pelrevia.cromevpn.browserproxyuc.database.bookmarks.Bookmark).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        // Sized for the seven history columns, checked the same way as bookmarks.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsHistory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsHistory.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsHistory.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsHistory.put("sortingString", new TableInfo.Column("sortingString", "TEXT", true, 0, null, 1));
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.pelrevia.cromevpn.browserproxyuc.database.hist.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // shortcuts uses the same four-column layout as bookmarks.
        final HashMap<String, TableInfo.Column> _columnsShortcuts = new HashMap<String, TableInfo.Column>(4);
        _columnsShortcuts.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsShortcuts.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsShortcuts.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsShortcuts.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortcuts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortcuts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortcuts = new TableInfo("shortcuts", _columnsShortcuts, _foreignKeysShortcuts, _indicesShortcuts);
        final TableInfo _existingShortcuts = TableInfo.read(_db, "shortcuts");
        if (! _infoShortcuts.equals(_existingShortcuts)) {
          return new RoomOpenHelper.ValidationResult(false, "shortcuts(com.pelrevia.cromevpn.browserproxyuc.database.shortcuts.Shortcut).\n"
                  + " Expected:\n" + _infoShortcuts + "\n"
                  + " Found:\n" + _existingShortcuts);
        }
        // Reached only when all three tables match. A failure at any earlier table returns
        // immediately, so later tables are not checked.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e8b338234571e74f17089dcb043f9be8", "c7bdc9b48a4b981aded9076e7854e36b");
    final Context _context = config.context;
    final String _name = config.name;
    // The open helper needs a context, so a configuration without one is rejected before the
    // factory is touched.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Fails if the configured factory is of another type
    final FrameworkSQLiteOpenHelperFactory _factory = (FrameworkSQLiteOpenHelperFactory) config.sqliteOpenHelperFactory;
    // The helper opens the file named in the configuration. Its callback is the RoomOpenHelper
    // above, which runs create, validate and open.
    return _factory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. Only the three named tables
    // are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmarks","history","shortcuts");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShortcutDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, and getAutoMigrations() below returns none.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations, which matches the empty spec set above.
    return Arrays.asList();
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back
      // all three, so the tables are never half cleared. DELETE does not reset AUTOINCREMENT
      // counters, so new ids continue after the old highest ones.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookmarks`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `shortcuts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // The fast path reads the volatile field without locking. The second null check inside
    // synchronized(this) keeps two racing first calls from building two instances. historyDao and
    // shortcutDao follow the same pattern.
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public ShortcutDao shortcutDao() {
    if (_shortcutDao != null) {
      return _shortcutDao;
    } else {
      synchronized(this) {
        if(_shortcutDao == null) {
          _shortcutDao = new ShortcutDao_Impl(this);
        }
        return _shortcutDao;
      }
    }
  }
}
