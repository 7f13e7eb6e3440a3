/*
 * Backs RecordDatabase with a single table, record_entity, keyed by url. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, validates and opens the schema, and hands it as
 * the callback to the configured SQLite open-helper factory. createInvalidationTracker watches
 * record_entity. clearAllTables empties that table in a transaction and follows with a WAL
 * checkpoint and VACUUM. dao lazily creates one RecordDaoImpl per database instance.
 */
package com.elvalia.filebox.recorder.client;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RecordDatabase_Impl extends RecordDatabase {
  /**
   * The field is volatile so that the unlocked read in dao sees an instance fully published by
   * another thread.
   */
  private volatile RecordDao _recordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version this delegate describes; RoomOpenHelper compares it with the stored
    // version to decide whether to create, migrate or just open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must match the expected TableInfo in
        // onValidateSchema, or opening fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The value written here equals the first string passed after the delegate, which
        // RoomOpenHelper compares against on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only record_entity is dropped; each registered callback is then told of the destructive
        // migration with the same database handle.
        _db.execSQL("DROP TABLE IF EXISTS `record_entity`");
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
        // mDatabase is set before the tracker setup and callbacks, so both can use the open
        // database.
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
        final HashMap<String, TableInfo.Column> _columnsRecordEntity = new HashMap<String, TableInfo.Column>(9);
        // url has primary-key position 1, the only nonzero position, which matches PRIMARY
        // KEY(`url`). Every column is NOT NULL with no default.
        _columnsRecordEntity.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
        _columnsRecordEntity.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("encoded_file_name", new TableInfo.Column("encoded_file_name", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_extension", new TableInfo.Column("file_extension", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        _columnsRecordEntity.put("last_read_at", new TableInfo.Column("last_read_at", "INTEGER", true, 0, null, 1));
        _columnsRecordEntity.put("etag", new TableInfo.Column("etag", "TEXT", true, 0, null, 1));
        _columnsRecordEntity.put("file_total_length", new TableInfo.Column("file_total_length", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordEntity = new TableInfo("record_entity", _columnsRecordEntity, _foreignKeysRecordEntity, _indicesRecordEntity);
        // This reads the table as it exists on disk. Any difference in columns, foreign keys or
        // indices fails validation, and the message prints both expected and found.
        final TableInfo _existingRecordEntity = TableInfo.read(_db, "record_entity");
        if (! _infoRecordEntity.equals(_existingRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n"
                  + " Expected:\n" + _infoRecordEntity + "\n"
                  + " Found:\n" + _existingRecordEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4824532f49b6be659dcdcc33eef29a4e", "563562b0944b9ac5c81f40610d5dcca3");
    // Because the helper is created from the configuration's factory with this callback, table
    // creation, migration and validation all run inside RoomOpenHelper when the database is first
    // opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker observes only record_entity.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_entity");
  }

  @Override
  public void clearAllTables() {
    // This fails on the main thread unless main-thread queries are allowed in the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction; the table itself remains.
      _db.execSQL("DELETE FROM `record_entity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally after the transaction ends, whether or not the delete succeeded. The
      // checkpoint's cursor is closed immediately because only its side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this database.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public RecordDao dao() {
    // The fast path skips locking once the instance exists. Otherwise the check is repeated under
    // the lock, so two racing threads still create only one RecordDaoImpl.
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }
}
