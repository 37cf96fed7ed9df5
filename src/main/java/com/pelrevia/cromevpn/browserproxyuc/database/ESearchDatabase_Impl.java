package com.pelrevia.cromevpn.browserproxyuc.database;

import a1.d_2;
import a1.j_2;
import a1.m_2;

import android.content.Context;

import bookmarks.BookmarkDao;
import bookmarks.BookmarkDao_Impl;
import history.HistoryDao;
import history.HistoryDao_Impl;
import shortcuts.ShortcutDao;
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
  public d1.b_2 d(d_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(1) {
      @Override
      public void a(d1.a_2 _db) {
        // Creates the three tables. Each column here must agree with the expected columns checked
        // in b(), or opening an existing database fails validation.
        _db.l("CREATE TABLE IF NOT EXISTS `bookmarks` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.l("CREATE TABLE IF NOT EXISTS `history` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `sortingString` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.l("CREATE TABLE IF NOT EXISTS `shortcuts` (`description` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.l("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash to m_2 below, and a schema change
        // must keep the two equal.
        _db.l("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e8b338234571e74f17089dcb043f9be8')");
      }

      @Override
      public m_2.b_2 b(d1.a_2 _db) {
        // The boolean is true exactly where the CREATE statement says NOT NULL, and the 1 marks id
        // as the primary key. Map capacities equal the column counts, 4 here and 7 for history.
        final HashMap<String, c1.d_2.a_2> _columnsBookmarks = new HashMap<String, c1.d_2.a_2>(4);
        _columnsBookmarks.put("description", new c1.d_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("url", new c1.d_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsBookmarks.put("icon", new c1.d_2.a_2("icon", "BLOB", false, 0, null, 1));
        _columnsBookmarks.put("id", new c1.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        final HashSet<c1.d_2.b_2> _foreignKeysBookmarks = new HashSet<c1.d_2.b_2>(0);
        final HashSet<c1.d_2.d_3> _indicesBookmarks = new HashSet<c1.d_2.d_3>(0);
        final c1.d_2 _infoBookmarks = new c1.d_2("bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
        final c1.d_2 _existingBookmarks = c1.d_2.a(_db, "bookmarks");
        // Validation stops at the first table that differs, so later tables are not compared. The
        // message shows both the expected and the found table info.
        if (! _infoBookmarks.equals(_existingBookmarks)) {
          return new m_2.b_2(false, "bookmarks(com.pelrevia.cromevpn.browserproxyuc.database.bookmarks.Bookmark).\n"
                  + " Expected:\n" + _infoBookmarks + "\n"
                  + " Found:\n" + _existingBookmarks);
        }
        final HashMap<String, c1.d_2.a_2> _columnsHistory = new HashMap<String, c1.d_2.a_2>(7);
        _columnsHistory.put("description", new c1.d_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsHistory.put("url", new c1.d_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsHistory.put("icon", new c1.d_2.a_2("icon", "BLOB", false, 0, null, 1));
        _columnsHistory.put("time", new c1.d_2.a_2("time", "TEXT", true, 0, null, 1));
        _columnsHistory.put("date", new c1.d_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsHistory.put("sortingString", new c1.d_2.a_2("sortingString", "TEXT", true, 0, null, 1));
        _columnsHistory.put("id", new c1.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        final HashSet<c1.d_2.b_2> _foreignKeysHistory = new HashSet<c1.d_2.b_2>(0);
        final HashSet<c1.d_2.d_3> _indicesHistory = new HashSet<c1.d_2.d_3>(0);
        final c1.d_2 _infoHistory = new c1.d_2("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final c1.d_2 _existingHistory = c1.d_2.a(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new m_2.b_2(false, "history(com.pelrevia.cromevpn.browserproxyuc.database.hist.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        final HashMap<String, c1.d_2.a_2> _columnsShortcuts = new HashMap<String, c1.d_2.a_2>(4);
        _columnsShortcuts.put("description", new c1.d_2.a_2("description", "TEXT", true, 0, null, 1));
        _columnsShortcuts.put("url", new c1.d_2.a_2("url", "TEXT", true, 0, null, 1));
        _columnsShortcuts.put("icon", new c1.d_2.a_2("icon", "BLOB", false, 0, null, 1));
        _columnsShortcuts.put("id", new c1.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        final HashSet<c1.d_2.b_2> _foreignKeysShortcuts = new HashSet<c1.d_2.b_2>(0);
        final HashSet<c1.d_2.d_3> _indicesShortcuts = new HashSet<c1.d_2.d_3>(0);
        final c1.d_2 _infoShortcuts = new c1.d_2("shortcuts", _columnsShortcuts, _foreignKeysShortcuts, _indicesShortcuts);
        final c1.d_2 _existingShortcuts = c1.d_2.a(_db, "shortcuts");
        if (! _infoShortcuts.equals(_existingShortcuts)) {
          return new m_2.b_2(false, "shortcuts(com.pelrevia.cromevpn.browserproxyuc.database.shortcuts.Shortcut).\n"
                  + " Expected:\n" + _infoShortcuts + "\n"
                  + " Found:\n" + _existingShortcuts);
        }
        // Reached only when all three tables match their expected columns.
        return new m_2.b_2(true, null);
      }
    }, "e8b338234571e74f17089dcb043f9be8", "c7bdc9b48a4b981aded9076e7854e36b");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context is rejected here, before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // Fails if the configured factory is of another type
    final e1.c_2 _factory = (e1.c_2) config.a;
    return new e1.b_2(_context, _name, _openCallback, false);
  }

  @Override
  public j_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views. The names match the three tables created above.
    return new j_2(this, _shadowTablesMap, _viewTables, "bookmarks","history","shortcuts");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    // Every DAO is registered with an empty converter list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(ShortcutDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends b1.a_2>> f() {
    // No auto-migration specs are declared, and e() below returns no migrations.
    final HashSet<Class<? extends b1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends b1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<b1.b_2> e(
      final Map<Class<? extends b1.a_2>, b1.a_2> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Double-checked creation. The volatile field lets the unlocked read see a fully built DAO,
    // and the second check under the lock keeps one instance per database. historyDao and
    // shortcutDao follow the same rule.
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
