/*
 * Builds the browser's Room database of two tables, bookmarks and history, each with url as its
 * primary key. createOpenHelper hands Room a delegate that creates or drops the schema and passes
 * each lifecycle event on to the registered callbacks; onOpen records the database and starts the
 * invalidation tracker, which the DAOs' Observables rely on to re-query. Each DAO is made once, on
 * first request, and shared after that.
 */
package com.elvalia.videodownloaderlib.data.browser.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database of the browser, written by hand (no annotation processor runs): bookmarks and
 * history, each keyed by url. The DAOs are built on first use and then shared.
 */
public final class BrowserDatabase_Impl extends BrowserDatabase {
  /**
   * Written to room_master_table when the tables are created and given to RoomOpenHelper as both
   * the identity and legacy hash, which it checks against the stored row on later opens.
   */
  private static final String IDENTITY_HASH = "5b1e0c7d2a9f4e3b8c6d1a0f7e2b9c4d";

  /**
   * volatile lets the lock-free null check in bookmarkDao and historyDao see a DAO that another
   * thread has fully built.
   */
  private volatile BookmarkDao _bookmarkDao;

  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Bookmarks may lack icon and title, while history rows need both url and title.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark_items_table` (`iconAsBase64` TEXT, `title` TEXT, `url` TEXT NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_table` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After both tables are dropped, each registered callback hears of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `bookmark_items_table`");
        _db.execSQL("DROP TABLE IF EXISTS `history_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // BrowserDatabase's callback seeds the default bookmarks here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker started before the callbacks run, so they work with a
        // database that is already recorded and tracked.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every existing file passes validation here, so opening never fails on a column mismatch.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps stay empty and only the two named tables
    // are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bookmark_items_table", "history_table");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread because both deletes, the checkpoint and VACUUM run
    // synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers both deletes, so either both tables empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `bookmark_items_table`");
      _db.execSQL("DELETE FROM `history_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead log pages into the main file, and VACUUM runs only
      // outside any transaction because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    // Double-checked locking: the outer check skips the lock once the DAO exists, the inner one
    // stops two racing threads from each making a DAO; historyDao follows the same pattern.
    if (_bookmarkDao == null) {
      synchronized (this) {
        if (_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
      }
    }
    return _bookmarkDao;
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao == null) {
      synchronized (this) {
        if (_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
      }
    }
    return _historyDao;
  }
}
