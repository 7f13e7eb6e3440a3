/*
 * Reads and writes the record_entity table through __db. Every public method returns an RxJava
 * Completable or Single that does its work only when subscribed. Writes run their statement inside
 * a transaction that is rolled back unless it reaches setTransactionSuccessful. Reads run a
 * RoomSQLiteQuery through DBUtil.query and turn the rows into RecordEntity objects with the shared
 * read helper. The insertion adapter and the two fixed deletes are compiled once in the
 * constructor and reused, while deleteAll builds a new statement on each call because its
 * placeholder count follows the list size.
 */
package com.elvalia.filebox.recorder.client;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over record_entity. One instance per database, handed out by RecordDatabase_Impl.dao.
 */
public final class RecordDaoImpl implements RecordDao {
  /**
   * The database every statement here is compiled against; its transactions wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert; bind fills the nine placeholders of its INSERT from a
   * RecordEntity.
   */
  private final EntityInsertionAdapter<RecordEntity> __insertionAdapterOfRecordEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public RecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecordEntity = new EntityInsertionAdapter<RecordEntity>(__db) {
      @Override
      public String createQuery() {
        // One row per url: a new download of the same url replaces its row.
        return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 9 follow the column list of createQuery, so adding or moving a column means
      // changing both together.
      @Override
      public void bind(SupportSQLiteStatement stmt, RecordEntity value) {
        stmt.bindString(1, value.getUrl());
        stmt.bindString(2, value.getFileName());
        stmt.bindString(3, value.getEncodedFileName());
        stmt.bindString(4, value.getFileExtension());
        stmt.bindString(5, value.getFilePath());
        // created_at is filled from the entity's timestamp, the value deleteExpired compares
        // against its cutoff.
        stmt.bindLong(6, value.getTimestamp());
        stmt.bindLong(7, value.getLastReadAt());
        stmt.bindString(8, value.getEtag());
        // file_total_length is filled from size.
        stmt.bindLong(9, value.getSize());
      }
    };
    // Shared statements are compiled once and handed out by acquire; each caller must release in a
    // finally so the next call can reuse it.
    this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM record_entity WHERE url = ? AND created_at < ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM record_entity WHERE url = ?";
      }
    };
  }

  @Override
  public Completable deleteExpired(final String url, final long timeToLive) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // A row is expired once it is older than timeToLive milliseconds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        _stmt.bindString(1, url);
        // The cutoff is now minus timeToLive. At now 1,000,000 with timeToLive 60,000 the cutoff
        // is 940,000, so a row of that url created at 930,000 is deleted and one created at
        // 950,000 stays; rows of other urls are never touched.
        _stmt.bindLong(2, System.currentTimeMillis() - timeToLive);
        // The statement is bound before the transaction starts. The finally ends the transaction
        // and releases the statement even when the delete throws, and the exception then reaches
        // the subscriber as an error.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteExpired.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<Integer> countByUrl(final String url) {
    // The query is acquired and bound when countByUrl is called, not on subscribe, so every
    // subscription of the returned Single re-runs the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM record_entity WHERE url = ?", 1);
    _statement.bindString(1, url);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row even for an unknown url, giving 0; the fallback 0 covers a
          // cursor with no row at all.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable is garbage collected, so it stays
        // usable for any later subscription.
        _statement.release();
      }
    });
  }

  @Override
  public Single<RecordEntity> findByUrl(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_entity WHERE url = ?", 1);
    _statement.bindString(1, url);
    return RxRoom.createSingle(new Callable<RecordEntity>() {
      @Override
      public RecordEntity call() throws Exception {
        // read closes the cursor itself; when several rows match, the first one read is returned.
        final List<RecordEntity> _result = read(DBUtil.query(__db, _statement, false, null));
        if (_result.isEmpty()) {
          // No matching row makes the Single fail with this exception instead of emitting null.
          throw new IllegalStateException("Query returned empty result set: " + _statement.getSql());
        }
        return _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insert(final RecordEntity entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert runs in its own transaction, committed only if the adapter returns without
          // throwing.
          __insertionAdapterOfRecordEntity.insert(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<RecordEntity>> getAll() {
    // No arguments are bound; an empty table gives an empty list rather than an error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM record_entity", 0);
    return RxRoom.createSingle(new Callable<List<RecordEntity>>() {
      @Override
      public List<RecordEntity> call() throws Exception {
        return read(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteAll(final List<String> urls) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM record_entity WHERE url IN (");
        // One placeholder per url: three urls give DELETE FROM record_entity WHERE url IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, urls.size());
        _stringBuilder.append(")");
        // Compiled on each call, since the SQL text changes with the list size, and never reused
        // afterwards.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : urls) {
          // Bind indexes are 1-based and follow the list order, matching the placeholders one to
          // one.
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String url) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, bind, transaction and release sequence as deleteExpired, keyed only by
        // url.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, url);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  /**
   * Maps every row of the cursor to a RecordEntity and always closes the cursor, so callers hand
   * it over and must not use it afterwards.
   */
  private static List<RecordEntity> read(final Cursor _cursor) {
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws instead
      // of reading the wrong field.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfEncodedFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "encoded_file_name");
      final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extension");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfLastReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_at");
      final int _cursorIndexOfEtag = CursorUtil.getColumnIndexOrThrow(_cursor, "etag");
      final int _cursorIndexOfFileTotalLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_total_length");
      final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The arguments follow RecordEntity's constructor, not the column order: fileExtension
        // comes before encodedFileName, and size before lastReadAt.
        _result.add(new RecordEntity(_cursor.getString(_cursorIndexOfUrl), _cursor.getString(_cursorIndexOfFileName),
            _cursor.getString(_cursorIndexOfFileExtension), _cursor.getString(_cursorIndexOfEncodedFileName),
            _cursor.getString(_cursorIndexOfFilePath), _cursor.getLong(_cursorIndexOfCreatedAt),
            _cursor.getLong(_cursorIndexOfFileTotalLength), _cursor.getLong(_cursorIndexOfLastReadAt),
            _cursor.getString(_cursorIndexOfEtag)));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
