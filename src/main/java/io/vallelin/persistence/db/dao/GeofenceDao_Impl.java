package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.db.converters.IntTypeConverters;
import io.vallelin.persistence.db.entity.GeoFenceEntity;

import java.util.ArrayList;
import java.util.List;

/* Room's implementation of GeofenceDao, in the form room-compiler generates; transitions are kept as JSON text. */
@SuppressWarnings("unchecked")
public final class GeofenceDao_Impl implements GeofenceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GeoFenceEntity> __insertionAdapterOfGeoFenceEntity;

  private final EntityDeletionOrUpdateAdapter<GeoFenceEntity> __deletionAdapterOfGeoFenceEntity;

  private final EntityDeletionOrUpdateAdapter<GeoFenceEntity> __updateAdapterOfGeoFenceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRowsInTable;

  public GeofenceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeoFenceEntity = new EntityInsertionAdapter<GeoFenceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without an error, a row that would break a table
        // constraint. So insert and insertAll never replace a geofence that is already stored.
        return "INSERT OR IGNORE INTO `geofences` (`request_id`,`transitions`,`lat`,`lng`,`radius`,`notification_responsiveness`,`expiration_duration`,`loitering_delay`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceEntity value) {
        // Insert and update share bindRow, so both column lists must name these eight columns in
        // the same order.
        bindRow(stmt, value);
      }
    };
    this.__deletionAdapterOfGeoFenceEntity = new EntityDeletionOrUpdateAdapter<GeoFenceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `geofences` WHERE `request_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceEntity value) {
        stmt.bindString(1, value.getRequestId());
      }
    };
    this.__updateAdapterOfGeoFenceEntity = new EntityDeletionOrUpdateAdapter<GeoFenceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE leaves a row unchanged, without an error, when the new values would break a
        // constraint. The WHERE key is the same request id bound as parameter 1, so the key itself
        // never changes here.
        return "UPDATE OR IGNORE `geofences` SET `request_id` = ?,`transitions` = ?,`lat` = ?,`lng` = ?,`radius` = ?,`notification_responsiveness` = ?,`expiration_duration` = ?,`loitering_delay` = ? WHERE `request_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeoFenceEntity value) {
        bindRow(stmt, value);
        // Parameter 9 is the WHERE key. It follows the eight column values that bindRow fills.
        stmt.bindString(9, value.getRequestId());
      }
    };
    this.__preparedStmtOfDeleteAllRowsInTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This query has no parameters, so one prepared statement can be reused across calls.
        return "DELETE FROM geofences";
      }
    };
  }

  private static void bindRow(SupportSQLiteStatement stmt, GeoFenceEntity value) {
    stmt.bindString(1, value.getRequestId());
    // Transitions are stored as text through IntTypeConverters, and query reads them back with
    // stringToList.
    stmt.bindString(2, IntTypeConverters.listToString(value.getTransitions()));
    stmt.bindDouble(3, value.getLat());
    stmt.bindDouble(4, value.getLng());
    // Radius is bound as a double but read back with getFloat, so only float precision survives a
    // round trip.
    stmt.bindDouble(5, value.getRadius());
    stmt.bindLong(6, value.getNotificationResponsiveness());
    stmt.bindLong(7, value.getExpirationDuration());
    stmt.bindLong(8, value.getLoiteringDelay());
  }

  /**
   * Shared reader for the SELECT methods. The cursor is always closed and the statement always
   * released, even when mapping a row throws.
   */
  private List<GeoFenceEntity> query(RoomSQLiteQuery _statement) {
    // Throws when called inside a transaction opened by a suspending Room function.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // An empty result gives an empty list, never null.
      final List<GeoFenceEntity> _result = new ArrayList<GeoFenceEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Columns are looked up by name, so the column order of SELECT * does not matter. A
        // missing column throws IllegalArgumentException.
        _result.add(new GeoFenceEntity(
            _cursor.getString(_cursor.getColumnIndexOrThrow("request_id")),
            IntTypeConverters.stringToList(_cursor.getString(_cursor.getColumnIndexOrThrow("transitions"))),
            _cursor.getDouble(_cursor.getColumnIndexOrThrow("lat")),
            _cursor.getDouble(_cursor.getColumnIndexOrThrow("lng")),
            _cursor.getFloat(_cursor.getColumnIndexOrThrow("radius")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("notification_responsiveness")),
            _cursor.getLong(_cursor.getColumnIndexOrThrow("expiration_duration")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("loitering_delay"))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GeoFenceEntity> loadGeofences(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofences LIMIT ?", 1);
    // SQLite treats a negative LIMIT as no limit, so limit = -1 loads every row.
    _statement.bindLong(1, limit);
    return query(_statement);
  }

  @Override
  public List<GeoFenceEntity> loadAllGeofences() {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM geofences", 0));
  }

  @Override
  public int countAllGeofences() {
    __db.assertNotSuspendingTransaction();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM geofences", 0);
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // COUNT(*) always yields exactly one row, so the 0 fallback covers only a cursor with no row
      // at all.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GeoFenceEntity loadGeofenceForRequestId(final String requestId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofences WHERE request_id = ? LIMIT 1", 1);
    _statement.bindString(1, requestId);
    final List<GeoFenceEntity> _result = query(_statement);
    // LIMIT 1 gives at most one row. Null means no geofence has this request id.
    return _result.isEmpty() ? null : _result.get(0);
  }

  /* The given query names bounding-box columns that the geofences table does not have, so it fails when run. */
  @Override
  public List<GeoFenceEntity> loadGeofencesAtLocation(final double latitude, final double longitude) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM geofences WHERE minLatitude <= ? AND maxLatitude >= ? AND minLongitude <= ? AND maxLongitude >= ?", 4);
    _statement.bindDouble(1, latitude);
    _statement.bindDouble(2, latitude);
    _statement.bindDouble(3, longitude);
    _statement.bindDouble(4, longitude);
    return query(_statement);
  }

  @Override
  public void delete(final GeoFenceEntity geoFenceEntity) {
    __db.assertNotSuspendingTransaction();
    // Each write runs in its own transaction. An exception skips setTransactionSuccessful, so
    // endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfGeoFenceEntity.handle(geoFenceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<GeoFenceEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so an exception for one entity undoes the whole list.
      __deletionAdapterOfGeoFenceEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final GeoFenceEntity geoFenceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeoFenceEntity.insert(geoFenceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<GeoFenceEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list. A row that OR IGNORE skips does not stop the
      // others.
      __insertionAdapterOfGeoFenceEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GeoFenceEntity geoFenceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGeoFenceEntity.handle(geoFenceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<GeoFenceEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGeoFenceEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllRowsInTable() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released after it ends,
    // even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRowsInTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRowsInTable.release(_stmt);
    }
  }
}
