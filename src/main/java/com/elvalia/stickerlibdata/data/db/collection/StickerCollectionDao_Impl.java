/*
 * Stores sticker collections in the sticker_collection table of a Room database and reads them
 * back, either once or as RxJava Flowable streams. On a write, the insertion adapter's bind method
 * flattens each StickerCollectionEntity into seven columns, and the shared type converter turns
 * each list field into JSON text. Reads take the reverse path and rebuild entities from cursor
 * columns through the same converter. Each write or delete runs in its own transaction, and the
 * Flowable queries watch sticker_collection, so they query again after writes to that table.
 */
package com.elvalia.stickerlibdata.data.db.collection;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.elvalia.stickerlibdata.data.remote.model.LocaleName;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * StickerCollectionDao implementation.
 */
public final class StickerCollectionDao_Impl extends StickerCollectionDao {
    /**
     * One converter instance serves both the insert bind step and the cursor mapping on reads, so
     * the same object writes the JSON and later parses it.
     */
    private final StickerCollectionTypeConverter __stickerCollectionTypeConverter = new StickerCollectionTypeConverter();
    private final RoomDatabase __db;
    /**
     * Created once in the constructor and reused by every insertCollection call, so the INSERT
     * text is only built here.
     */
    private final EntityInsertionAdapter<StickerCollectionEntity> __insertionAdapterOfStickerCollectionEntity;
    /**
     * Reusable delete statements; every caller that acquires one must release it so later calls
     * can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearStickerCollection;
    private final SharedSQLiteStatement __preparedStmtOfClearStickerCollections;

    public StickerCollectionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerCollectionEntity = new EntityInsertionAdapter<StickerCollectionEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint of an existing row
                // replaces that row instead of making the insert fail, so inserting the same
                // collection twice overwrites it.
                return "INSERT OR REPLACE INTO `sticker_collection` (`collectionId`,`isPremium`,`collectionName`,`collectionStickers`,`availableAppTypes`,`localeNames`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerCollectionEntity value) {
                // Placeholder indexes are 1-based and follow the column order in createQuery;
                // reordering only one side would shift values into the wrong columns.
                stmt.bindLong(1, value.getCollectionId());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0;
                // getStickerCollection reverses this by treating any non-zero value as true.
                _tmp = value.isPremium() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                // A missing name is stored as SQL NULL instead of passing null to bindString.
                if (value.getCollectionName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCollectionName());
                }
                final String _tmp_1;
                // The whole sticker list goes into one text column as JSON; if the converter
                // returns null, the column is set to NULL.
                _tmp_1 = __stickerCollectionTypeConverter.stickerListToJson(value.getCollectionStickers());
                
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __stickerCollectionTypeConverter.stringListToJson(value.getAvailableAppTypes());
                
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __stickerCollectionTypeConverter.localNameListToJson(value.getLocaleNames());
                
                if (_tmp_3 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_3);
                }
                // isDownloaded is an int on this entity and is bound unchanged;
                // getDownloadedStickerCollectionIds only matches rows where it equals exactly 1.
                stmt.bindLong(7, value.isDownloaded());
            }
        };
        this.__preparedStmtOfClearStickerCollection = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single placeholder receives the id that clearStickerCollection binds on each
                // call.
                final String _query = "DELETE FROM sticker_collection WHERE collectionId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClearStickerCollections = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sticker_collection";
                return _query;
            }
        };
    }

    @Override
    public void insertCollection(StickerCollectionEntity collectionEntity) {
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception while binding or inserting rolls the insert back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfStickerCollectionEntity.insert(collectionEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearStickerCollection(int collectionId) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollection.acquire();
        int _argIndex = 1;
        // For example, clearStickerCollection(7) binds 7 and removes the rows whose collectionId
        // is 7; if no row matches, nothing is deleted and no error is raised.
        _stmt.bindLong(_argIndex, collectionId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerCollection.release(_stmt);
        }
    }

    @Override
    public void clearStickerCollections() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCollections.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row in the table; Flowables watching sticker_collection are then
            // re-evaluated.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerCollections.release(_stmt);
        }
    }

    @Override
    public Flowable<StickerCollectionEntity> getStickerCollection(int collectionId) {
        final String _sql = "SELECT * FROM sticker_collection WHERE collectionId = ?";
        // The query reserves one bind slot and is bound once here. The stream reuses the same
        // bound query every time it re-runs, so the query is released only in finalize below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, collectionId);
        // false means the query is not wrapped in a transaction; the table array tells Room which
        // table changes trigger call() again.
        return RxRoom.createFlowable(__db, false, new String[]{"sticker_collection"}, new Callable<StickerCollectionEntity>() {
            @Override
            public StickerCollectionEntity call() throws Exception {
                // Runs on every emission of the Flowable, not only once at subscription.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter;
                    // a missing column throws instead of reading the wrong data.
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
                    final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
                    final int _cursorIndexOfCollectionStickers = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionStickers");
                    final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
                    final int _cursorIndexOfLocaleNames = CursorUtil.getColumnIndexOrThrow(_cursor, "localeNames");
                    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
                    final StickerCollectionEntity _result;
                    // Only the first matching row is mapped. When no row has that id, the result
                    // is null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpCollectionId;
                        _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
                        final boolean _tmpIsPremium;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
                        _tmpIsPremium = _tmp != 0;
                        final String _tmpCollectionName;
                        _tmpCollectionName = _cursor.getString(_cursorIndexOfCollectionName);
                        final List<LocalSticker> _tmpCollectionStickers;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCollectionStickers);
                        // A NULL column reaches the converter as a null string, and what comes
                        // back depends on how the converter handles null.
                        _tmpCollectionStickers = __stickerCollectionTypeConverter.jsonToStickerList(_tmp_1);
                        final List<String> _tmpAvailableAppTypes;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
                        _tmpAvailableAppTypes = __stickerCollectionTypeConverter.jsonToStringList(_tmp_2);
                        final List<LocaleName> _tmpLocaleNames;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfLocaleNames);
                        _tmpLocaleNames = __stickerCollectionTypeConverter.jsonToLocaleNameList(_tmp_3);
                        final int _tmpIsDownloaded;
                        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _result = new StickerCollectionEntity(_tmpCollectionId,_tmpIsPremium,_tmpCollectionName,_tmpCollectionStickers,_tmpAvailableAppTypes,_tmpLocaleNames,_tmpIsDownloaded);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound query has to live as long as the stream, so it is returned to Room's pool
            // only when this Callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<Integer>> getDownloadedStickerCollectionIds() {
        // Only rows whose isDownloaded equals 1 match; a row holding 0 or 2 is left out.
        final String _sql = "SELECT collectionId FROM sticker_collection where isDownloaded = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(__db, false, new String[]{"sticker_collection"}, new Callable<List<Integer>>() {
            @Override
            public List<Integer> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized to the row count up front; an empty result gives an empty
                    // list, not null.
                    final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Integer _item;
                        // Column 0 is the only selected column; a NULL id becomes a null element
                        // instead of throwing.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getInt(0);
                        }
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
    public int isCollectionExist(int collectionId) {
        // Returns the number of rows with that id, not a boolean: 0 when absent and 1 when one row
        // matches.
        final String _sql = "SELECT COUNT(*) FROM sticker_collection WHERE collectionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, collectionId);
        // Unlike the Flowable queries, this runs synchronously on the calling thread.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // COUNT without GROUP BY always yields one row, so this branch only guards an
                // empty cursor.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single read because, unlike the streaming queries, nothing
            // reuses it.
            _statement.release();
        }
    }

    @Override
    public int getCollectionCount() {
        // Counts every row in the table with no filter, following the same one-shot pattern as
        // isCollectionExist.
        final String _sql = "SELECT count(*) FROM sticker_collection";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
