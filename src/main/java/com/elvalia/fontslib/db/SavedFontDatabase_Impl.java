/*
 * Room calls createOpenHelper to get the SQLite helper, whose RoomOpenHelper delegate creates,
 * drops, opens and validates the schema. createInvalidationTracker names saved_fonts as the one
 * observed table, clearAllTables empties it, and getSavedFontDao hands out the DAO. onOpen has to
 * store the database and start the invalidation tracker, which is how the DAO's getAll learns of
 * changes.
 */
package com.elvalia.fontslib.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database of the saved fonts, written by hand (no annotation processor runs): one table,
 * saved_fonts, keyed by fontId. The DAO is built on first use and then shared.
 */
public final class SavedFontDatabase_Impl extends SavedFontDatabase {
  /**
   * Written into room_master_table on create, and passed to RoomOpenHelper as both the identity
   * and the legacy hash it checks the stored value against.
   */
  private static final String IDENTITY_HASH = "0d6f2c4a9b8e7d1c3f5a6b7c8d9e0f1a";

  private volatile SavedFontDao _savedFontDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the delegate's hooks run through the callback set on the helper
    // configuration below.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_fonts` (`fontId` TEXT NOT NULL, PRIMARY KEY(`fontId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps a single master row, which INSERT OR REPLACE overwrites on each
        // create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only saved_fonts is dropped; each registered callback is then told about the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `saved_fonts`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker started before user callbacks run,
        // so they see a ready database.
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
        // Version 1 is the only schema; the table is the one createAllTables makes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Taking the context and name from Room's configuration, with _openHelper as the callback,
    // routes SQLite's create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views; only saved_fonts is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_fonts");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `saved_fonts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, and VACUUM runs only when no outer
      // transaction is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SavedFontDao getSavedFontDao() {
    // Double-checked locking on the volatile field: the common path skips the lock, and at most
    // one SavedFontDao_Impl is made per database.
    if (_savedFontDao == null) {
      synchronized (this) {
        if (_savedFontDao == null) {
          _savedFontDao = new SavedFontDao_Impl(this);
        }
      }
    }
    return _savedFontDao;
  }
}
