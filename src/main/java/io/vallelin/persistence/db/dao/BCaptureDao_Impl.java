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
import io.vallelin.persistence.db.entity.BCaptureEntity;
import java.util.ArrayList;
import java.util.List;

/* Room's implementation of BCaptureDao, in the form room-compiler generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BCaptureDao_Impl implements BCaptureDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<BCaptureEntity> __deletionAdapterOfBCaptureEntity;

  public BCaptureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // This DAO only deletes captures, so only a deletion adapter is built.
    this.__deletionAdapterOfBCaptureEntity = new EntityDeletionOrUpdateAdapter<BCaptureEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `b_capture` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BCaptureEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void deleteAll(final List<BCaptureEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so a failure leaves every row in place.
      __deletionAdapterOfBCaptureEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countBCaptures() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM b_capture", 0);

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
  public int countBCapturesAtTime(final long time) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM b_capture WHERE locationTime = ?", 1);
    _statement.bindLong(1, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BCaptureEntity> loadBCapturesAtTime(final long time, final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM b_capture WHERE locationTime = ? LIMIT ?", 2);
    _statement.bindLong(1, time);
    // A negative limit means no bound in SQLite.
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<BCaptureEntity> _result = new ArrayList<BCaptureEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BCaptureEntity _item = new BCaptureEntity();
        _item.setId(_cursor.getInt(_cursor.getColumnIndexOrThrow("id")));
        _item.setMac_address(_cursor.getString(_cursor.getColumnIndexOrThrow("mac_address")));
        _item.setUuid(_cursor.getString(_cursor.getColumnIndexOrThrow("uuid")));
        _item.setMajor(_cursor.getString(_cursor.getColumnIndexOrThrow("major")));
        _item.setMinor(_cursor.getString(_cursor.getColumnIndexOrThrow("minor")));
        _item.setMumm(_cursor.getString(_cursor.getColumnIndexOrThrow("mumm")));
        _item.setDistance(_cursor.getDouble(_cursor.getColumnIndexOrThrow("distance")));
        _item.setBluetooth_name(_cursor.getString(_cursor.getColumnIndexOrThrow("bluetooth_name")));
        _item.setLocationTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("locationTime")));
        _item.setScannedAt(_cursor.getLong(_cursor.getColumnIndexOrThrow("scannedAt")));
        // The field layoutName reads the column layout_name, so renaming either side breaks this
        // mapping.
        _item.setLayoutName(_cursor.getString(_cursor.getColumnIndexOrThrow("layout_name")));
        _item.setRssi(_cursor.getInt(_cursor.getColumnIndexOrThrow("rssi")));
        // Booleans are stored as integers, and any nonzero value reads as true.
        _item.setHasLocation(_cursor.getInt(_cursor.getColumnIndexOrThrow("hasLocation")) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
