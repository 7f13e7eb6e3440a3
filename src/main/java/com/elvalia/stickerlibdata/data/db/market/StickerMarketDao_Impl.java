package com.elvalia.stickerlibdata.data.db.market;

import android.database.Cursor;

import androidx.i.a.f;
import androidx.room.RoomDatabase;
import androidx.room.b.b_2;
import androidx.room.b.c_2;
import androidx.room.g;
import androidx.room.u;
import androidx.room.v;
import androidx.room.y;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;

import io.reactivex.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * StickerMarketDao implementation.
 */
public final class StickerMarketDao_Impl extends StickerMarketDao {
    private final MarketTypeConverter __marketTypeConverter = new MarketTypeConverter();
    private final RoomDatabase __db;
    private final g<StickerMarketEntity> __insertionAdapterOfStickerMarketEntity;
    private final y __preparedStmtOfClearStickerMarketEntities;

    /**
     * Builds the insert statement and the delete statement once for this DAO. The methods below
     * reuse them.
     */
    public StickerMarketDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStickerMarketEntity = new g<StickerMarketEntity>(__db) {
            @Override
            public String createQuery() {
                // Fifteen placeholders follow the column list, and the bind indexes below must
                // match that order. OR REPLACE overwrites a row that collides on a unique key
                // instead of failing.
                return "INSERT OR REPLACE INTO `sticker_market` (`marketGroupId`,`marketGroupPreviewImage`,`marketDetailCoverImage`,`availableType`,`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`,`collectionId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f stmt, StickerMarketEntity value) {
                // Each nullable string takes the single-argument branch when it is null, instead
                // of being passed as a string.
                if (value.getMarketGroupId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getMarketGroupId());
                }
                if (value.getMarketGroupPreviewImage() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getMarketGroupPreviewImage());
                }
                if (value.getMarketDetailCoverImage() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getMarketDetailCoverImage());
                }
                // The getter is getAvailableMarketType but the column is availableType. The read
                // side hands availableType back as the fourth constructor argument, so all three
                // must stay in step.
                if (value.getAvailableMarketType() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getAvailableMarketType());
                }
                if (value.getCategoryId() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getCategoryId());
                }
                final String _tmp;
                // The converter turns the metadata list into a string. A null result takes the
                // single-argument branch, like the plain strings.
                _tmp = __marketTypeConverter.collectionMetadataListToJson(value.getCollectionMetadataList());
                
                if (_tmp == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, _tmp);
                }
                if (value.getCategoryName() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getCategoryName());
                }
                if (value.getIconUrl() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getIconUrl());
                }
                // categoryIndex, spanCount and collectionId are ints, so they are always bound as
                // values and never left empty.
                stmt.a(9, value.getCategoryIndex());
                if (value.getDisplayType() == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.getDisplayType());
                }
                stmt.a(11, value.getSpanCount());
                final String _tmp_1;
                // abGroup and availableAppTypes both go through stringListToJson and come back
                // through jsonToStringList, so both columns hold the same string-list format.
                _tmp_1 = __marketTypeConverter.stringListToJson(value.getABGroup());
                
                if (_tmp_1 == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, _tmp_1);
                }
                final String _tmp_2;
                _tmp_2 = __marketTypeConverter.stringListToJson(value.getAvailableAppTypes());
                
                if (_tmp_2 == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, _tmp_2);
                }
                stmt.a(14, value.getCollectionId());
                final int _tmp_3;
                // isDownloaded is stored as 1 or 0. The read side treats any nonzero value as
                // true.
                _tmp_3 = value.isDownloaded() ? 1 : 0;
                stmt.a(15, _tmp_3);
            }
        };
        this.__preparedStmtOfClearStickerMarketEntities = new y(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sticker_market ";
                return _query;
            }
        };
    }

    @Override
    public void insertMarketEntities(List<StickerMarketEntity> marketEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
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
            __insertionAdapterOfStickerMarketEntity.insert(marketEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearStickerMarketEntities() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in finally after endTransaction, so it is returned even
        // when the delete throws.
        final f _stmt = __preparedStmtOfClearStickerMarketEntities.acquire();
        __db.beginTransaction();
        try {
            _stmt.a();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearStickerMarketEntities.release(_stmt);
        }
    }

    @Override
    public g_2<List<StickerMarketEntity>> getStickerMarketEntities() {
        final String _sql = "SELECT * FROM sticker_market";
        // The statement is built once, outside call(), and given up only in finalize, so every run
        // of call() reuses it.
        final u _statement = u.a(_sql, 0);
        return v.a(__db, false, new String[]{"sticker_market"}, new Callable<List<StickerMarketEntity>>() {
            @Override
            public List<StickerMarketEntity> call() throws Exception {
                final Cursor _cursor = c_2.a(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of the SELECT * result does
                    // not matter.
                    final int _cursorIndexOfMarketGroupId = b_2.b(_cursor, "marketGroupId");
                    final int _cursorIndexOfMarketGroupPreviewImage = b_2.b(_cursor, "marketGroupPreviewImage");
                    final int _cursorIndexOfMarketDetailCoverImage = b_2.b(_cursor, "marketDetailCoverImage");
                    final int _cursorIndexOfAvailableType = b_2.b(_cursor, "availableType");
                    final int _cursorIndexOfCategoryId = b_2.b(_cursor, "categoryId");
                    final int _cursorIndexOfCollectionMetadataList = b_2.b(_cursor, "collectionMetadataList");
                    final int _cursorIndexOfCategoryName = b_2.b(_cursor, "categoryName");
                    final int _cursorIndexOfIconUrl = b_2.b(_cursor, "iconUrl");
                    final int _cursorIndexOfCategoryIndex = b_2.b(_cursor, "categoryIndex");
                    final int _cursorIndexOfDisplayType = b_2.b(_cursor, "displayType");
                    final int _cursorIndexOfSpanCount = b_2.b(_cursor, "spanCount");
                    final int _cursorIndexOfABGroup = b_2.b(_cursor, "abGroup");
                    final int _cursorIndexOfAvailableAppTypes = b_2.b(_cursor, "availableAppTypes");
                    final int _cursorIndexOfCollectionId = b_2.b(_cursor, "collectionId");
                    final int _cursorIndexOfIsDownloaded = b_2.b(_cursor, "isDownloaded");
                    // The list is sized from the row count. An empty table yields an empty list,
                    // not null.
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
                        // The constructor takes fourteen values by position, in column order and
                        // without isDownloaded. Swapping two of the string values would compile
                        // silently. The download flag is applied afterwards through setDownloaded.
                        _item = new StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId);
                        final boolean _tmpIsDownloaded;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                        _tmpIsDownloaded = _tmp_3 != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.a();
            }
        });
    }
}
