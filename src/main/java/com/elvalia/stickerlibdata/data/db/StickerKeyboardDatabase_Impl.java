/*
 * Concrete Room database behind StickerKeyboardDatabase. createOpenHelper supplies a
 * RoomOpenHelper delegate that creates or drops the three tables and the identity row in
 * room_master_table. The delegate forwards create, open and destructive-migration events to the
 * registered callbacks and accepts any existing schema as valid. createInvalidationTracker watches
 * the same three tables, so observers are told about writes to them. clearAllTables empties those
 * tables in one transaction, and each DAO getter builds its _Impl once under double-checked
 * locking.
 */
package com.elvalia.stickerlibdata.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database of the sticker library, written by hand (no annotation processor runs): it creates
 * the three tables whose SQL the DAO _Impl classes run. Each DAO is built on first use and shared.
 */
public final class StickerKeyboardDatabase_Impl extends StickerKeyboardDatabase {
  /**
   * Written into room_master_table on creation and passed as both the current and legacy hash, so
   * an opened file is compared against this one value.
   */
  private static final String IDENTITY_HASH = "5a1f0c3b7d2e4f6a8b9c0d1e2f3a4b5c";

  /**
   * volatile, so a DAO published inside the lock is seen fully built by threads that read it
   * without locking.
   */
  private volatile StickerCategoryDao _stickerCategoryDao;

  private volatile StickerCollectionDao _stickerCollectionDao;

  private volatile StickerMarketDao _stickerMarketDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 here must equal the version in the @Database annotation.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by categoryId. List-valued fields such as collectionMetadataList and
        // availableAppTypes are stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT, `categoryName` TEXT, `iconUrl` TEXT, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT, `spanCount` INTEGER NOT NULL, `abGroup` TEXT, `availableAppTypes` TEXT, PRIMARY KEY(`categoryId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_collection` (`collectionId` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `collectionName` TEXT, `collectionStickers` TEXT, `availableAppTypes` TEXT, `localeNames` TEXT, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))");
        // Repeats the category columns plus market images, collectionId and isDownloaded, keyed by
        // marketGroupId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_market` (`marketGroupId` TEXT NOT NULL, `marketGroupPreviewImage` TEXT, `marketDetailCoverImage` TEXT, `availableType` TEXT, `categoryId` TEXT, `collectionMetadataList` TEXT, `categoryName` TEXT, `iconUrl` TEXT, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT, `spanCount` INTEGER NOT NULL, `abGroup` TEXT, `availableAppTypes` TEXT, `collectionId` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`marketGroupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row even if creation is repeated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three data tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `sticker_category`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_collection`");
        _db.execSQL("DROP TABLE IF EXISTS `sticker_market`");
        // Destructive migration: the callback in DBServiceLocator clears the preferences too.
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
        // Set before tracking and callbacks, so both see the open connection.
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
        // Removes FTS sync triggers before migration; this schema creates none.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Valid for any schema found, so a column mismatch is not caught at open.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Version 1 is the only schema; the tables are the ones createAllTables makes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The helper uses the database name from the Room configuration, with the open helper above as
    // its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views are tracked, only the three base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sticker_category", "sticker_collection", "sticker_market");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sticker_category`");
      _db.execSQL("DELETE FROM `sticker_collection`");
      _db.execSQL("DELETE FROM `sticker_market`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, so the write-ahead log is checkpointed even if
      // a delete failed. VACUUM is skipped while a transaction is still open, because SQLite
      // refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StickerCategoryDao getStickerCategoryDao() {
    // First check without the lock, second under it. Two threads racing on first use build one
    // StickerCategoryDao_Impl, not two.
    if (_stickerCategoryDao == null) {
      synchronized (this) {
        if (_stickerCategoryDao == null) {
          _stickerCategoryDao = new StickerCategoryDao_Impl(this);
        }
      }
    }
    return _stickerCategoryDao;
  }

  @Override
  public StickerCollectionDao getStickerCollectionDao() {
    if (_stickerCollectionDao == null) {
      synchronized (this) {
        if (_stickerCollectionDao == null) {
          _stickerCollectionDao = new StickerCollectionDao_Impl(this);
        }
      }
    }
    return _stickerCollectionDao;
  }

  @Override
  public StickerMarketDao getStickerMarketDao() {
    if (_stickerMarketDao == null) {
      synchronized (this) {
        if (_stickerMarketDao == null) {
          _stickerMarketDao = new StickerMarketDao_Impl(this);
        }
      }
    }
    return _stickerMarketDao;
  }
}
