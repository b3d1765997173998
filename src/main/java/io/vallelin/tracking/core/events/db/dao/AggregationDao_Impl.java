/*
 * Implements AggregationDao against the aggregation_entity table of a Room database. The
 * constructor prepares reusable insert, delete and bulk-delete statements bound to one
 * RoomDatabase. Writes run those statements inside a transaction. Reads build a RoomSQLiteQuery
 * per call and turn each cursor row into a new AggregationEntity using the same eight-column
 * mapping. Several methods (deleteSent, both deleteAllEventsOlderThan overloads, updateAsSent,
 * loadUnsentEntities) only wrap the inherited logic of the abstract parent in a transaction.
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

import io.vallelin.tracking.core.events.db.entity.AggregationEntity;
import io.vallelin.tracking.core.events.models.types.AggregationName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AggregationDao_Impl extends AggregationDao {
  /**
   * Every adapter and shared statement below is bound to this database, which also opens the
   * transactions and runs the read queries.
   */
  private final RoomDatabase __db;

  /**
   * OR IGNORE variant: a row that conflicts with an existing one, for example on the same id, is
   * skipped without error and the stored row is kept.
   */
  private final EntityInsertionAdapter<AggregationEntity> __insertionAdapterOfAggregationEntity;

  /**
   * OR REPLACE variant: a conflicting stored row is deleted and the new values are written in its
   * place.
   */
  private final EntityInsertionAdapter<AggregationEntity> __insertionAdapterOfAggregationEntity_1;

  /**
   * Matches rows by primary key only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<AggregationEntity> __deletionAdapterOfAggregationEntity;

  /**
   * Shared statements are compiled once and reused; acquire and release must come in pairs, as
   * each delete method below does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySentStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  public AggregationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAggregationEntity = new EntityInsertionAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid: an entity with
        // id 0 gets a new key, while one with id 5 is written under 5 and may hit the conflict
        // clause.
        return "INSERT OR IGNORE INTO `aggregation_entity`(`id`,`total`,`created_at`,`year_month_day`,`event_name`,`total_duration_millis`,`unique_id`,`sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AggregationEntity value) {
        // Bind positions 1 to 8 follow the column list in createQuery, so reordering one requires
        // reordering the other.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTotal());
        statement.bindLong(3, value.getCreatedAt());
        // Nullable text columns bind SQL NULL explicitly because bindString does not accept a null
        // string.
        if (value.getYearMonthDay() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getYearMonthDay());
        }
        if (value.getEventName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEventName());
        }
        statement.bindLong(6, value.getTotalDurationMillis());
        if (value.getUniqueId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUniqueId());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the readers map any nonzero
        // value back to true.
        _tmp = value.getSent() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__insertionAdapterOfAggregationEntity_1 = new EntityInsertionAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and bindings as the ignore adapter, with only the conflict clause
        // different, so the two bind methods must be kept in step.
        return "INSERT OR REPLACE INTO `aggregation_entity`(`id`,`total`,`created_at`,`year_month_day`,`event_name`,`total_duration_millis`,`unique_id`,`sent`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AggregationEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTotal());
        statement.bindLong(3, value.getCreatedAt());
        if (value.getYearMonthDay() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getYearMonthDay());
        }
        if (value.getEventName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getEventName());
        }
        statement.bindLong(6, value.getTotalDurationMillis());
        if (value.getUniqueId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUniqueId());
        }
        final int _tmp;
        _tmp = value.getSent() ? 1 : 0;
        statement.bindLong(8, _tmp);
      }
    };
    this.__deletionAdapterOfAggregationEntity = new EntityDeletionOrUpdateAdapter<AggregationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `aggregation_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AggregationEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM aggregation_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // year_month_day is compared as text, so the cut matches calendar order only when every
        // stored value and the argument share one fixed-width, most-significant-first format.
        final String _query = "DELETE FROM aggregation_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM aggregation_entity WHERE sent = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM aggregation_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only if the insert does not throw, so endTransaction
   * commits on success and rolls back otherwise; the same pattern holds for every write below.
   */
  @Override
  public void insertOrIgnore(final AggregationEntity value) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(final AggregationEntity value) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity_1.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final AggregationEntity val) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAggregationEntity.handle(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction, so an exception part way through rolls back the
   * rows already written; rows skipped by OR IGNORE do not count as failures.
   */
  @Override
  public void insertOrIgnore(final List<? extends AggregationEntity> values) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * One transaction for the whole list; each conflicting stored row is replaced by the matching
   * entry.
   */
  @Override
  public void insertOrReplace(final List<? extends AggregationEntity> values) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAggregationEntity_1.insert(values);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by each entity's id in one transaction; an id with no matching row simply affects
   * nothing.
   */
  @Override
  public void delete(final List<? extends AggregationEntity> vals) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAggregationEntity.handleMultiple(vals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The statement is acquired before the transaction opens and released after it ends, inside
   * finally, so it goes back to the shared slot even when the delete throws.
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
   * Returns the number of rows removed. A null date binds NULL, and year_month_day < NULL is never
   * true, so nothing is deleted and 0 is returned.
   */
  @Override
  public int deleteEventsOlderThan(final String date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * The comparison is strict: with a limit of 1000, a row created at 999 is deleted and one at
   * 1000 is kept, returning 1.
   */
  @Override
  public int deleteRowsCreatedAtBefore(final long limitDateInMillis) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, limitDateInMillis);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Deletes every row whose sent flag equals the argument, stored as 1 or 0; the affected-row
   * count is discarded.
   */
  @Override
  public void deleteBySentStatus(final boolean sent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySentStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = sent ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySentStatus.release(_stmt);
    }
  }

  /**
   * Runs the inherited logic inside one transaction, so any writes it makes commit together or
   * roll back if it throws.
   */
  @Override
  public void deleteSent() {
    __db.beginTransaction();
    try {
      super.deleteSent();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping as deleteSent, applied to the inherited overload that also takes an
   * aggregation name.
   */
  @Override
  public void deleteAllEventsOlderThan(final EventDaosContract eventDaosContract, final AggregationName aggregationName, final String yearMonthDay, final boolean sent) {
    __db.beginTransaction();
    try {
      super.deleteAllEventsOlderThan(eventDaosContract, aggregationName, yearMonthDay, sent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction wrapping for the inherited overload that takes no aggregation name.
   */
  @Override
  public void deleteAllEventsOlderThan(final EventDaosContract eventDaosContract, final String yearMonthDay, final boolean sent) {
    __db.beginTransaction();
    try {
      super.deleteAllEventsOlderThan(eventDaosContract, yearMonthDay, sent);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds sent as argument 1 and limit as argument 2, and returns rows newest first. For example,
   * limit 10 with sent false yields at most ten unsent rows. SQLite matches created_At to
   * created_at because column names ignore case, and a negative limit returns every match.
   */
  @Override
  public List<AggregationEntity> loadEntitiesBySentStatus(final long limit, final boolean sent) {
    final String _sql = "SELECT * FROM aggregation_entity WHERE sent = ? ORDER BY created_At DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = sent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Reads run outside a transaction, so no rollback or commit step is needed here.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved by name once before the loop, so the column order of SELECT *
      // does not matter; a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      // The list is presized from the cursor's row count to avoid growth while filling it.
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item;
        _item = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        // Text columns come back as null for SQL NULL, mirroring how the insert adapters bind null
        // strings.
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_1 != 0;
        _item.setSent(_tmpSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to Room's pool in finally, even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row with this id, or null when none exists.
   */
  @Override
  public AggregationEntity getById(final long id) {
    final String _sql = "SELECT * FROM aggregation_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final AggregationEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _result.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _result.setSent(_tmpSent);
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
   * Builds one placeholder per id; three ids give "IN (?,?,?)" bound at positions 1 to 3. A null
   * id binds NULL, which matches no row. A repeated id still yields its row once. With no ORDER
   * BY, the result order is the database's own and need not follow the input.
   */
  @Override
  public List<AggregationEntity> getByIds(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM aggregation_entity WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item_1;
        _item_1 = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item_1.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _item_1.setSent(_tmpSent);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback applies only if the cursor comes back empty.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM aggregation_entity";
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
   * Runs the same query as countTotalInTable and returns the same value.
   */
  @Override
  public int countEvents() {
    final String _sql = "SELECT COUNT(*) FROM aggregation_entity";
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
   * Returns up to limit rows of either sent status, newest created_at first.
   */
  @Override
  public List<AggregationEntity> loadEvents(final long limit) {
    final String _sql = "SELECT * FROM aggregation_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final List<AggregationEntity> _result = new ArrayList<AggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregationEntity _item;
        _item = new AggregationEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final boolean _tmpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp != 0;
        _item.setSent(_tmpSent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the inherited marking logic inside one transaction, so every id is updated or none is.
   */
  @Override
  public void updateAsSent(final long... ids) {
    __db.beginTransaction();
    try {
      super.updateAsSent(ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Argument 1 is the sent flag and the ids follow from position 2. With ids {4, 9} and sent true,
   * the SQL is "UPDATE aggregation_entity SET sent = ? WHERE id in (?,?)", bound to 1, 4 and 9.
   */
  @Override
  public void updateSentStatus(final long[] ids, final boolean sent) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE aggregation_entity SET sent = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because the placeholder count depends on ids.length. Binding happens
    // before the transaction opens, and only the execution runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final int _tmp;
    _tmp = sent ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the inherited loading logic in a transaction and returns its list; any writes that logic
   * makes commit only if it returns normally.
   */
  @Override
  public List<AggregationEntity> loadUnsentEntities(final long limit) {
    __db.beginTransaction();
    try {
      List<AggregationEntity> _result = super.loadUnsentEntities(limit);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
