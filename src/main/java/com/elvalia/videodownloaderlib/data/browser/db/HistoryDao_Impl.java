/*
 * Stores and lists visited pages in history_table through RxJava types on top of Room helpers.
 * Inserts, single deletes and the full wipe each wrap one prepared statement in a transaction
 * inside fromCallable, so a failed statement rolls back and surfaces as the subscriber's error.
 * getHistoryItems returns an Observable that Room re-runs whenever its tracker reports a change to
 * history_table, so writes through this DAO refresh open history lists.
 */
package com.elvalia.videodownloaderlib.data.browser.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes history_table, written by hand (no annotation processor runs). Writes
 * run when the returned Completable or Single is subscribed.
 */
public final class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryItem> __insertionAdapterOfHistoryItem;

  private final EntityDeletionOrUpdateAdapter<HistoryItem> __deletionAdapterOfHistoryItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistories;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // url is the primary key, so visiting a stored url again replaces the row and keeps the newest
    // title instead of adding a duplicate.
    this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history_table` (`url`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
        // Both columns are NOT NULL, so neither has a null branch; positions follow the column
        // list, url first.
        stmt.bindString(1, value.getUrl());
        stmt.bindString(2, value.getTitle());
      }
    };
    // Deletes by url only; the title of the given item plays no part.
    this.__deletionAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history_table` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
        stmt.bindString(1, value.getUrl());
      }
    };
    this.__preparedStmtOfDeleteHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from history_table";
      }
    };
  }

  @Override
  public Completable insertHistory(final HistoryItem bookmarkItem) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The item to store arrives in the parameter named bookmarkItem.
          __insertionAdapterOfHistoryItem.insert(bookmarkItem);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteHistoryItem(final HistoryItem bookmarkItem) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Yields 1 when the url was stored and 0 when it was not, as url is unique.
          _total += __deletionAdapterOfHistoryItem.handle(bookmarkItem);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteHistories() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Taken before the transaction and returned in finally after it ends, so the shared
        // statement is freed even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteHistories.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<HistoryItem>> getHistoryItems() {
    final String _sql = "select * from history_table";
    // Built once per Observable and reused each time the callable re-runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the read outside a transaction; the table list ties emissions to changes in
    // history_table.
    return RxRoom.createObservable(__db, false, new String[]{"history_table"}, new Callable<List<HistoryItem>>() {
      @Override
      public List<HistoryItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up by name, so column order does not matter; a missing column throws.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // An empty table gives an empty list, never null.
          final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // HistoryItem takes url first, then title.
            _result.add(new HistoryItem(_cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfTitle)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is finalized, since the Observable may re-run it after any
      // change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
