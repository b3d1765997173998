/*
 * Stores, loads, deletes and summarises location events in the `location_event_entity` SQLite
 * table through Room. Every write runs inside a database transaction that commits only when the
 * work finishes without throwing. Reads bind their arguments to a pooled query, walk the cursor
 * and copy each column into an entity or aggregation object. Several reads do their analysis in
 * SQL: one pairs each reading with the one just before it to get speed change and acceleration,
 * and others find where the `passive_request` flag flips between consecutive readings. Four
 * methods only wrap the superclass's own logic in a transaction.
 */
package io.vallelin.tracking.core.events.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.tracking.core.events.db.entity.LocationEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedTotal;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventCounts;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventEntitiesRange;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRange;
import io.vallelin.tracking.core.events.db.entity.aggregation.LocationEventRateOfChangeEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class LocationEventDao_Impl extends LocationEventDao {
  // Database handle shared by every adapter and query below. All transactions and cursors in this
  // class go through it.
  private final RoomDatabase __db;

  // Insert adapter used by both `insertOrIgnore` overloads. Its `OR IGNORE` clause makes SQLite
  // skip a row that breaks a uniqueness or primary key constraint, and it throws no error for that
  // row.
  private final EntityInsertionAdapter __insertionAdapterOfLocationEventEntity;

  // Insert adapter used by both `insertOrReplace` overloads. Its `OR REPLACE` clause makes SQLite
  // delete any existing row that conflicts on a unique key before it writes the new one.
  private final EntityInsertionAdapter __insertionAdapterOfLocationEventEntity_1;

  // Deletes by `id` alone, so only the entity's id matters when it is passed to `delete`.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocationEventEntity;

  // Shared statements are acquired before use and released after it, so one compiled statement can
  // be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  public LocationEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in the INSERT decides the bind index for each getter, so the column list and
    // `bind` must change together.
    this.__insertionAdapterOfLocationEventEntity = new EntityInsertionAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an id of 0 into NULL instead of storing 0. On an auto-assigned
        // integer key, this lets SQLite choose the id for entities that have not been saved yet.
        return "INSERT OR IGNORE INTO `location_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`loc_time`,`speed`,`latitude`,`longitude`,`unique_id`,`source`,`passive_request`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Fills the 13 placeholders in the same order as the column list. Nullable strings are bound
      // as SQL NULL when their getter returns null, because `bindString` is not given a null value
      // here.
      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        stmt.bindLong(1, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        stmt.bindLong(3, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        stmt.bindLong(5, value.getTotal());
        // Index 6 lines up with the `nullif(?, 0)` slot, so an unsaved entity with id 0 ends up
        // with a NULL id.
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getLocTime());
        stmt.bindDouble(8, value.getSpeed());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getUniqueId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // read paths turn any nonzero value back into true.
        _tmp = value.getPassiveRequest() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__insertionAdapterOfLocationEventEntity_1 = new EntityInsertionAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and `nullif` id handling as the ignore variant. Only the conflict
        // action differs, so the two `bind` bodies must stay identical.
        return "INSERT OR REPLACE INTO `location_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`loc_time`,`speed`,`latitude`,`longitude`,`unique_id`,`source`,`passive_request`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        stmt.bindLong(1, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        stmt.bindLong(3, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getYearMonthDay());
        }
        stmt.bindLong(5, value.getTotal());
        stmt.bindLong(6, value.getId());
        stmt.bindLong(7, value.getLocTime());
        stmt.bindDouble(8, value.getSpeed());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        if (value.getUniqueId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp;
        _tmp = value.getPassiveRequest() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfLocationEventEntity = new EntityDeletionOrUpdateAdapter<LocationEventEntity>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled from the entity's id. An entity whose id matches no row deletes
        // nothing.
        return "DELETE FROM `location_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM location_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `year_month_day` is compared as text, so which rows count as older depends on how the
        // stored strings sort.
        final String _query = "DELETE FROM location_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose `created_at` equals the argument is kept.
        final String _query = "DELETE FROM location_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  // If the insert throws, `setTransactionSuccessful` is never reached and `endTransaction` rolls
  // the change back.
  @Override
  public void insertOrIgnore(LocationEventEntity locationEventEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEventEntity.insert(locationEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replacing a conflicting row removes it before the new one is written, so the old row's values
  // are not merged into the new one.
  @Override
  public void insertOrReplace(LocationEventEntity locationEventEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEventEntity_1.insert(locationEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Uses the id-only delete statement. The other fields of the passed entity are ignored.
  @Override
  public void delete(LocationEventEntity locationEventEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationEventEntity.handle(locationEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All deletions share one transaction: if any one throws, none of the earlier deletions in the
  // list are kept.
  @Override
  public void delete(List<? extends LocationEventEntity> locationEventsToDeleteFromDb) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocationEventEntity.handleMultiple(locationEventsToDeleteFromDb);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction. Rows that conflict are skipped one by one,
  // while an exception rolls back the entire batch.
  @Override
  public void insertOrIgnore(List<? extends LocationEventEntity> locationEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEventEntity.insert(locationEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is inserted in one transaction. A later list element that conflicts with an
  // earlier one replaces the row the earlier element wrote.
  @Override
  public void insertOrReplace(List<? extends LocationEventEntity> locationEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocationEventEntity_1.insert(locationEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An aggregate without GROUP BY always returns one row, so an empty table gives 0 through the
  // first branch. The fallback to 0 covers a cursor that yields no row.
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM location_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // Runs the same count query as `countTotalInTable` and reads its result the same way.
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM location_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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

  // The statement is acquired before the transaction starts and released in `finally`, so it goes
  // back for reuse even when the delete throws.
  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns how many rows were removed. A null argument is bound as NULL, and a comparison with
  // NULL is never true, so nothing is deleted and 0 comes back.
  @Override
  public int deleteEventsOlderThan(String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  // Example: with `created_at` values 100, 200 and 300 and an argument of 200, only the row at 100
  // is removed and the method returns 1.
  @Override
  public int deleteRowsCreatedAtBefore(long created_at) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, created_at);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  // Reads at most one row, thanks to `LIMIT 1`, and returns null when no row has that id.
  // `getById` delegates here.
  public LocationEventEntity getById_2(long id) {
    final String _sql = "SELECT * FROM location_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the row is read. A missing column
      // throws an IllegalArgumentException here, before any mapping takes place.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final LocationEventEntity _result;
      // `moveToFirst` is false on an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _result.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        // The stored integer becomes true for any nonzero value, matching the 1/0 written by the
        // insert adapters.
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _result.setPassiveRequest(_tmpPassiveRequest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Thin delegate: the lookup and the null-on-missing result come from `getById_2`.
  @Override
  public LocationEventEntity getById(long id) {
    return getById_2(id);
  }

  // Builds the IN list at run time because the number of placeholders depends on the list size.
  @Override
  public List<LocationEventEntity> getByIds(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM location_event_entity WHERE id IN (");
    final int _inputSize = ids.size();
    // Example: three ids produce `IN (?,?,?)` and three bound arguments. Duplicate ids still
    // return each matching row once, and rows come back in whatever order SQLite chooses, not in
    // the order of `ids`.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in list order. A null element is bound as NULL, and `id =
    // NULL` matches no row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      // Sized from the cursor's row count so the list does not have to grow while rows are added.
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item_1;
        _item_1 = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item_1.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item_1.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item_1.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item_1.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item_1.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item_1.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with the greatest `created_at`, or null when the table is empty. If several
  // rows share that value, SQLite picks which one comes back.
  @Override
  public LocationEventEntity loadMostRecentInsert() {
    final String _sql = "SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final LocationEventEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _result.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _result.setPassiveRequest(_tmpPassiveRequest);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Both bounds are inclusive because of BETWEEN. Rows whose speed is -1.0 are left out, and AVG
  // also skips NULL speeds.
  @Override
  public Float getAverageSpeedLocTimeBetween(long startTime, long endTime) {
    // Example: speeds 2.0, -1.0 and 4.0 inside the window average to 3.0, because the -1.0 row is
    // filtered out first.
    final String _sql = "SELECT AVG(speed) FROM location_event_entity WHERE loc_time BETWEEN ? and ? AND speed != -1.0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Float _result;
      if(_cursor.moveToFirst()) {
        // AVG over zero matching rows yields a single NULL row, so an empty window returns null
        // rather than 0.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getFloat(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // For each reading `e2` in the window, the subquery picks the closest earlier reading `e1`. It
  // then divides the speed change by the gap between the two `loc_time` values after each is
  // divided by 1000.0.
  @Override
  public List<Double> getAccelerationsSql(long startTime, long endTime) {
    // `e1` is only required to be earlier, not inside the window, so the first reading in the
    // window is paired with one taken before `startTime`. Example: speed 2 at `loc_time` 1000 and
    // speed 5 at 3000 give (5 - 2) / (3.0 - 1.0) = 1.5.
    final String _sql = "\n        SELECT (s2 - s1) / ((t2 / 1000.0) - (t1 / 1000.0))\n        FROM (\n                 SELECT e2.speed as s2, e2.loc_time as t2, e1.speed as s1, max(e1.loc_time) as t1\n                 FROM location_event_entity e2\n                          INNER JOIN location_event_entity e1\n                                     ON e2.loc_time > e1.loc_time\n                 WHERE e2.loc_time BETWEEN ? AND ?\n                   AND e2.loc_time BETWEEN ? AND ?\n                   AND e1.speed IS NOT NULL AND e1.speed != -1.0\n                   AND e2.speed IS NOT NULL AND e2.speed != -1.0\n                 GROUP BY s2, t2\n                 HAVING e1.loc_time = max(e1.loc_time)\n                 ORDER BY e1.loc_time, e2.loc_time DESC\n         )\n    ";
    // Four placeholders: the query repeats the `e2.loc_time` range test, so `startTime` and
    // `endTime` are each bound twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Double> _result = new ArrayList<Double>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Double _item;
        // A NULL result is kept in the list as a null element rather than being skipped, so the
        // list size equals the number of rows the query returns.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getDouble(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The superclass result is returned unchanged. Whatever database work it does runs in one
  // transaction, committed only when it returns normally.
  @Override
  public List<Double> getAccelerationsManually(long startTime, long endTime) {
    __db.beginTransaction();
    try {
      List<Double> _result = super.getAccelerationsManually(startTime, endTime);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the newest readings by `loc_time` within the inclusive window, up to `limit` rows. A
  // limit of 0 gives an empty list, and SQLite treats a negative LIMIT as no limit.
  @Override
  public List<LocationEventEntity> loadLocTimeBetween(long startTime, long endTime, int limit) {
    final String _sql = "SELECT * FROM location_event_entity WHERE loc_time BETWEEN ? and ? ORDER BY loc_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Transaction wrapper around the superclass method. If the superclass throws, the transaction is
  // ended without being marked successful.
  @Override
  public List<LocationEventEntity> getLocationEventsAtHz(long startTime, long endTime, int hz) {
    __db.beginTransaction();
    try {
      List<LocationEventEntity> _result = super.getLocationEventsAtHz(startTime, endTime, hz);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // BETWEEN is inclusive on both ids and yields nothing when `first_id` is greater than
  // `second_id`. With no ORDER BY, the row order is up to SQLite.
  @Override
  public List<LocationEventEntity> loadEventsForIdRange(long first_id, long second_id) {
    final String _sql = "SELECT * FROM location_event_entity WHERE id BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, first_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, second_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Transaction wrapper. The superclass result, which may be null since the type is `Double`, is
  // passed through as is.
  @Override
  public Double getAvgMillisBetweenLocationUpdates(long startTime, long endTime) {
    __db.beginTransaction();
    try {
      Double _result = super.getAvgMillisBetweenLocationUpdates(startTime, endTime);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the most recently created rows first, at most `limit` of them. The same LIMIT rules as
  // in `loadLocTimeBetween` apply.
  @Override
  public List<LocationEventEntity> load(long limit) {
    final String _sql = "SELECT * FROM location_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocTime = _cursor.getColumnIndexOrThrow("loc_time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final List<LocationEventEntity> _result = new ArrayList<LocationEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntity _item;
        _item = new LocationEventEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLocTime;
        _tmpLocTime = _cursor.getLong(_cursorIndexOfLocTime);
        _item.setLocTime(_tmpLocTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        _item.setPassiveRequest(_tmpPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds each point where `passive_request` flips. The inner query takes, for each reading, the
  // latest earlier reading with the other flag value, and the outer query keeps the earliest such
  // later reading for each of those earlier ones.
  @Override
  public List<LocationEventRange> getLocationEventRanges() {
    // Example: `loc_time`/flag pairs 1/0, 2/0, 3/1, 4/1, 5/0 give two rows, first=2 last=3 (flag 0
    // to 1) and first=4 last=5 (flag 1 to 0). SQLite takes the bare flag columns from the row that
    // holds the max or min value.
    final String _sql = "\n        SELECT t1 as first, first_passive_request, last_passive_request, min(t2) as last\n" +
        "FROM (\n" +
        "         SELECT t2.loc_time            t2,\n" +
        "                max(t1.loc_time)       t1,\n" +
        "                t1.passive_request first_passive_request,\n" +
        "                t2.passive_request last_passive_request\n" +
        "         FROM location_event_entity t1\n" +
        "                  INNER JOIN location_event_entity t2 ON t1.loc_time < t2.loc_time\n" +
        "             AND t1.passive_request != t2.passive_request\n" +
        "         GROUP BY 1\n" +
        "     )\n" +
        "GROUP BY 1\n" +
        "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFirst = _cursor.getColumnIndexOrThrow("first");
      final int _cursorIndexOfFirstPassiveRequest = _cursor.getColumnIndexOrThrow("first_passive_request");
      final int _cursorIndexOfLastPassiveRequest = _cursor.getColumnIndexOrThrow("last_passive_request");
      final int _cursorIndexOfLast = _cursor.getColumnIndexOrThrow("last");
      final List<LocationEventRange> _result = new ArrayList<LocationEventRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventRange _item;
        final long _tmpFirst;
        _tmpFirst = _cursor.getLong(_cursorIndexOfFirst);
        final boolean _tmpFirstPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFirstPassiveRequest);
        _tmpFirstPassiveRequest = _tmp != 0;
        final boolean _tmpLastPassiveRequest;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLastPassiveRequest);
        _tmpLastPassiveRequest = _tmp_1 != 0;
        final long _tmpLast;
        _tmpLast = _cursor.getLong(_cursorIndexOfLast);
        // The constructor takes both times before both flags, which is a different order from the
        // SELECT list, so its arguments are passed by name rather than by column position.
        _item = new LocationEventRange(_tmpFirst,_tmpLast,_tmpFirstPassiveRequest,_tmpLastPassiveRequest);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Groups readings into runs of the same `passive_request` value, each ending at a flip point,
  // and counts each run. Only the first row the cursor yields is mapped, and the query has no
  // ORDER BY, so SQLite decides which run that is.
  @Override
  public LocationEventCounts getIncomingLocationFrequency() {
    // With the events 1/0, 2/0, 3/1, 4/1, 5/0, the flip points are 2, 4 and 5. The LEFT JOIN gives
    // 5 a NULL partner because no later reading has the other flag. Each reading takes the nearest
    // flip point at or after it with the same flag, giving runs (start 1, end 2, flag 0, total 2),
    // (3, 4, 1, 2) and (5, 5, 0, 1).
    final String _sql = "\n        SELECT min(loc_time) AS start_time,\n" +
        "               end_time,\n" +
        "               passive_request,\n" +
        "               count(1)      AS total\n" +
        "        FROM (SELECT loc_time,\n" +
        "                     passive_request,\n" +
        "                     min(FIRST) AS end_time\n" +
        "              FROM location_event_entity,\n" +
        "                   (SELECT time1      AS FIRST,\n" +
        "                           min(time2) AS LAST,\n" +
        "                           first_passive_request,\n" +
        "                           last_passive_request\n" +
        "                    FROM (SELECT table2.loc_time        time2,\n" +
        "                                 max(table1.loc_time)   time1,\n" +
        "                                 table1.passive_request first_passive_request,\n" +
        "                                 table2.passive_request last_passive_request\n" +
        "                          FROM location_event_entity table1\n" +
        "                                   LEFT JOIN location_event_entity table2 ON table1.loc_time < table2.loc_time\n" +
        "                              AND table1.passive_request != table2.passive_request\n" +
        "                          GROUP BY 1) data\n" +
        "                    GROUP BY 1)\n" +
        "              WHERE FIRST >= loc_time\n" +
        "                AND passive_request = first_passive_request\n" +
        "              GROUP BY 1,\n" +
        "                       2)\n" +
        "        GROUP BY 2,\n" +
        "                 3\n" +
        "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("start_time");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfPassiveRequest = _cursor.getColumnIndexOrThrow("passive_request");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final LocationEventCounts _result;
      // On an empty table no row comes back, so the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpEndTime;
        _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
        final boolean _tmpPassiveRequest;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassiveRequest);
        _tmpPassiveRequest = _tmp != 0;
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        // The constructor takes the flag first, then the start, end and total.
        _result = new LocationEventCounts(_tmpPassiveRequest,_tmpStartTime,_tmpEndTime,_tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pairs readings whose `created_at` values differ by exactly 1000/hz, and requires both readings
  // to fall in the inclusive `loc_time` window. The ids of the earlier and later reading become
  // `start` and `end`.
  @Override
  public List<LocationEventEntitiesRange> getLocationEventsRangesAtFrequency(int hz,
      long startTime, long endTime) {
    // Example: hz = 4 requires a gap of exactly 250.0, so rows at 1000 and 1250 match and rows at
    // 1000 and 1260 do not. With hz = 0, `1.0 / 0` is NULL in SQLite and no pair matches.
    final String _sql = "\n" +
            "            SELECT t1.id as 'start', t2.id as 'end'\n" +
            "            FROM location_event_entity t2\n" +
            "            JOIN location_event_entity t1\n" +
            "            ON t2.created_at - t1.created_at = (1.0 / ?) * 1000.0 --time in ms.\n" +
            "            WHERE t1.loc_time BETWEEN ? AND ?\n" +
            "            AND t2.loc_time BETWEEN ? AND ?\n" +
            "        ";
    // Five placeholders: hz first, then the window bound once for `t1` and once for `t2`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hz);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 5;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStart = _cursor.getColumnIndexOrThrow("start");
      final int _cursorIndexOfEnd = _cursor.getColumnIndexOrThrow("end");
      final List<LocationEventEntitiesRange> _result = new ArrayList<LocationEventEntitiesRange>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventEntitiesRange _item;
        final long _tmpStart;
        _tmpStart = _cursor.getLong(_cursorIndexOfStart);
        final long _tmpEnd;
        _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
        _item = new LocationEventEntitiesRange(_tmpStart,_tmpEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Transaction wrapper. The list the superclass builds is returned as is.
  @Override
  public List<LocationEventCounts> getLocationEventCounts() {
    __db.beginTransaction();
    try {
      List<LocationEventCounts> _result = super.getLocationEventCounts();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Counts readings in the inclusive window whose flag matches, with the boolean bound as 1 or 0.
  // The aggregate always returns one row, so a window with no matches yields a total of 0 rather
  // than null.
  @Override
  public AggregatedTotal countTotals(long startTime, long endTime, boolean passiveRequest) {
    final String _sql = "SELECT COUNT(*) as total FROM location_event_entity WHERE loc_time BETWEEN ? AND ? AND passive_request = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    final int _tmp;
    _tmp = passiveRequest ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final AggregatedTotal _result;
      if(_cursor.moveToFirst()) {
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result = new AggregatedTotal(_tmpTotal);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same pairing of each reading with its closest earlier one as `getAccelerationsSql`,
  // including the unrestricted earlier side and the doubled window binding. For each later reading
  // it returns its time and speed, the speed and time differences, and the acceleration.
  @Override
  public List<LocationEventRateOfChangeEntity> getLocationsRateOfChangeList(long startTime,
      long endTime) {
    // Example: speed 2 at `loc_time` 1000 and speed 5 at 3000 give time 3000, speed 5,
    // speed_difference 3, time_difference 2000 and acceleration 1.5. The inner ORDER BY is
    // ascending here, while the accelerations query sorts `e2` descending.
    final String _sql = "\n        SELECT t2 as time, s2 as speed, (s2 - s1) as speed_difference, t2 - t1 as time_difference, (s2 - s1) / ((t2/1000.0) - (t1/1000.0)) as acceleration\n        FROM(\n            SELECT e2.speed as s2, e2.loc_time as t2, e1.speed as s1, max(e1.loc_time) as t1\n            FROM location_event_entity e2\n            INNER JOIN location_event_entity e1\n            ON e2.loc_time > e1.loc_time\n            WHERE e2.loc_time BETWEEN ? AND ?\n            AND e2.loc_time BETWEEN ? AND ?\n            AND e1.speed IS NOT NULL AND e1.speed != -1.0\n            AND e2.speed IS NOT NULL AND e2.speed != -1.0\n            GROUP BY s2, t2\n            HAVING e1.loc_time = max(e1.loc_time)\n            ORDER BY e1.loc_time, e2.loc_time\n        )\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfSpeedDifference = _cursor.getColumnIndexOrThrow("speed_difference");
      final int _cursorIndexOfTimeDifference = _cursor.getColumnIndexOrThrow("time_difference");
      final int _cursorIndexOfAcceleration = _cursor.getColumnIndexOrThrow("acceleration");
      final List<LocationEventRateOfChangeEntity> _result = new ArrayList<LocationEventRateOfChangeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationEventRateOfChangeEntity _item;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        final float _tmpSpeed;
        _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        final double _tmpSpeedDifference;
        _tmpSpeedDifference = _cursor.getDouble(_cursorIndexOfSpeedDifference);
        final long _tmpTimeDifference;
        _tmpTimeDifference = _cursor.getLong(_cursorIndexOfTimeDifference);
        final float _tmpAcceleration;
        // The acceleration column comes back as a double in SQL and is narrowed to float for the
        // entity. The speed difference keeps double precision.
        _tmpAcceleration = _cursor.getFloat(_cursorIndexOfAcceleration);
        _item = new LocationEventRateOfChangeEntity(_tmpTime,_tmpSpeed,_tmpSpeedDifference,_tmpTimeDifference,_tmpAcceleration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
