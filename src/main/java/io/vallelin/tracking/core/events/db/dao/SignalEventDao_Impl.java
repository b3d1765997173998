/*
 * Maps SignalEventEntity objects to rows of the signal_event_entity table through Room, and back
 * again. Write paths use insert and delete adapters and shared statements that the constructor
 * builds once against one RoomDatabase. Every write method, and loadEventsWithLimit, runs inside a
 * transaction on that database, so a throw before setTransactionSuccessful rolls the whole call
 * back. Read paths bind arguments into a pooled RoomSQLiteQuery, walk the Cursor, and copy each
 * column into a new entity, with SignalEventTypeConverter and SignalTypeConverter handling the two
 * type columns. Cursors and pooled statements are released in finally blocks, so callers receive
 * plain objects and hold no database resources.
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

import io.vallelin.tracking.core.events.db.converters.SignalEventTypeConverter;
import io.vallelin.tracking.core.events.db.converters.SignalTypeConverter;
import io.vallelin.tracking.core.events.db.entity.SignalEventEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract queries of SignalEventDao against the database passed to the
 * constructor. The adapters and shared statements it builds are bound to that database, so one
 * instance serves that database only.
 */
@SuppressWarnings("unchecked")
public class SignalEventDao_Impl extends SignalEventDao {
  /**
   * Database that every query runs on. It also owns the transactions that write methods begin and
   * end.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose SQL uses INSERT OR IGNORE: when the new row conflicts on a key, the
   * stored row is kept and the new one is skipped without an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSignalEventEntity;

  /**
   * Second insert adapter with the same column binding, but its SQL uses INSERT OR REPLACE: on a
   * key conflict the stored row is removed and the new row is written in its place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSignalEventEntity_1;

  /**
   * Deletes rows by id alone. The other fields of the entity passed in play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSignalEventEntity;

  /**
   * Compiled once and reused. Each acquire is paired with a release in a finally block, so the
   * statement is returned even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement with one text argument, compared against year_month_day.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Shared statement with one numeric argument, compared against created_at.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  public SignalEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignalEventEntity = new EntityInsertionAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders must stay in the same order as the bind indices in
        // bind. Position 7 is id, wrapped in nullif(?, 0), so an entity whose id is 0 is written
        // with a NULL id while any other id is stored as given.
        return "INSERT OR IGNORE INTO `signal_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`name`,`total`,`id`,`address`,`signal_event_type`,`unique_id`,`source`,`rssi`,`scan_time`,`signal_type`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
        // Indices 1 to 14 follow the column order of the query. Primitive fields are bound
        // directly. Each object field is checked for null first and bound with bindNull, because
        // bindString does not accept a null value.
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
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getTotal());
        // Example: getId() of 0 binds 0, and nullif in the SQL turns it into NULL; getId() of 42
        // binds 42 and is stored as 42.
        stmt.bindLong(7, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        final String _tmp;
        // The converter turns the type into its stored text. A null result is stored as SQL NULL
        // rather than passed to bindString.
        _tmp = SignalEventTypeConverter.signalEventToString(value.getSignalEventType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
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
        stmt.bindLong(12, value.getRssi());
        stmt.bindLong(13, value.getScanTime());
        final String _tmp_1;
        // Same pattern for the signal type column: convert to text, then bind NULL or the string
        // at index 14.
        _tmp_1 = SignalTypeConverter.signalTypeToString(value.getSignalType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    // Binding is the same as in the adapter above; only the conflict clause in the query differs.
    // A change to the columns has to be made in both adapters, or the two would write different
    // rows.
    this.__insertionAdapterOfSignalEventEntity_1 = new EntityInsertionAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif(?, 0) on id, so replacing with an id of 0 writes a new row instead
        // of matching a stored row with id 0.
        return "INSERT OR REPLACE INTO `signal_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`name`,`total`,`id`,`address`,`signal_event_type`,`unique_id`,`source`,`rssi`,`scan_time`,`signal_type`) VALUES (?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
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
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getTotal());
        stmt.bindLong(7, value.getId());
        if (value.getAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAddress());
        }
        final String _tmp;
        _tmp = SignalEventTypeConverter.signalEventToString(value.getSignalEventType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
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
        stmt.bindLong(12, value.getRssi());
        stmt.bindLong(13, value.getScanTime());
        final String _tmp_1;
        _tmp_1 = SignalTypeConverter.signalTypeToString(value.getSignalType());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfSignalEventEntity = new EntityDeletionOrUpdateAdapter<SignalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so two entities with the same id delete the same row.
        return "DELETE FROM `signal_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalEventEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Has no parameters and removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM signal_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is on text, so the cut follows string order. It matches time order only
        // when the stored values sort that way, for example fixed-width with the largest unit
        // first.
        final String _query = "DELETE FROM signal_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose created_at equals the argument is kept.
        final String _query = "DELETE FROM signal_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Returns the number of rows in the table. COUNT(*) yields one row even for an empty table, and
   * that row reads as 0. The else branch also returns 0 if no row comes back.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM signal_event_entity";
    // Pooled query object with no arguments. It goes back to the pool through release in the
    // finally block and must not be used after that.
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
      // The cursor is closed and the query released whether the read succeeds or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL as count, so both methods always return the same number.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM signal_event_entity";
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
   * Acquires the shared statement and runs it in a transaction. If executeUpdateDelete throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the delete back.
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
      // The statement is released only after endTransaction, so it stays reserved until the
      // transaction has closed.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Returns the number of rows deleted. A null argument is bound as NULL, and a comparison with
   * NULL is never true in SQL, so nothing is deleted and the method returns 0.
   */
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
      // The count of changed rows is read before the commit, but the method returns it only once
      // the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Returns the number of rows deleted. Example: with rows whose created_at is 10, 20 and 30, an
   * entryTime of 20 deletes only the row at 10 and returns 1.
   */
  @Override
  public int deleteRowsCreatedAtBefore(long entryTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, entryTime);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Builds the IN list for each call, because its length depends on ids. Example: three ids
   * produce the SQL with "IN (?,?,?)" and an argCount of 3, and the ids are bound to indices 1 to
   * 3 in list order. A null list throws at ids.size().
   */
  @Override
  public List<SignalEventEntity> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM signal_event_entity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the exact number of placeholders, so the bind loop below must
    // bind exactly that many values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, which matches no row through IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs outside a transaction. A row is returned once even if its id appears twice in ids, and
    // rows come back in SQLite's order, not the order of ids, because the query has no ORDER BY.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks one of these columns.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      // Sized from the cursor's row count, so the list does not grow during the loop.
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item_1;
        // Each row gets a new entity, and every column is copied into it through its setter.
        _item_1 = new SignalEventEntity();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item_1.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        // Turns the stored text back into the entity's event type. This is the reverse of
        // signalEventToString in the insert adapters.
        _item_1.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item_1.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item_1.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        // Turns the stored text back into the signal type, the reverse of signalTypeToString on
        // the write side.
        _item_1.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, newest first by created_at. In SQLite a negative LIMIT means no
   * upper bound, so -1 returns every row, and 0 returns none.
   */
  @Override
  public List<SignalEventEntity> load(long limit) {
    final String _sql = "SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      // The row-to-entity copy below is the same as in getByIds. Keep the two in step when a
      // column changes.
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * BETWEEN includes both ends. Example: a low of 100 and a high of 200 return rows with
   * created_at 100 and 200 as well as the rows in between. A low above the high matches nothing.
   * Results come newest first and are cut to limit.
   */
  @Override
  public List<SignalEventEntity> loadCreatedAtBetween(long entryTimeLow, long entryTimeHigh,
      long limit) {
    final String _sql = "SELECT * FROM signal_event_entity WHERE created_at BETWEEN ? and ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind indices follow the order of the ? marks in the SQL: low, then high, then limit.
    _statement.bindLong(_argIndex, entryTimeLow);
    _argIndex = 2;
    _statement.bindLong(_argIndex, entryTimeHigh);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final List<SignalEventEntity> _result = new ArrayList<SignalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalEventEntity _item;
        _item = new SignalEventEntity();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _item.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _item.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _item.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _item.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass implementation inside a transaction. Any statements it issues commit
   * together, and an exception skips setTransactionSuccessful, so endTransaction rolls them back.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(long limit) {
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
   * Returns the row with the largest created_at. That is the most recent insert only if created_at
   * grows with each insert. Returns null on an empty table. When several rows share the largest
   * created_at, the query does not fix which one comes back.
   */
  @Override
  public SignalEventEntity loadMostRecentInsert() {
    final String _sql = "SELECT * FROM signal_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final SignalEventEntity _result;
      // moveToFirst is false when the table is empty, and the result stays null instead of holding
      // an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new SignalEventEntity();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _result.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _result.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _result.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _result.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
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
   * Deletes the row whose id equals the entity's id, inside its own transaction. If no row
   * matches, nothing is deleted and no error is raised.
   */
  @Override
  public void delete(SignalEventEntity signalEventEntity) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE statement and runs it.
      __deletionAdapterOfSignalEventEntity.handle(signalEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * LIMIT 1 together with moveToFirst gives at most one entity. Returns null when no row has this
   * id.
   */
  @Override
  public SignalEventEntity getById(long id) {
    final String _sql = "SELECT * FROM signal_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfSignalEventType = _cursor.getColumnIndexOrThrow("signal_event_type");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfRssi = _cursor.getColumnIndexOrThrow("rssi");
      final int _cursorIndexOfScanTime = _cursor.getColumnIndexOrThrow("scan_time");
      final int _cursorIndexOfSignalType = _cursor.getColumnIndexOrThrow("signal_type");
      final SignalEventEntity _result;
      // Only the first row is read; a missing row yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = new SignalEventEntity();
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
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSignalEventType);
        _result.setSignalEventType(SignalEventTypeConverter.stringToSignalEvent(_tmp));
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final int _tmpRssi;
        _tmpRssi = _cursor.getInt(_cursorIndexOfRssi);
        _result.setRssi(_tmpRssi);
        final long _tmpScanTime;
        _tmpScanTime = _cursor.getLong(_cursorIndexOfScanTime);
        _result.setScanTime(_tmpScanTime);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSignalType);
        _result.setSignalType(SignalTypeConverter.stringToSignalType(_tmp_1));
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
   * Inserts one entity in its own transaction. On a key conflict the stored row stays unchanged
   * and the call returns normally. An id of 0 reaches the table as NULL through the adapter's
   * nullif.
   */
  @Override
  public void insertOrIgnore(SignalEventEntity signalEventEntity) {
    __db.beginTransaction();
    try {
      // The adapter binds all 14 fields through its bind method and then runs the INSERT OR
      // IGNORE.
      __insertionAdapterOfSignalEventEntity.insert(signalEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * On a key conflict the stored row is deleted and this entity is written in its place. All 14
   * columns come from the new entity, so no field of the old row is kept.
   */
  @Override
  public void insertOrReplace(SignalEventEntity signalEvent) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEventEntity_1.insert(signalEvent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id for each element, all in one transaction. If one delete throws, the deletes
   * already made in the same call are rolled back.
   */
  @Override
  public void delete(List<? extends SignalEventEntity> signalEventEntities) {
    __db.beginTransaction();
    try {
      // handleMultiple reuses the one DELETE statement and rebinds the id for each element.
      __deletionAdapterOfSignalEventEntity.handleMultiple(signalEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every element in one transaction. Elements that conflict are skipped one by one, while
   * an exception rolls back the whole batch.
   */
  @Override
  public void insertOrIgnore(List<? extends SignalEventEntity> signalEvents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEventEntity.insert(signalEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts or replaces every element in one transaction. If two elements share a nonzero id, the
   * later one is what remains, because each replace deletes the row written before it. Elements
   * with id 0 each become a new row.
   */
  @Override
  public void insertOrReplace(List<? extends SignalEventEntity> signalEvents) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalEventEntity_1.insert(signalEvents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
