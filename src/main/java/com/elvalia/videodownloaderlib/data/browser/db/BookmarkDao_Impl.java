/*
 * Serves bookmark_items_table through RxJava types built on Room's statement helpers. Each write
 * runs one prepared statement inside a database transaction within a fromCallable, so a failing
 * statement rolls back and reaches the subscriber as an error. The reader returns an Observable
 * that Room re-queries whenever its invalidation tracker reports a change to the table, so writes
 * made here reach open bookmark lists with no extra call. The three write statements are built
 * once in the constructor and reused by every call.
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
 * Reads and writes bookmark_items_table, written by hand (no annotation processor runs). Writes
 * run when the returned Completable or Single is subscribed.
 */
public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookmarkItem> __insertionAdapterOfBookmarkItem;

  private final EntityDeletionOrUpdateAdapter<BookmarkItem> __deletionAdapterOfBookmarkItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBookmarks;

  public BookmarkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE with url as the primary key means saving a url that is already stored
    // overwrites its icon and title instead of failing.
    this.__insertionAdapterOfBookmarkItem = new EntityInsertionAdapter<BookmarkItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `bookmark_items_table` (`iconAsBase64`,`title`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkItem value) {
        // Icon and title are nullable columns and bind SQL NULL when absent; url has no such
        // branch, matching its NOT NULL column.
        if (value.getIconAsBase64() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIconAsBase64());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindString(3, value.getUrl());
      }
    };
    // Rows are matched on url alone, so any BookmarkItem with the stored url removes that row
    // whatever its title or icon.
    this.__deletionAdapterOfBookmarkItem = new EntityDeletionOrUpdateAdapter<BookmarkItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `bookmark_items_table` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkItem value) {
        stmt.bindString(1, value.getUrl());
      }
    };
    this.__preparedStmtOfDeleteAllBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from bookmark_items_table";
      }
    };
  }

  @Override
  public Completable insertBookmark(final BookmarkItem bookmarkItem) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookmarkItem.insert(bookmarkItem);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteBookmarkItem(final BookmarkItem bookmarkItem) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns the rows removed: 1 when the url was stored, 0 when it was not, since
          // url is unique.
          _total += __deletionAdapterOfBookmarkItem.handle(bookmarkItem);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllBookmarks() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and handed back in finally, even
        // when the delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBookmarks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllBookmarks.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<BookmarkItem>> getBookmarkItems() {
    final String _sql = "select * from bookmark_items_table";
    // The query is built once per Observable and reused on every re-run of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the table makes RxRoom emit a new list each time the tracker sees
    // bookmark_items_table change; false leaves the read outside a transaction.
    return RxRoom.createObservable(__db, false, new String[]{"bookmark_items_table"}, new Callable<List<BookmarkItem>>() {
      @Override
      public List<BookmarkItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name, so the order that select * returns does not matter; a
          // missing column throws.
          final int _cursorIndexOfIconAsBase64 = CursorUtil.getColumnIndexOrThrow(_cursor, "iconAsBase64");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          // An empty table gives an empty list, never null; each row becomes one BookmarkItem
          // built as icon, title, url.
          final List<BookmarkItem> _result = new ArrayList<BookmarkItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new BookmarkItem(_cursor.getString(_cursorIndexOfIconAsBase64), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfUrl)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, because the Observable
      // may run it again after any change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
