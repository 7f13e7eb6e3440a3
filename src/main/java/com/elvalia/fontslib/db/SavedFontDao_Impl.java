/*
 * Gives the saved_fonts table two operations through __db. insert returns a Completable that
 * writes one SavedFont inside a transaction when subscribed, and getAll returns a Flowable that
 * maps every row to a SavedFont. The insertion adapter is built once in the constructor and reused
 * by every insert.
 */
package com.elvalia.fontslib.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the saved_fonts table, written by hand in the style of the other DAO _Impl
 * classes: inserts replace a row with the same fontId; getAll re-queries whenever the table changes.
 */
public final class SavedFontDao_Impl implements SavedFontDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SavedFont> __insertionAdapterOfSavedFont;

  public SavedFontDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSavedFont = new EntityInsertionAdapter<SavedFont>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_fonts` (`fontId`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SavedFont value) {
        // A null fontId is bound as SQL NULL rather than passed to bindString.
        if (value.getFontId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFontId());
        }
      }
    };
  }

  @Override
  public Completable insert(final SavedFont savedFont) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Committed only if the adapter insert returns without throwing; otherwise
          // endTransaction rolls it back.
          __insertionAdapterOfSavedFont.insert(savedFont);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<SavedFont>> getAll() {
    final String _sql = "SELECT * FROM saved_fonts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name passed here is what the invalidation tracker watches; a write to saved_fonts
    // makes the callable run again and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"saved_fonts"}, new Callable<List<SavedFont>>() {
      @Override
      public List<SavedFont> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "fontId");
          // An empty table emits an empty list.
          final List<SavedFont> _result = new ArrayList<SavedFont>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new SavedFont(_cursor.getString(_cursorIndexOfFontId)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when the callable is collected, because the Flowable may run
        // it many times.
        _statement.release();
      }
    });
  }
}
