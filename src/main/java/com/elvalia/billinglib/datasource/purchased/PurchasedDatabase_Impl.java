/*
 * Defines a Room database over two purchase tables, in_app_purchased and subscription_purchased,
 * at schema version 2. createOpenHelper builds a RoomOpenHelper delegate that creates, drops,
 * opens and validates those tables, and installs it as the callback of the SQLite helper made by
 * the configured factory. createInvalidationTracker watches the same two tables, so reactive DAO
 * queries run again after writes. Each DAO accessor builds its DAO on first use, bound to this
 * database, and returns that same instance on later calls. clearAllTables empties both tables in
 * one transaction and then compacts the file.
 */
package com.elvalia.billinglib.datasource.purchased;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedDaoImpl;
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedDao;
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedDao;
import com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PurchasedDatabase_Impl extends PurchasedDatabase {
  /**
   * Stays null until the first purchasedDao call. It is volatile so that a thread reading it
   * outside the lock sees a fully built instance.
   */
  private volatile PurchasedDao inAppPurchasedDao;

  /**
   * Cached DAO for subscriptionDao, published under the same lazy, volatile scheme as the in-app
   * DAO.
   */
  private volatile SubscriptionPurchasedDao subscriptionPurchasedDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to choose between creating, migrating or only opening the
    // database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // orderId is the only primary key column. Because the DAO inserts use INSERT OR REPLACE, a
        // second purchase with the same orderId overwrites the earlier row instead of failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `in_app_purchased` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `isAcknowledged` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        // Has the same six columns as the in-app table plus autoRenewing. Booleans are kept as
        // INTEGER 0 or 1 by the DAO bind code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_purchased` (`orderId` TEXT NOT NULL, `productId` TEXT NOT NULL, `purchasedToken` TEXT NOT NULL, `isAcknowledged` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseState` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema hash in the bookkeeping table. The same string is passed as the first
        // hash to RoomOpenHelper, which checks the stored value against it when the database is
        // opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8c22353a8a0a10ca25c26edf3acad077')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. The registered callbacks are then told that a
        // destructive migration discarded their data.
        _db.execSQL("DROP TABLE IF EXISTS `in_app_purchased`");
        _db.execSQL("DROP TABLE IF EXISTS `subscription_purchased`");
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
        // The database handle is stored and the invalidation tracker is set up before the user
        // callbacks run. That way a callback that queries from onOpen already has an open database
        // with change tracking.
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
        // Clears any FTS sync triggers before a migration runs. The shadow-table map is empty, so
        // this schema declares no FTS tables of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected table description and compares it with what TableInfo.read finds in
        // the file. Map order does not matter, but each column's name, type, NOT NULL flag and
        // primary-key position must match.
        final HashMap<String, TableInfo.Column> _columnsInAppPurchased = new HashMap<String, TableInfo.Column>(6);
        // A primary-key position of 1 marks orderId as the sole key column; every other column
        // carries 0.
        _columnsInAppPurchased.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
        _columnsInAppPurchased.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsInAppPurchased.put("purchasedToken", new TableInfo.Column("purchasedToken", "TEXT", true, 0, null, 1));
        _columnsInAppPurchased.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
        _columnsInAppPurchased.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsInAppPurchased.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInAppPurchased = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInAppPurchased = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInAppPurchased = new TableInfo("in_app_purchased", _columnsInAppPurchased, _foreignKeysInAppPurchased, _indicesInAppPurchased);
        final TableInfo _existingInAppPurchased = TableInfo.read(_db, "in_app_purchased");
        // The first mismatch returns a failed result that holds both descriptions, and the
        // subscription table is then not checked.
        if (! _infoInAppPurchased.equals(_existingInAppPurchased)) {
          return new RoomOpenHelper.ValidationResult(false, "in_app_purchased(com.elvalia.billinglib.datasource.purchased.inapps.local.InAppPurchasedItem).\n"
                  + " Expected:\n" + _infoInAppPurchased + "\n"
                  + " Found:\n" + _existingInAppPurchased);
        }
        final HashMap<String, TableInfo.Column> _columnsSubscriptionPurchased = new HashMap<String, TableInfo.Column>(7);
        _columnsSubscriptionPurchased.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
        _columnsSubscriptionPurchased.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, 1));
        _columnsSubscriptionPurchased.put("purchasedToken", new TableInfo.Column("purchasedToken", "TEXT", true, 0, null, 1));
        _columnsSubscriptionPurchased.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionPurchased.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionPurchased.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsSubscriptionPurchased.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptionPurchased = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptionPurchased = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptionPurchased = new TableInfo("subscription_purchased", _columnsSubscriptionPurchased, _foreignKeysSubscriptionPurchased, _indicesSubscriptionPurchased);
        final TableInfo _existingSubscriptionPurchased = TableInfo.read(_db, "subscription_purchased");
        if (! _infoSubscriptionPurchased.equals(_existingSubscriptionPurchased)) {
          return new RoomOpenHelper.ValidationResult(false, "subscription_purchased(com.elvalia.billinglib.datasource.purchased.subscriptions.local.SubscriptionPurchasedItem).\n"
                  + " Expected:\n" + _infoSubscriptionPurchased + "\n"
                  + " Found:\n" + _existingSubscriptionPurchased);
        }
        // Both tables matched, so the result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "8c22353a8a0a10ca25c26edf3acad077", "d9108194a2c0acae0913f43804d743a6");
    // Because the RoomOpenHelper is the SQLite callback, the factory's helper routes create,
    // upgrade and open through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables are observed. A committed write to either one notifies the observers
    // registered for it, such as observePurchasedItems.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "in_app_purchased","subscription_purchased");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `in_app_purchased`");
      _db.execSQL("DELETE FROM `subscription_purchased`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction has ended, so rows still in the write-ahead log
      // reach the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when an outer transaction is still
      // open, for example when clearAllTables is called from within another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PurchasedDao purchasedDao() {
    // This is double-checked locking. The unlocked read serves every call after the first. The
    // second null check under the lock stops two racing first callers from each building a DAO.
    if (inAppPurchasedDao != null) {
      return inAppPurchasedDao;
    } else {
      synchronized(this) {
        if(inAppPurchasedDao == null) {
          inAppPurchasedDao = new InAppPurchasedDaoImpl(this);
        }
        return inAppPurchasedDao;
      }
    }
  }

  @Override
  public SubscriptionPurchasedDao subscriptionDao() {
    if (subscriptionPurchasedDao != null) {
      return subscriptionPurchasedDao;
    } else {
      synchronized(this) {
        if(subscriptionPurchasedDao == null) {
          subscriptionPurchasedDao = new SubscriptionPurchasedDaoImpl(this);
        }
        return subscriptionPurchasedDao;
      }
    }
  }
}
