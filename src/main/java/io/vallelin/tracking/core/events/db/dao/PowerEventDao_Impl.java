/*
 * Persists, reads, deletes and aggregates rows of the power_event_entity table through a Room
 * database by implementing the abstract PowerEventDao. Every member works on the one RoomDatabase
 * passed to the constructor. Writes run between beginTransaction, setTransactionSuccessful and
 * endTransaction, so an exception thrown before the success mark rolls the work back.
 * Single-statement reads go straight through query. Entities map field by field to eleven columns,
 * and the power and battery event types pass through their converters both on the way in and on
 * the way out. Besides lookups by id, time window or limit, it computes per-day counts and
 * durations, per-day id lists, battery averages and drain rates from pairs of successive readings.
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

import io.vallelin.tracking.core.events.db.converters.BatteryEventTypeConverter;
import io.vallelin.tracking.core.events.db.converters.LongListTypeConverters;
import io.vallelin.tracking.core.events.db.converters.PowerEventTypeConverter;
import io.vallelin.tracking.core.events.db.entity.PowerEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.PowerEventRateOfChangeEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PowerEventDao. The bodies of loadEventsWithLimit and
 * aggregateGroupedByYearMonthDayWithIds come from that superclass and are reached through super.
 */
@SuppressWarnings("unchecked")
public class PowerEventDao_Impl extends PowerEventDao {
  /**
   * The single database that every adapter, shared statement and query here is bound to. Its
   * transaction calls bracket each write and each call into the superclass.
   */
  private final RoomDatabase __db;

  /**
   * Binds an entity for INSERT OR IGNORE. When the new row would break a key or uniqueness
   * constraint, SQLite drops the new row and the stored one stays as it was.
   */
  private final EntityInsertionAdapter<PowerEventEntity> __insertionAdapterOfPowerEventEntity;

  /**
   * Uses the same column list and binds as the adapter above, but with INSERT OR REPLACE. A
   * conflicting stored row is removed and the new values are written in its place.
   */
  private final EntityInsertionAdapter<PowerEventEntity> __insertionAdapterOfPowerEventEntity_1;

  /**
   * Deletes by the id column alone. No other field of the passed entity takes part in matching.
   */
  private final EntityDeletionOrUpdateAdapter<PowerEventEntity> __deletionAdapterOfPowerEventEntity;

  /**
   * Shared statements are acquired before use and released afterwards, so repeated calls can reuse
   * one compiled statement instead of preparing the SQL again each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Its single parameter is compared as text against year_month_day.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Its single parameter is a created_at value bound as a long, and the comparison is strict.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Builds every adapter and shared statement once against the same database, so the methods below
   * only have to bind values and execute.
   */
  public PowerEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPowerEventEntity = new EntityInsertionAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The order of this column list fixes the bind positions below, from 1 for created_at to
        // 11 for source. nullif(?, 0) turns a bound id of 0 into NULL, so an id of 0 is written as
        // NULL rather than as the key 0.
        return "INSERT OR IGNORE INTO `power_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`battery_percentage`,`power_event_type`,`battery_event_type`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      // The positions must follow the column list exactly. For example, 6 is id and 7 is
      // battery_percentage. Swapping two binds of compatible types would store values in the wrong
      // columns without any error.
      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
        stmt.bindLong(1, value.getCreatedAt());
        // Nullable text fields bind NULL explicitly, because bindString on an Android statement
        // rejects a null value.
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
        stmt.bindLong(7, value.getBatteryPercentage());
        // The power event type is stored as the string its converter returns. A null string from
        // the converter is stored as NULL.
        final String _tmp = PowerEventTypeConverter.powerEventToString(value.getPowerEventType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // The battery event type follows the same rule through its own converter. A read must use
        // the matching reverse converter for the value to round-trip.
        final String _tmp_1 = BatteryEventTypeConverter.batteryEventTypeToString(value.getBatteryEventType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
      }
    };
    this.__insertionAdapterOfPowerEventEntity_1 = new EntityInsertionAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The binds match the ignore variant; only the conflict clause differs. Any change to the
        // bind block of one adapter has to be repeated in the other, or the two inserts will write
        // different columns.
        return "INSERT OR REPLACE INTO `power_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`battery_percentage`,`power_event_type`,`battery_event_type`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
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
        stmt.bindLong(7, value.getBatteryPercentage());
        final String _tmp = PowerEventTypeConverter.powerEventToString(value.getPowerEventType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = BatteryEventTypeConverter.batteryEventTypeToString(value.getBatteryEventType());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.getUniqueId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSource());
        }
      }
    };
    this.__deletionAdapterOfPowerEventEntity = new EntityDeletionOrUpdateAdapter<PowerEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `power_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PowerEventEntity value) {
        // Only the id is bound, so a stored row is removed whenever its id matches, even if the
        // other fields of the passed entity differ from what is stored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM power_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is a text comparison, so year_month_day values are ordered character by character.
        // The cutoff only acts as a day boundary when every stored value and the argument share
        // one fixed-width format.
        final String _query = "DELETE FROM power_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row whose created_at equals the cutoff is kept, because the comparison is strict.
        final String _query = "DELETE FROM power_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Runs the insert inside a transaction. A failure inside the adapter reaches endTransaction
   * without setTransactionSuccessful, which rolls the write back. A conflicting row is silently
   * skipped rather than reported.
   */
  @Override
  public void insertOrIgnore(final PowerEventEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPowerEventEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Uses the REPLACE adapter, so an entity whose key already exists overwrites the stored row
   * instead of being skipped.
   */
  @Override
  public void insertOrReplace(final PowerEventEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPowerEventEntity_1.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle runs the id-based DELETE once. An id with no stored row deletes nothing and raises no
   * error.
   */
  @Override
  public void delete(final PowerEventEntity event) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPowerEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every entity goes through the same compiled INSERT inside one transaction. Either every
   * non-conflicting row is committed, or, if an exception is thrown partway, none are.
   */
  @Override
  public void insertOrIgnore(final List<? extends PowerEventEntity> entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPowerEventEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works like the list insert above with replace semantics. When two entities in the list share a
   * key, the later one in iteration order is the one left in the table.
   */
  @Override
  public void insertOrReplace(final List<? extends PowerEventEntity> entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPowerEventEntity_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the DELETE once per entity within the one transaction. A duplicate entity
   * in the list simply deletes nothing the second time.
   */
  @Override
  public void delete(final List<? extends PowerEventEntity> entities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPowerEventEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction and released in finally after endTransaction,
   * so it goes back to the shared slot even when the delete throws.
   */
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

  /**
   * Returns how many rows were removed. A null argument binds NULL, and year_month_day < NULL is
   * never true in SQL, so nothing is deleted and the method returns 0.
   */
  @Override
  public int deleteEventsOlderThan(final String yearMonthDay) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (yearMonthDay == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yearMonthDay);
      }
      // The count is captured before the transaction is marked successful. It reaches the caller
      // only after finally has ended the transaction and released the statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Returns how many rows were removed. Example: with rows at created_at 100, 200 and 300, a
   * timeDate of 200 removes only the row at 100 and returns 1.
   */
  @Override
  public int deleteRowsCreatedAtBefore(final long timeDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, timeDate);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Picks the row with the largest created_at, not the largest id, so a row inserted later with an
   * earlier created_at is not returned.
   */
  @Override
  public PowerEventEntity loadMostRecentInsert() {
    final String _sql = "SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if the result lacks a column that this mapping expects.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final PowerEventEntity _result;
      // moveToFirst is false on an empty table, which yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new PowerEventEntity();
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _result.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _result.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setBatteryPercentage(_cursor.getInt(_cursorIndexOfBatteryPercentage));
        // Stored strings go back through the reverse converters of those used when binding, so
        // reads and writes have to change together.
        _result.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_cursor.getString(_cursorIndexOfPowerEventType)));
        _result.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_cursor.getString(_cursorIndexOfBatteryEventType)));
        _result.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released in finally, so both are freed even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The body lives in PowerEventDao. Running it inside a transaction means every query it makes
   * sees the same database state, and all of them end together.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * BETWEEN includes both ends, so rows at exactly start or end are returned. A start greater than
   * end matches nothing. In SQLite a negative LIMIT means no limit, and rows come back newest
   * created_at first.
   */
  @Override
  public List<PowerEventEntity> loadCreatedAtBetween(final long start, final long end,
      final long limit) {
    final String _sql = "SELECT * FROM power_event_entity WHERE created_at BETWEEN ? and ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The arguments are bound in placeholder order: start, end, then limit.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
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
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      // getCount sizes the list up front, so adding rows does not grow it.
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      // Each pass builds a fresh entity from the current row. An empty result gives an empty list,
      // never null.
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item;
        _item = new PowerEventEntity();
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setBatteryPercentage(_cursor.getInt(_cursorIndexOfBatteryPercentage));
        _item.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_cursor.getString(_cursorIndexOfPowerEventType)));
        _item.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_cursor.getString(_cursorIndexOfBatteryEventType)));
        _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the IN list at call time with one placeholder per id. For three ids the SQL ends with
   * IN (?,?,?), and the ids bind to positions 1 to 3 in list order.
   */
  @Override
  public List<PowerEventEntity> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM power_event_entity WHERE id IN (");
    // A null list throws here when size is called.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null element binds NULL, which matches no row because id = NULL is never true. Duplicate
    // ids still return each matching row only once.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The SQL has no ORDER BY, so the results need not follow the order of ids.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item_1;
        _item_1 = new PowerEventEntity();
        _item_1.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item_1.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item_1.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item_1.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item_1.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item_1.setId(_cursor.getLong(_cursorIndexOfId));
        _item_1.setBatteryPercentage(_cursor.getInt(_cursorIndexOfBatteryPercentage));
        _item_1.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_cursor.getString(_cursorIndexOfPowerEventType)));
        _item_1.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_cursor.getString(_cursorIndexOfBatteryEventType)));
        _item_1.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _item_1.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit rows, newest created_at first, mapped the same way as the other row
   * readers.
   */
  @Override
  public List<PowerEventEntity> load(final long limit) {
    final String _sql = "SELECT * FROM power_event_entity ORDER BY created_at DESC LIMIT ?";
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
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<PowerEventEntity> _result = new ArrayList<PowerEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventEntity _item;
        _item = new PowerEventEntity();
        _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _item.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _item.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _item.setBatteryPercentage(_cursor.getInt(_cursorIndexOfBatteryPercentage));
        _item.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_cursor.getString(_cursorIndexOfPowerEventType)));
        _item.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_cursor.getString(_cursorIndexOfBatteryEventType)));
        _item.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _item.setSource(_cursor.getString(_cursorIndexOfSource));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Forwards to getById_2, which runs the actual query.
   */
  @Override
  public PowerEventEntity getById(final long id) {
    return getById_2(id);
  }

  /**
   * Looks up one row by id. LIMIT 1 together with moveToFirst means a missing id returns null.
   */
  public PowerEventEntity getById_2(final long id) {
    final String _sql = "SELECT * FROM power_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfPowerEventType = _cursor.getColumnIndexOrThrow("power_event_type");
      final int _cursorIndexOfBatteryEventType = _cursor.getColumnIndexOrThrow("battery_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final PowerEventEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PowerEventEntity();
        _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
        _result.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _result.setDurationMillis(_cursor.getLong(_cursorIndexOfDurationMillis));
        _result.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _result.setTotal(_cursor.getInt(_cursorIndexOfTotal));
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setBatteryPercentage(_cursor.getInt(_cursorIndexOfBatteryPercentage));
        _result.setPowerEventType(PowerEventTypeConverter.stringToPowerEvent(_cursor.getString(_cursorIndexOfPowerEventType)));
        _result.setBatteryEventType(BatteryEventTypeConverter.stringToBatteryEventType(_cursor.getString(_cursorIndexOfBatteryEventType)));
        _result.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _result.setSource(_cursor.getString(_cursorIndexOfSource));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one row per year_month_day among the given ids. count(id) counts the events on that
   * day and sum(duration_millis) adds up their durations. Example: ids 1, 2 and 3, where 1 and 2
   * share a day with durations 100 and 50, give two rows: totals 2 and 1, and durations 150 and
   * the duration of id 3.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateEventsGroupedByYearMonthDay(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // event_name and unique_id are neither grouped nor aggregated, so SQLite takes their values
    // from one row of each day's group.
    _stringBuilder.append("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name, unique_id FROM power_event_entity WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The closing parenthesis ends the placeholder list before GROUP BY is added, which keeps the
    // number of placeholders equal to _argCount.
    _stringBuilder.append(") GROUP BY year_month_day");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the ids the same way getByIds does. A null element matches no row and so adds nothing
    // to any day.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final List<AggregatedEntityEvent> _result = new ArrayList<AggregatedEntityEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregatedEntityEvent _item_1;
        _item_1 = new AggregatedEntityEvent();
        _item_1.setTotal(_cursor.getLong(_cursorIndexOfTotal));
        _item_1.setTotalDurationMillis(_cursor.getLong(_cursorIndexOfTotalDurationMillis));
        _item_1.setYearMonthDay(_cursor.getString(_cursorIndexOfYearMonthDay));
        _item_1.setEventName(_cursor.getString(_cursorIndexOfEventName));
        _item_1.setUniqueId(_cursor.getString(_cursorIndexOfUniqueId));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(*) always yields exactly one row, even on an empty table. The 0 fallback only covers a
   * cursor that has no row at all.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM power_event_entity";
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

  /**
   * Runs the same COUNT(*) as count, so the two methods return the same number.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM power_event_entity";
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

  /**
   * Delegates to PowerEventDao inside a transaction, so the reads it performs run against one
   * consistent database state and end together.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateGroupedByYearMonthDayWithIds(String eventName) {
    __db.beginTransaction();
    try {
      List<AggregatedEntityEvent> _result = super.aggregateGroupedByYearMonthDayWithIds(eventName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * group_concat joins the ids of each day into one comma-separated string, for example 3,7,9.
   * SQLite does not promise the order of the ids within that string. A null eventName matches no
   * row and gives an empty list.
   */
  @Override
  public List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(String eventName) {
    final String _sql = "SELECT group_concat(id,',') as ids FROM power_event_entity WHERE event_name = ? GROUP BY year_month_day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final List<IdAggregationEntity> _result = new ArrayList<IdAggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IdAggregationEntity _item;
        _item = new IdAggregationEntity();
        // The joined string is handed to LongListTypeConverters.stringToTypeList, and the result
        // becomes the ids of one entry per day.
        _item.setIds(LongListTypeConverters.stringToTypeList(_cursor.getString(_cursorIndexOfIds)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * battery_percentage > 0 drops zero, negative and NULL readings, so the null branch below is
   * never reached with this filter. The window includes both ends, and values come newest first.
   */
  @Override
  public List<Integer> getAllBatteryPercentages(final long start, final long end) {
    final String _sql = "SELECT battery_percentage FROM power_event_entity WHERE created_at BETWEEN ? and ? AND battery_percentage > 0 ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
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
      _statement.release();
    }
  }

  /**
   * The inner query pairs each reading e2 with every earlier reading e1. Grouping by b2 and t2
   * with max(e1.created_at) keeps, for each e2, the latest earlier reading, and SQLite fills b1
   * from that same row. The outer select divides the percentage change by the time gap scaled by
   * amountOfMinutes, since t2/m - t1/m equals (t2 - t1)/m.
   */
  @Override
  public Double queryDrainOverTime(final long amountOfMinutes) {
    final String _sql = "\n" +
            "    SELECT  (b2 - b1) / ((t2 / CAST(? AS FLOAT)) - (t1 / CAST(? AS FLOAT)))\n" +
            "FROM (SELECT e2.battery_percentage as b2, e2.created_at as t2, e1.battery_percentage as b1, max(e1.created_at) as t1\n" +
            "      FROM power_event_entity e2\n" +
            "               INNER JOIN power_event_entity e1 on e2.created_at > e1.created_at\n" +
            "      WHERE e2.battery_percentage IS NOT NULL AND e2.battery_percentage > 0\n" +
            "        AND e1.battery_percentage IS NOT NULL AND e1.battery_percentage > 0\n" +
            "      GROUP BY 1, 2\n" +
            "      HAVING e1.created_at = max(e1.created_at)\n" +
            "      ORDER BY e1.created_at, e2.created_at) ORDER BY t2 DESC\n" +
            "    ";
    // CAST makes the divisions floating point. With integer division, a t2 of 599999 divided by
    // 60000 would truncate to 9 and distort the rate.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same value fills both placeholders, because each timestamp is divided by it separately.
    _statement.bindLong(_argIndex, amountOfMinutes);
    _argIndex = 2;
    _statement.bindLong(_argIndex, amountOfMinutes);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Double _result;
      // Only the first row is read, which after ORDER BY t2 DESC is the pair ending at the newest
      // reading. Example: b1 of 80 at t1 0 and b2 of 78 at t2 600000, with amountOfMinutes 60000,
      // give (78 - 80) / (10 - 0) = -0.2. Fewer than two positive readings give no row and so
      // null. An amountOfMinutes of 0 makes SQLite divide by zero, which yields NULL and so null
      // here.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result=_cursor.getDouble(0);
        }
      } else {
        _result=null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds the same pairing of each reading with its latest earlier reading as queryDrainOverTime,
   * but returns every pair with its raw change and gap alongside the rate. Example: readings of 80
   * at 0 and 78 at 600000, with amountOfMinutes 60000, give time 600000, battery_drain -2,
   * time_difference 600000 and drain_over_time -0.2. The outer select has no ORDER BY of its own.
   */
  @Override
  public List<PowerEventRateOfChangeEntity> queryRateOfChange(final long amountOfMinutes) {
    final String _sql = "\n" +
            "        SELECT t2                                                      as time,\n" +
            "       b2                                                      as battery_percentage,\n" +
            "       (b2 - b1)                                               as battery_drain,\n" +
            "       t2 - t1                                                 as time_difference,\n" +
            "       (b2 - b1) / ((t2 / CAST(? AS FLOAT)) - (t1 / CAST(? AS FLOAT))) as drain_over_time\n" +
            "FROM (SELECT e2.battery_percentage as b2, e2.created_at as t2, e1.battery_percentage as b1, max(e1.created_at) as t1\n" +
            "      FROM power_event_entity e2\n" +
            "               INNER JOIN power_event_entity e1 on e2.created_at > e1.created_at\n" +
            "      WHERE e2.battery_percentage IS NOT NULL AND e2.battery_percentage > 0\n" +
            "        AND e1.battery_percentage IS NOT NULL AND e1.battery_percentage > 0\n" +
            "      GROUP BY 1, 2\n" +
            "      HAVING e1.created_at = max(e1.created_at)\n" +
            "      ORDER BY e1.created_at, e2.created_at)\n" +
            "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both placeholders sit in the drain_over_time expression and take the same value, as in
    // queryDrainOverTime.
    _statement.bindLong(_argIndex, amountOfMinutes);
    _argIndex = 2;
    _statement.bindLong(_argIndex, amountOfMinutes);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by their select aliases, so renaming an alias in the SQL makes this
      // lookup throw at run time.
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfBatteryPercentage = _cursor.getColumnIndexOrThrow("battery_percentage");
      final int _cursorIndexOfBatteryDrain = _cursor.getColumnIndexOrThrow("battery_drain");
      final int _cursorIndexOfTimeDifference = _cursor.getColumnIndexOrThrow("time_difference");
      final int _cursorIndexOfDrainOverTime = _cursor.getColumnIndexOrThrow("drain_over_time");
      final List<PowerEventRateOfChangeEntity> _result = new ArrayList<PowerEventRateOfChangeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PowerEventRateOfChangeEntity _item;
        _item = new PowerEventRateOfChangeEntity();
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        // battery_percentage, battery_drain and drain_over_time are kept as nullable Double
        // values, so a NULL from SQLite stays null instead of turning into 0. time and
        // time_difference are read with getLong.
        final Double _tmpBatteryPercentage;
        if (_cursor.isNull(_cursorIndexOfBatteryPercentage)) {
          _tmpBatteryPercentage = null;
        } else {
          _tmpBatteryPercentage = _cursor.getDouble(_cursorIndexOfBatteryPercentage);
        }
        _item.setBatteryPercentage(_tmpBatteryPercentage);
        final Double _tmpBatteryDrain;
        if (_cursor.isNull(_cursorIndexOfBatteryDrain)) {
          _tmpBatteryDrain = null;
        } else {
          _tmpBatteryDrain = _cursor.getDouble(_cursorIndexOfBatteryDrain);
        }
        _item.setBatteryDrain(_tmpBatteryDrain);
        _item.setTimeDifference(_cursor.getLong(_cursorIndexOfTimeDifference));
        final Double _tmpDrainOverTime;
        if (_cursor.isNull(_cursorIndexOfDrainOverTime)) {
          _tmpDrainOverTime = null;
        } else {
          _tmpDrainOverTime = _cursor.getDouble(_cursorIndexOfDrainOverTime);
        }
        _item.setDrainOverTime(_tmpDrainOverTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Rows outside the window, or with battery_percentage not above 0, are excluded before
   * averaging. Readings of 40, 60 and 0 in the window therefore average to 50. An empty window
   * makes AVG return NULL, which becomes null here.
   */
  @Override
  public Float getAverageBatteryPercentage(final long start, final long end) {
    final String _sql = "SELECT AVG(battery_percentage) FROM power_event_entity WHERE created_at BETWEEN ? and ? AND battery_percentage > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Float _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result=_cursor.getFloat(0);
        }
      } else {
        _result=null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
