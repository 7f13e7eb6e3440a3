/*
 * Stores sticker market entries in the sticker_market table of a Room database and streams them
 * back as an RxJava Flowable. On a write, the insertion adapter flattens each StickerMarketEntity
 * into fifteen columns, and the shared MarketTypeConverter turns the metadata list and the two
 * string lists into JSON text. The read path maps each cursor row back through the same converter,
 * building each entity from a constructor call and then a setter for the downloaded flag. A single
 * entity or a whole list is inserted in one transaction, and the delete empties the entire table.
 */
package com.elvalia.stickerlibdata.data.db.market;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * StickerMarketDao implementation.
 */
public final class StickerMarketDao_Impl extends StickerMarketDao {
    /**
     * Shared by bind and by the read mapping, so the JSON written for list columns is parsed back
     * by the same converter.
     */
    private final MarketTypeConverter __marketTypeConverter = new MarketTypeConverter();
    private final RoomDatabase __db;
    /**
     * Created once and reused by both insert methods, which differ only in passing one entity or a
     * list.
     */
    private final EntityInsertionAdapter<StickerMarketEntity> __insertionAdapterOfStickerMarketEntity;
    private final SharedSQLiteStatement __preparedStmtOfClearStickerMarketEntities;

    public StickerMarketDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerMarketEntity = new EntityInsertionAdapter<StickerMarketEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that breaks a uniqueness constraint overwrite the
                // existing row, so re-saving market data updates rows instead of failing.
                return "INSERT OR REPLACE INTO `sticker_market` (`marketGroupId`,`marketGroupPreviewImage`,`marketDetailCoverImage`,`availableType`,`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`,`collectionId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, StickerMarketEntity value) {
                // Each nullable string column gets an explicit NULL instead of a null argument to
                // bindString.
                if (value.getMarketGroupId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMarketGroupId());
                }
                if (value.getMarketGroupPreviewImage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMarketGroupPreviewImage());
                }
                if (value.getMarketDetailCoverImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMarketDetailCoverImage());
                }
                // The getter getAvailableMarketType feeds the availableType column. The read side
                // passes that column to the constructor's fourth argument, so renaming must change
                // both sides.
                if (value.getAvailableMarketType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvailableMarketType());
                }
                if (value.getCategoryId() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCategoryId());
                }
                final String _tmp;
                // The metadata list is stored as one JSON text column; a null result from the
                // converter stores NULL.
                _tmp = __marketTypeConverter.collectionMetadataListToJson(value.getCollectionMetadataList());
                
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                if (value.getCategoryName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCategoryName());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getIconUrl());
                }
                // categoryIndex and spanCount are primitive ints, so they cannot be null and are
                // bound directly.
                stmt.bindLong(9, value.getCategoryIndex());
                if (value.getDisplayType() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDisplayType());
                }
                stmt.bindLong(11, value.getSpanCount());
                final String _tmp_1;
                // abGroup and availableAppTypes both use stringListToJson, and the read side
                // decodes both with jsonToStringList.
                _tmp_1 = __marketTypeConverter.stringListToJson(value.getABGroup());
                
                if (_tmp_1 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __marketTypeConverter.stringListToJson(value.getAvailableAppTypes());
                
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_2);
                }
                stmt.bindLong(14, value.getCollectionId());
                final int _tmp_3;
                // The boolean is stored as 1 or 0; the read side treats any non-zero value as
                // true.
                _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(15, _tmp_3);
            }
        };
        this.__preparedStmtOfClearStickerMarketEntities = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every market row is removed.
                final String _query = "DELETE FROM sticker_market ";
                return _query;
            }
        };
    }

    @Override
    public void insertMarketEntities(List<StickerMarketEntity> marketEntities) {
        // The whole list is written inside one transaction. If the second of three entities
        // throws, nothing is committed, so the table never holds a partial batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Rows are inserted in list order, so a later entity that conflicts with an earlier
            // one in the same list replaces it through OR REPLACE.
            __insertionAdapterOfStickerMarketEntity.insert(marketEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertMarketEntity(StickerMarketEntity marketEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same transaction pattern for a single entity; an exception rolls back because
            // setTransactionSuccessful is skipped.
            __insertionAdapterOfStickerMarketEntity.insert(marketEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearStickerMarketEntities() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the finally block, so the shared
        // statement is returned even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerMarketEntities.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerMarketEntities.release(_stmt);
        }
    }

    @Override
    public Flowable<List<StickerMarketEntity>> getStickerMarketEntities() {
        final String _sql = "SELECT * FROM sticker_market";
        // No bind arguments are needed. The query is reused for every re-run of the stream and
        // released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching sticker_market makes every insert or clear in this class trigger a new emission
        // with the full current table.
        return RxRoom.createFlowable(__db, false, new String[]{"sticker_market"}, new Callable<List<StickerMarketEntity>>() {
            @Override
            public List<StickerMarketEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are resolved by name, so the column order of SELECT * is irrelevant;
                    // a missing column throws.
                    final int _cursorIndexOfMarketGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupId");
                    final int _cursorIndexOfMarketGroupPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketGroupPreviewImage");
                    final int _cursorIndexOfMarketDetailCoverImage = CursorUtil.getColumnIndexOrThrow(_cursor, "marketDetailCoverImage");
                    final int _cursorIndexOfAvailableType = CursorUtil.getColumnIndexOrThrow(_cursor, "availableType");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
                    final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
                    final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
                    final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
                    final int _cursorIndexOfABGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
                    final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
                    final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
                    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
                    // Sized to the row count; an empty table yields an empty list, not null.
                    final List<StickerMarketEntity> _result = new ArrayList<StickerMarketEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final StickerMarketEntity _item;
                        final String _tmpMarketGroupId;
                        _tmpMarketGroupId = _cursor.getString(_cursorIndexOfMarketGroupId);
                        final String _tmpMarketGroupPreviewImage;
                        _tmpMarketGroupPreviewImage = _cursor.getString(_cursorIndexOfMarketGroupPreviewImage);
                        final String _tmpMarketDetailCoverImage;
                        _tmpMarketDetailCoverImage = _cursor.getString(_cursorIndexOfMarketDetailCoverImage);
                        final String _tmpAvailableType;
                        _tmpAvailableType = _cursor.getString(_cursorIndexOfAvailableType);
                        final String _tmpCategoryId;
                        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
                        final List<CollectionMetadata> _tmpCollectionMetadataList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfCollectionMetadataList);
                        _tmpCollectionMetadataList = __marketTypeConverter.jsonToCollectionMetadataList(_tmp);
                        final String _tmpCategoryName;
                        _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
                        final String _tmpIconUrl;
                        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
                        final int _tmpCategoryIndex;
                        _tmpCategoryIndex = _cursor.getInt(_cursorIndexOfCategoryIndex);
                        final String _tmpDisplayType;
                        _tmpDisplayType = _cursor.getString(_cursorIndexOfDisplayType);
                        final int _tmpSpanCount;
                        _tmpSpanCount = _cursor.getInt(_cursorIndexOfSpanCount);
                        final List<String> _tmpABGroup;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfABGroup);
                        _tmpABGroup = __marketTypeConverter.jsonToStringList(_tmp_1);
                        final List<String> _tmpAvailableAppTypes;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
                        _tmpAvailableAppTypes = __marketTypeConverter.jsonToStringList(_tmp_2);
                        final int _tmpCollectionId;
                        _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
                        // isDownloaded is not a constructor argument, so the entity is built first
                        // and the flag is applied by setDownloaded from the 0/1 column.
                        _item = new StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId);
                        final boolean _tmpIsDownloaded;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_3 != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        _result.add(_item);
                    }
                    // Rows are returned in the order the cursor yields them, since the query has
                    // no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query must stay valid for the life of the stream, so it goes back to Room's pool
            // only when this Callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
