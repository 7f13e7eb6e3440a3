/*
 * Stores and reads sticker category rows in the sticker_category table through Room, and reads
 * market entries joined with their collections. Every write goes through one reusable INSERT OR
 * REPLACE adapter that turns list fields into JSON strings with the category converter, and each
 * write runs in its own transaction. Clearing the table reuses one shared DELETE statement. Reads
 * rebuild entities column by column and parse the JSON back into lists. They either run once on
 * the calling thread or come as a Flowable that runs its query again whenever sticker_category
 * changes.
 */
package com.elvalia.stickerlibdata.data.db.category;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.db.market.MarketTypeConverter;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends the abstract DAO so that clearAndInsertCategories can run the base-class body while this
 * class opens and closes the transaction around it.
 */
public final class StickerCategoryDao_Impl extends StickerCategoryDao {
  /**
   * Database that owns the connections and transactions; every method here begins, ends or queries
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by all three insert methods, so they share the same
   * SQL and binding order.
   */
  private final EntityInsertionAdapter<StickerCategoryEntity> __insertionAdapterOfStickerCategoryEntity;

  /**
   * Used in both directions for sticker_category: the JSON its ...ToJson methods write is what its
   * jsonTo... methods must parse back when rows are read.
   */
  private final StickerCategoryTypeConverter __stickerCategoryTypeConverter = new StickerCategoryTypeConverter();

  /**
   * Used only by the joined market query to parse that query's JSON list columns.
   */
  private final MarketTypeConverter __marketTypeConverter = new MarketTypeConverter();

  /**
   * DELETE statement compiled once and lent out through acquire and release, so repeated clears do
   * not recompile it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearStickerCategories;

  public StickerCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerCategoryEntity = new EntityInsertionAdapter<StickerCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with the table's key or a unique constraint is
        // deleted and replaced instead of making the insert fail. The column order here sets bind
        // positions 1 to 9.
        return "INSERT OR REPLACE INTO `sticker_category` (`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StickerCategoryEntity value) {
        // Bind positions start at 1 and follow the column order in createQuery, so reordering
        // either side stores values in the wrong columns. Null strings are bound as SQL NULL
        // instead of being passed to bindString.
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        final String _tmp;
        // The metadata list is stored as one JSON string; if the converter returns null, the
        // column gets NULL.
        _tmp = __stickerCategoryTypeConverter.collectionMetadataListToJson(value.getCollectionMetadataList());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategoryName());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconUrl());
        }
        // categoryIndex and spanCount are primitive ints widened to long, so they need no null
        // branch.
        stmt.bindLong(5, value.getCategoryIndex());
        if (value.getDisplayType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDisplayType());
        }
        stmt.bindLong(7, value.getSpanCount());
        final String _tmp_1;
        // abGroup and availableAppTypes both go through stringListToJson, which is why the read
        // paths parse them with jsonToStringList.
        _tmp_1 = __stickerCategoryTypeConverter.stringListToJson(value.getABGroup());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __stickerCategoryTypeConverter.stringListToJson(value.getAvailableAppTypes());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
      }
    };
    // This DELETE has no WHERE clause, so each run removes every row in sticker_category.
    this.__preparedStmtOfClearStickerCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sticker_category ";
        return _query;
      }
    };
  }

  @Override
  public void insertCategories(List<StickerCategoryEntity> stickerCategoryEntities) {
    // The whole list is written inside one transaction, so if any row fails to bind or insert,
    // none of the rows from this call are kept.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStickerCategoryEntity.insert(stickerCategoryEntities);
      // Reached only when the insert returns normally. endTransaction in the finally block then
      // commits; if the insert threw, it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCategory(StickerCategoryEntity stickerCategoryEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as the list insert, for a single entity.
      __insertionAdapterOfStickerCategoryEntity.insert(stickerCategoryEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDownloadedMarketCategories(List<StickerCategoryEntity> stickerCategoryEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same SQL and transaction handling as insertCategories, so clashing rows are replaced here
      // too.
      __insertionAdapterOfStickerCategoryEntity.insert(stickerCategoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAndInsertCategories(List<StickerCategoryEntity> downloadedMarketCategories) {
    // Whatever statements the base-class body issues commit together or roll back together. Calls
    // inside it that open their own transactions nest in this one, so nothing they write is
    // committed until this outer transaction ends successfully.
    __db.beginTransaction();
    try {
      super.clearAndInsertCategories(downloadedMarketCategories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearStickerCategories() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back to the shared holder even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearStickerCategories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearStickerCategories.release(_stmt);
    }
  }

  @Override
  public Flowable<List<StickerCategoryEntity>> getStickerCategories() {
    final String _sql = "SELECT * FROM sticker_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flowable watches the sticker_category table and runs the callable again each time that
    // table is changed, sending a new list each time. The false argument runs the read outside a
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"sticker_category"}, new Callable<List<StickerCategoryEntity>>() {
      @Override
      public List<StickerCategoryEntity> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement and closes it in the finally
        // block, whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, so each row is read by position; a column
          // missing from the table throws here before any row is read.
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
          final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
          final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
          final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
          final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
          final int _cursorIndexOfAbGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
          final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
          // Capacity is set to the row count, and an empty table gives an empty list, not null.
          final List<StickerCategoryEntity> _result = new ArrayList<StickerCategoryEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StickerCategoryEntity _item;
            final String _tmpCategoryId;
            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
            final List<CollectionMetadata> _tmpCollectionMetadataList;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCollectionMetadataList);
            // The stored JSON text is turned back into a metadata list by the same converter that
            // wrote it.
            _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp);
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
            _tmp_1 = _cursor.getString(_cursorIndexOfAbGroup);
            _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1);
            final List<String> _tmpAvailableAppTypes;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
            _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2);
            // Arguments are passed by position, so their order must match the entity constructor's
            // parameter order.
            _item = new StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every run of this callable, so it is released only when the
        // callable itself is finalized, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public int getCategoryCount() {
    // This count query runs once and blocks the calling thread until the cursor is read.
    final String _sql = "SELECT count(*) FROM sticker_category";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY returns one row even for an empty table, so an empty table gives
      // 0 through the first branch; for example, three stored categories give 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flowable read, this statement is used once, so it is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<StickerCategoryEntity> getCategory(String categoryId) {
    // LIMIT 1 makes the returned list hold either zero entries or one entry; a categoryId with no
    // matching row gives an empty list.
    final String _sql = "SELECT * FROM sticker_category where categoryId = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, and categoryId = NULL is never true in SQL, so a null
    // argument always gives an empty list.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfCollectionMetadataList = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionMetadataList");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
      final int _cursorIndexOfCategoryIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryIndex");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "displayType");
      final int _cursorIndexOfSpanCount = CursorUtil.getColumnIndexOrThrow(_cursor, "spanCount");
      final int _cursorIndexOfAbGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
      final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
      // Mapping matches the Flowable read column for column, so both paths build identical
      // entities from the same row.
      final List<StickerCategoryEntity> _result = new ArrayList<StickerCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StickerCategoryEntity _item;
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final List<CollectionMetadata> _tmpCollectionMetadataList;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCollectionMetadataList);
        _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp);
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
        _tmp_1 = _cursor.getString(_cursorIndexOfAbGroup);
        _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1);
        final List<String> _tmpAvailableAppTypes;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
        _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2);
        _item = new StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StickerMarketEntity> getDownloadedStickerMarketEntities() {
    // The INNER JOIN keeps only market rows that have a sticker_collection row with the same
    // collectionId; market rows without a collection are left out of the result.
    final String _sql = "SELECT * FROM sticker_market INNER JOIN sticker_collection ON sticker_collection.collectionId = sticker_market.collectionId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by column name in the joined result and resolved once before the
      // loop.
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
      final int _cursorIndexOfAbGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "abGroup");
      final int _cursorIndexOfAvailableAppTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
      final int _cursorIndexOfCollectionId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
      final int _cursorIndexOfAvailableAppTypes_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "availableAppTypes");
      final int _cursorIndexOfIsDownloaded_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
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
        // List columns here are parsed with the market converter, not the category converter used
        // for sticker_category.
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
        _tmp_1 = _cursor.getString(_cursorIndexOfAbGroup);
        _tmpABGroup = __marketTypeConverter.jsonToStringList(_tmp_1);
        final List<String> _tmpAvailableAppTypes;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfAvailableAppTypes);
        _tmpAvailableAppTypes = __marketTypeConverter.jsonToStringList(_tmp_2);
        final int _tmpCollectionId;
        _tmpCollectionId = _cursor.getInt(_cursorIndexOfCollectionId);
        // The entity is built from the market columns plus collectionId; the downloaded flag is
        // not a constructor argument, so it is set afterwards through the setter.
        _item = new StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId);
        final boolean _tmpIsDownloaded;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // SQLite has no boolean type, so the stored integer is mapped with 0 giving false and any
        // other value, such as 1, giving true.
        _tmpIsDownloaded = _tmp_3 != 0;
        _item.setDownloaded(_tmpIsDownloaded);
        final int _tmpCollectionId_1;
        _tmpCollectionId_1 = _cursor.getInt(_cursorIndexOfCollectionId_1);
        final List<String> _tmpAvailableAppTypes_1;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAvailableAppTypes_1);
        _tmpAvailableAppTypes_1 = __marketTypeConverter.jsonToStringList(_tmp_4);
        final boolean _tmpIsDownloaded_1;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDownloaded_1);
        _tmpIsDownloaded_1 = _tmp_5 != 0;
        _item.setDownloaded(_tmpIsDownloaded_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released, and both happen in finally, so they
      // are freed even if mapping throws.
      _statement.release();
    }
  }
}
