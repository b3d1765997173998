package io.vallelin.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.vallelin.persistence.db.converters.IntTypeConverters;
import io.vallelin.persistence.db.entity.BatchEntity;
import java.util.ArrayList;
import java.util.List;

/* Room's implementation of BatchDao, in the form room-compiler generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BatchDao_Impl implements BatchDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<BatchEntity> __deletionAdapterOfBatchEntity;

  public BatchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfBatchEntity = new EntityDeletionOrUpdateAdapter<BatchEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `batch` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BatchEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void deleteAll(final List<BatchEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a failure leaves every batch in place.
      __deletionAdapterOfBatchEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countBatches() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM batch", 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, and the 0 covers only an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BatchEntity> loadBatchesEarlierThan(final long time, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM batch WHERE time < ? ORDER BY time ASC LIMIT ?", 2);
    // The comparison is strict: with time = 1000, a batch at 1000 is not returned.
    _statement.bindLong(1, time);
    // A negative limit means no bound in SQLite, so limit -1 returns every earlier batch.
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BatchEntity> _result = new ArrayList<BatchEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BatchEntity _item = new BatchEntity();
        _item.setId(_cursor.getInt(_cursor.getColumnIndexOrThrow("id")));
        _item.setProvider(_cursor.getString(_cursor.getColumnIndexOrThrow("provider")));
        _item.setTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("time")));
        _item.setElapsed_realtime_nanos(_cursor.getLong(_cursor.getColumnIndexOrThrow("elapsed_realtime_nanos")));
        _item.setLatitude(_cursor.getDouble(_cursor.getColumnIndexOrThrow("latitude")));
        _item.setLongitude(_cursor.getDouble(_cursor.getColumnIndexOrThrow("longitude")));
        _item.setAltitude(_cursor.getDouble(_cursor.getColumnIndexOrThrow("altitude")));
        _item.setSpeed(_cursor.getFloat(_cursor.getColumnIndexOrThrow("speed")));
        _item.setBearing(_cursor.getFloat(_cursor.getColumnIndexOrThrow("bearing")));
        _item.setAccuracy(_cursor.getFloat(_cursor.getColumnIndexOrThrow("accuracy")));
        // Any nonzero stored integer reads as true.
        _item.setCan_transmit(_cursor.getInt(_cursor.getColumnIndexOrThrow("can_transmit")) != 0);
        _item.setModel(_cursor.getString(_cursor.getColumnIndexOrThrow("model")));
        _item.setSdk_version(_cursor.getString(_cursor.getColumnIndexOrThrow("sdk_version")));
        _item.setAd_id(_cursor.getString(_cursor.getColumnIndexOrThrow("ad_id")));
        _item.setVert_acc(_cursor.getFloat(_cursor.getColumnIndexOrThrow("vert_acc")));
        _item.setPlatform(_cursor.getString(_cursor.getColumnIndexOrThrow("platform")));
        _item.setOs_version(_cursor.getString(_cursor.getColumnIndexOrThrow("os_version")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
