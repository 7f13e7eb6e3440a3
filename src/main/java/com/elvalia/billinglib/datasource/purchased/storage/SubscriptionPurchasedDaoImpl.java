/*
 * Implements the Room DAO for the subscription_purchased table, whose PurchasedItem rows carry an
 * autoRenewing flag beyond the in-app columns. Writes go through a reusable INSERT OR REPLACE
 * adapter or a shared DELETE statement, each wrapped in a transaction. replacePurchasedItems runs
 * the interface's default logic inside one transaction. getPurchasedItems reads the table once per
 * subscription. observePurchasedItems reads it again whenever the invalidation tracker reports a
 * change to subscription_purchased, including one of this DAO's own writes.
 */
package com.elvalia.billinglib.datasource.purchased.storage;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SubscriptionPurchasedDaoImpl implements SubscriptionPurchasedDao {
  private final RoomDatabase __db;

  /**
   * Compiles the seven-column insert once and rebinds it per item.
   */
  private final EntityInsertionAdapter<PurchasedItem> __insertionAdapterOfSubscriptionPurchasedItem;

  private final SharedSQLiteStatement __deleteAdapter;

  public SubscriptionPurchasedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionPurchasedItem = new EntityInsertionAdapter<PurchasedItem>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the bind indexes below. autoRenewing must stay the
        // seventh placeholder, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `subscription_purchased` (`orderId`,`productId`,`purchasedToken`,`isAcknowledged`,`purchaseTime`,`purchaseState`,`autoRenewing`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PurchasedItem value) {
        // A null here violates the column's NOT NULL rule. The insert then throws and the
        // surrounding transaction rolls back.
        if (value.getOrderId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrderId());
        }
        if (value.getSku() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSku());
        }
        if (value.getPurchaseToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPurchaseToken());
        }
        final int _tmp;
        _tmp = value.isAcknowledged() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getPurchaseTime());
        stmt.bindLong(6, value.getPurchaseState());
        final int _tmp_1;
        // For example, an item that is acknowledged but not auto-renewing is stored with 1 in
        // column 4 and 0 in column 7.
        _tmp_1 = value.isAutoRenewing() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    // Shared DELETE used by clearPurchasedItems. It is acquired and released around each call so
    // that concurrent callers do not bind the same compiled statement at once.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscription_purchased";
        return _query;
      }
    };
  }

  @Override
  public void insertPurchasedItems(final List<PurchasedItem> purchasedItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written in one transaction. An item whose orderId already exists replaces
      // that row, and a failure on any item undoes the whole batch.
      __insertionAdapterOfSubscriptionPurchasedItem.insert(purchasedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replacePurchasedItems(final List<PurchasedItem> purchasedItems) {
    // The nested default logic is committed together, so observers get one change notification
    // after commit rather than a partial table.
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside the transaction.
      SubscriptionPurchasedDao.DefaultImpls.replacePurchasedItems(this, purchasedItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearPurchasedItems() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block.
    // This holds even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public Single<List<PurchasedItem>> getPurchasedItems() {
    final String _sql = "SELECT * from subscription_purchased";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs only when the Single is subscribed, and again for each subscriber. An empty
    // table gives an empty list.
    return RxRoom.createSingle(new Callable<List<PurchasedItem>>() {
      @Override
      public List<PurchasedItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once per run and then reused for every row.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedToken");
          final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
          final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
          final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
          // The list is pre-sized from the cursor's row count, so it never grows while rows are
          // added.
          final List<PurchasedItem> _result = new ArrayList<PurchasedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PurchasedItem _item;
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpPurchasedToken;
            _tmpPurchasedToken = _cursor.getString(_cursorIndexOfPurchasedToken);
            final boolean _tmpIsAcknowledged;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAcknowledged);
            _tmpIsAcknowledged = _tmp != 0;
            final long _tmpPurchaseTime;
            _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            final int _tmpPurchaseState;
            _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
            final boolean _tmpAutoRenewing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRenewing);
            // Any nonzero stored value reads as true. This mirrors the 1 or 0 written by bind.
            _tmpAutoRenewing = _tmp_1 != 0;
            _item = new PurchasedItem(_tmpOrderId,_tmpProductId,_tmpPurchasedToken,_tmpIsAcknowledged,_tmpPurchaseTime,_tmpPurchaseState,_tmpAutoRenewing);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<PurchasedItem>> observePurchasedItems() {
    final String _sql = "SELECT * from subscription_purchased";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom runs the callable on the database's query executor. The false argument means each
    // re-read is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"subscription_purchased"}, new Callable<List<PurchasedItem>>() {
      @Override
      public List<PurchasedItem> call() throws Exception {
        // The same pooled statement is reused for every re-read while the observable is alive.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedToken");
          final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
          final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
          final int _cursorIndexOfAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "autoRenewing");
          final List<PurchasedItem> _result = new ArrayList<PurchasedItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PurchasedItem _item;
            final String _tmpOrderId;
            _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final String _tmpPurchasedToken;
            _tmpPurchasedToken = _cursor.getString(_cursorIndexOfPurchasedToken);
            final boolean _tmpIsAcknowledged;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAcknowledged);
            _tmpIsAcknowledged = _tmp != 0;
            final long _tmpPurchaseTime;
            _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            final int _tmpPurchaseState;
            _tmpPurchaseState = _cursor.getInt(_cursorIndexOfPurchaseState);
            final boolean _tmpAutoRenewing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAutoRenewing);
            _tmpAutoRenewing = _tmp_1 != 0;
            _item = new PurchasedItem(_tmpOrderId,_tmpProductId,_tmpPurchasedToken,_tmpIsAcknowledged,_tmpPurchaseTime,_tmpPurchaseState,_tmpAutoRenewing);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to Room's pool only when this callable is finalized, not
        // after each emission.
        _statement.release();
      }
    });
  }
}
