/*
 * Implements the Room DAO for the in_app_purchased table. The constructor prepares a reusable
 * INSERT OR REPLACE adapter for InAppPurchasedEntity rows and a shared DELETE statement. insert,
 * replace and deleteAll each wrap their writes in a database transaction. getPurchased returns a
 * Single that reads every row each time it is subscribed.
 */
package com.elvalia.billinglib.datasource.purchased.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class InAppPurchasedDaoImpl implements PurchasedDao {
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and rebinds it for each entity in a list.
   */
  private final EntityInsertionAdapter<InAppPurchasedEntity> __insertionAdapterOfInAppPurchasedItem;

  private final SharedSQLiteStatement __deleteAdapter;

  public InAppPurchasedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInAppPurchasedItem = new EntityInsertionAdapter<InAppPurchasedEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows with a conflicting orderId are overwritten, so inserting the same purchase twice
        // leaves one row that holds the later values.
        return "INSERT OR REPLACE INTO `in_app_purchased` (`orderId`,`productId`,`purchasedToken`,`isAcknowledged`,`purchaseTime`,`purchaseState`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InAppPurchasedEntity value) {
        // The column is NOT NULL. A null getter result bound here makes the insert throw a
        // constraint error, and the caller's transaction then rolls back.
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
        // true is stored as 1 and false as 0. getPurchased reads any nonzero value back as true.
        _tmp = value.isAcknowledged() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getPurchaseTime());
        stmt.bindLong(6, value.getPurchaseState());
      }
    };
    // SharedSQLiteStatement reuses one compiled DELETE when no other caller holds it, which is why
    // deleteAll pairs acquire with release.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM in_app_purchased";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<InAppPurchasedEntity> purchasedItemList) {
    // Throws if a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. A failure on any element rolls back the rows
      // written before it, and an empty list commits without changes.
      __insertionAdapterOfInAppPurchasedItem.insert(purchasedItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replace(final List<InAppPurchasedEntity> purchasedItemList) {
    // Whatever the default replace does, it commits or rolls back as one unit, so other
    // connections never see a half-replaced table.
    __db.beginTransaction();
    try {
      // Runs the interface's default implementation inside the transaction.
      PurchasedDao.DefaultImpls.replace(this, purchasedItemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so the next deleteAll can reuse
      // it.
      __deleteAdapter.release(_stmt);
    }
  }

  @Override
  public Single<List<InAppPurchasedEntity>> getPurchased() {
    final String _sql = "SELECT * from in_app_purchased";
    // The query has zero bind arguments. It comes from Room's statement pool and goes back to it
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query does not run until the Single is subscribed, and each subscription runs it again.
    // An empty table yields an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<InAppPurchasedEntity>>() {
      @Override
      public List<InAppPurchasedEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, which keeps the mapping right for SELECT * whatever the
          // column order. A missing column throws.
          final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPurchasedToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedToken");
          final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
          final int _cursorIndexOfPurchaseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseTime");
          final int _cursorIndexOfPurchaseState = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseState");
          final List<InAppPurchasedEntity> _result = new ArrayList<InAppPurchasedEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InAppPurchasedEntity _item;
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
            // The values are passed in the entity's constructor order. productId feeds the field
            // that the insert reads back through getSku.
            _item = new InAppPurchasedEntity(_tmpOrderId,_tmpProductId,_tmpPurchasedToken,_tmpIsAcknowledged,_tmpPurchaseTime,_tmpPurchaseState);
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
}
