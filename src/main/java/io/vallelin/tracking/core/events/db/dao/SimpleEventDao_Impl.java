/*
 * Reads and writes rows of one SQLite table, simple_event_entity, through Room's runtime helpers
 * on behalf of the SimpleEventDao contract. Each read takes a pooled RoomSQLiteQuery, binds
 * arguments in placeholder order, copies every Cursor row into a SimpleEventEntity or an aggregate
 * object, then closes the cursor and releases the query in a finally block. Writes go through
 * insertion and deletion adapters, pooled SharedSQLiteStatement objects or a statement compiled to
 * fit a list's size, and each runs in a transaction that commits only if setTransactionSuccessful
 * is reached. Three methods issue no SQL here and instead run the superclass body inside a
 * transaction. The only shared state is the database handle and the statement helpers built once
 * in the constructor.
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

import io.vallelin.tracking.core.events.db.converters.LongListTypeConverters;
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity;
import io.vallelin.tracking.core.events.db.entity.aggregation.AggregatedEntityEvent;
import io.vallelin.tracking.core.events.db.entity.aggregation.IdAggregationEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query in this class names columns by text, so a renamed or dropped column surfaces at run
 * time as an exception from getColumnIndexOrThrow or from SQLite rather than as a compile error.
 */
public class SimpleEventDao_Impl extends SimpleEventDao {
  /**
   * Handle used for every query, compiled statement and transaction in this class; no method opens
   * or closes the database itself.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one or many entities and silently skips any row that breaks a table constraint.
   */
  private final EntityInsertionAdapter<SimpleEventEntity> __insertionAdapterOfSimpleEventEntity;

  /**
   * Inserts one or many entities; on a constraint conflict SQLite deletes the old row and writes
   * the new one in its place.
   */
  private final EntityInsertionAdapter<SimpleEventEntity> __insertionAdapterOfSimpleEventEntityReplace;

  /**
   * Deletes entities by id alone; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<SimpleEventEntity> __deletionAdapterOfSimpleEventEntity;

  /**
   * Pooled statement that sets duration_millis for one id; acquired and released around each call
   * of updateDurationWithId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDurationWithId;

  /**
   * Pooled statement removing rows whose created_at is strictly below the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Pooled statement that empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Pooled statement removing rows whose year_month_day text sorts below the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThanByDay;

  /**
   * Holds the same SQL as the created_at delete above but as a separate pooled object, so the two
   * delete methods never wait on each other's statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Builds all adapters and shared statements once; no SQL runs here, the helpers only hold the
   * query text and the binding logic until a method uses them.
   */
  public SimpleEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimpleEventEntity = new EntityInsertionAdapter<SimpleEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The id goes through nullif(?, 0), so an entity whose id is 0 is written with a NULL id;
        // when id is an INTEGER PRIMARY KEY, SQLite then picks a fresh key, while any nonzero id
        // is written as given and, on a clash, the row is ignored.
        return "INSERT OR IGNORE INTO `simple_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
        // Bind indexes 1 to 8 must follow the column order in createQuery exactly; binding in
        // another order writes values into the wrong columns without any error for same-typed
        // columns.
        stmt.bindLong(1, value.getCreatedAt());
        // Nullable string fields are checked first because bindString needs a non-null value, so a
        // missing name is stored as SQL NULL.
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
        // The raw id, including 0, is bound here; the swap to NULL happens inside the SQL, not in
        // Java.
        stmt.bindLong(6, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
      }
    };
    // Same binding as the ignore adapter; only the conflict clause differs, so changes to the
    // column list must be made in both.
    this.__insertionAdapterOfSimpleEventEntityReplace = new EntityInsertionAdapter<SimpleEventEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an entity whose nonzero id already exists removes the stored
        // row and writes this one, so fields not set on the entity are overwritten with its
        // defaults.
        return "INSERT OR REPLACE INTO `simple_event_entity`(`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`id`,`unique_id`,`source`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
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
        if (value.getUniqueId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUniqueId());
        }
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
      }
    };
    this.__deletionAdapterOfSimpleEventEntity = new EntityDeletionOrUpdateAdapter<SimpleEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only, so deleting an entity whose id is absent changes nothing and raises
        // no error.
        return "DELETE FROM `simple_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleEventEntity value) {
        // Only placeholder 1 exists, so the id is the sole value read from the entity.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDurationWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new duration and placeholder 2 the id; updateDurationWithId binds
        // them in that order.
        final String _query = "UPDATE simple_event_entity SET duration_millis = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: a row whose created_at equals the bound value is kept.
        final String _query = "DELETE FROM simple_event_entity WHERE created_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM simple_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThanByDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // year_month_day is compared as text, so the cut follows character order; for example "10"
        // sorts below "2", which matches numeric or calendar order only when every stored value
        // has the same fixed width.
        final String _query = "DELETE FROM simple_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same text as the statement behind deleteEventsOlderThan(long), so both methods delete
        // the same rows for the same argument.
        final String _query = "DELETE FROM simple_event_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  /**
   * Returns one AggregatedEntityEvent per distinct year_month_day among rows with the given event
   * name, carrying the row count and the summed duration; an empty list means no rows matched.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateEventsForNameGroupedByYearMonthDay(String tag) {
    // unique_id is a bare column in a grouped query, so SQLite fills it from one arbitrary row of
    // each group; event_name is the same across a group because of the WHERE filter.
    final String _sql = "SELECT group_concat(id,',') as ids, count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name,unique_id  FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tag binds SQL NULL, and event_name = NULL is never true, so a null tag always yields
    // an empty list.
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looks up each result column by alias once before the loop; a missing alias throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfTotalDurationMillis = _cursor.getColumnIndexOrThrow("total_duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      // getCount only sizes the list up front; rows are still added one by one in the loop.
      final List<AggregatedEntityEvent> _result = new ArrayList<AggregatedEntityEvent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AggregatedEntityEvent _item;
        _item = new AggregatedEntityEvent();
        final long _tmpTotal;
        // count(id) arrives as a long; for example three rows on one day with durations 100, 250
        // and 50 give total 3 and total_duration_millis 400.
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both happen even
      // when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the per-name aggregation, but HAVING keeps only the group for the given day, so the list
   * holds at most one element.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateEventsForNameInDayGroupedByYearMonthDay(String name,
      String day) {
    // GROUP BY plus HAVING on the grouped column keeps a single day group; a day with no matching
    // rows produces no group and so an empty list rather than a zero-count entry.
    final String _sql = "SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name as event_name,unique_id  FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day HAVING year_month_day = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Placeholders are numbered from 1 in the order they appear in the SQL, so the day goes second
    // after the event name.
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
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
        final AggregatedEntityEvent _item;
        _item = new AggregatedEntityEvent();
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Aggregates per day over the rows whose ids are in the list, regardless of event name;
   * event_name and unique_id in each result come from one arbitrary row of that day's group.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateEventsGroupedByYearMonthDay(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list has no fixed size, so the SQL is assembled per call instead of held as a
    // constant string.
    _stringBuilder.append("SELECT count(id) as total, sum(duration_millis) as total_duration_millis, year_month_day, event_name, unique_id FROM simple_event_entity WHERE id in (");
    final int _inputSize = ids.size();
    // Appends one comma-separated question mark per id; for ids [3, 7, 9] the text becomes "...
    // WHERE id in (?,?,?) GROUP BY year_month_day".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY year_month_day");
    final String _sql = _stringBuilder.toString();
    // The query needs exactly as many arguments as placeholders, here the list size plus no fixed
    // ones.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which never matches in an IN test, so it drops out without
      // error; duplicate ids still match each row only once.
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
        final long _tmpTotal;
        _tmpTotal = _cursor.getLong(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpTotalDurationMillis;
        _tmpTotalDurationMillis = _cursor.getLong(_cursorIndexOfTotalDurationMillis);
        _item_1.setTotalDurationMillis(_tmpTotalDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass body, whatever queries it makes, as one transaction so its reads see a
   * single consistent state of the table.
   */
  @Override
  public List<AggregatedEntityEvent> aggregateGroupedByYearMonthDayWithIds(String eventName) {
    this.__db.beginTransaction();
    try {
      // The result is held until after setTransactionSuccessful so that an exception from the body
      // skips the commit call.
      List<AggregatedEntityEvent> _result = super.aggregateGroupedByYearMonthDayWithIds(eventName);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // Without the success flag, endTransaction rolls back; when this call is nested inside an
      // outer transaction it joins that one instead of committing on its own.
      this.__db.endTransaction();
    }
  }

  /**
   * Returns, for each day with rows of the given name, the list of ids in that day; group_concat
   * does not fix the order of ids within a group.
   */
  @Override
  public List<IdAggregationEntity> aggregateIdsGroupedByYearMonthDay(String name) {
    final String _sql = "SELECT group_concat(id,',') as ids FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final List<IdAggregationEntity> _result = new ArrayList<IdAggregationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IdAggregationEntity _item;
        _item = new IdAggregationEntity();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfIds);
        final List<Long> _tmpIds;
        // The comma-joined id text from group_concat is parsed back into a list of longs by the
        // project's converter.
        _tmpIds = LongListTypeConverters.stringToTypeList(_tmp);
        _item.setIds(_tmpIds);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the ids of one event name on one day, or null when that day has no rows for the name.
   */
  @Override
  public IdAggregationEntity aggregateIdsInDayGroupedByYearMonthDay(String name, String day) {
    final String _sql = "SELECT group_concat(id,',') as ids FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day HAVING year_month_day = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIds = _cursor.getColumnIndexOrThrow("ids");
      final IdAggregationEntity _result;
      // The grouped query yields zero or one row, so only the first row is read and null signals
      // that no group exists.
      if(_cursor.moveToFirst()) {
        _result = new IdAggregationEntity();
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfIds);
        final List<Long> _tmpIds;
        _tmpIds = LongListTypeConverters.stringToTypeList(_tmp);
        _result.setIds(_tmpIds);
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
   * Deletes every row in one transaction; callers get no count of removed rows.
   */
  @Override
  public void clearTable() {
    // Acquiring takes the pooled compiled statement, which must be handed back with release after
    // use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is not reused while it may
      // still be running.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * Counts all rows; COUNT(*) always yields exactly one row, so the zero fallback is only reached
   * if the cursor is empty.
   */
  @Override
  public int countEvents() {
    final String _sql = "SELECT COUNT(*) FROM simple_event_entity";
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
   * Counts rows of one event name whose created_at lies strictly between the two bounds; with
   * startTime 100 and endTime 200, rows at 100 and 200 are excluded and a row at 150 is counted.
   */
  @Override
  public int countEventsBetweenTimesForTag(String tag, long startTime, long endTime) {
    final String _sql = "SELECT COUNT(*) FROM simple_event_entity WHERE created_at > ? and created_at < ? and event_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The two times fill the first two placeholders and the tag the third, which differs from the
    // Java parameter order.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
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
   * COUNT(id) skips rows whose id is NULL, unlike the COUNT(*) queries above.
   */
  @Override
  public int countEventsForTag(String tag) {
    final String _sql = "SELECT COUNT(id) FROM simple_event_entity WHERE event_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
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
   * Counts one event name's rows on one day; because grouping yields no row for an empty day, the
   * method falls back to 0 in that case.
   */
  @Override
  public int countEventsForTagAndDay(String tag, String day) {
    final String _sql = "SELECT COUNT(id) FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day HAVING year_month_day = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // A result row exists only when the day group exists, so 0 here covers both an unknown day
      // and a null argument.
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
   * Counts rows whose created_at is strictly greater than the argument, so a row created exactly
   * at the given value is not counted.
   */
  @Override
  public int countEventsOlderThan(long createdAt) {
    final String _sql = "SELECT COUNT(*) FROM simple_event_entity WHERE created_at > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, createdAt);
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
   * Runs the same COUNT(*) query as countEvents and returns the same number.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM simple_event_entity";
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
   * Deletes the rows whose ids appear in the list within one transaction; ids with no row are
   * skipped silently.
   */
  @Override
  public void deleteEvents(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM simple_event_entity WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled each call because the placeholder count, and so the SQL text,
    // changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction opens; only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows strictly older than the given created_at and returns how many were removed; with
   * createdAt 1000, a row at 999 goes and a row at 1000 stays.
   */
  @Override
  public int deleteEventsOlderThan(long createdAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The value is bound after acquire on each call, replacing whatever the pooled statement
      // held from its last use.
      _stmt.bindLong(_argIndex, createdAt);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Same effect and return value as deleteEventsOlderThan(long), but through its own pooled
   * statement.
   */
  @Override
  public int deleteRowsCreatedAtBefore(long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Sums duration_millis over every event name for one day and returns null when that day has no
   * rows.
   */
  @Override
  public Long durationMillisForDay(String day) {
    // There is no event_name filter here, so every kind of event on the day adds to the total.
    final String _sql = "SELECT sum(duration_millis) FROM simple_event_entity GROUP BY year_month_day HAVING year_month_day = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // SQL sum of only NULL values is NULL, so the column is checked before getLong, which
        // would otherwise yield a number instead of null.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Same as durationMillisForDay but limited to one event name; null means no rows for that name
   * on that day, or a sum that is NULL.
   */
  @Override
  public Long durationMillisForTagAndDay(String name, String day) {
    final String _sql = "SELECT sum(duration_millis) FROM simple_event_entity WHERE event_name = ? GROUP BY year_month_day HAVING year_month_day = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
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
   * Delegates to getById_2, which returns the row with this id or null.
   */
  @Override
  public SimpleEventEntity getById(long id) {
    return getById_2(id);
  }

  /**
   * Loads full entities for the listed ids; the query has no ORDER BY, so the result order is
   * SQLite's and not the order of the input list.
   */
  @Override
  public List<SimpleEventEntity> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM simple_event_entity WHERE id IN (");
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
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // All eight entity columns are resolved up front so every row is copied with the same
      // indexes.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item_1;
        _item_1 = new SimpleEventEntity();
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
        // total is read as an int for entities, while the aggregate queries read their own total
        // as a long.
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest rows whose event name is in the given list, at most limit of them, ordered
   * by created_at descending.
   */
  @Override
  public List<SimpleEventEntity> loadEventNames(List<String> eventNames, long limit) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM simple_event_entity WHERE event_name IN (");
    final int _inputSize = eventNames.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The LIMIT placeholder is appended after the variable-length name list, so its index moves
    // with the list size.
    _stringBuilder.append(") ORDER BY created_at DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : eventNames) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The limit takes the slot after the names; for names ["a", "b"] the names fill placeholders 1
    // and 2 and the limit fills 3.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item_1;
        _item_1 = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, newest created_at first; in SQLite a negative LIMIT means no upper
   * bound, so every row is returned.
   */
  @Override
  public List<SimpleEventEntity> loadEvents(long limit) {
    final String _sql = "SELECT * FROM simple_event_entity ORDER BY created_at DESC LIMIT ?";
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
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item;
        _item = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest rows of one event name whose created_at lies strictly between the two
   * times, at most limit of them.
   */
  @Override
  public List<SimpleEventEntity> loadEventsBetweenTimes(String tag, long startTime, long endTime,
      long limit) {
    final String _sql = "SELECT * FROM simple_event_entity WHERE created_at > ? and created_at < ? and event_name = ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // Binding follows the SQL's placeholder order of start, end, tag, then limit, not the Java
    // parameter order, which lists tag first.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item;
        _item = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest rows of one event name, at most limit; a null name binds NULL and so
   * returns an empty list.
   */
  @Override
  public List<SimpleEventEntity> loadEventsForTag(String eventName, long limit) {
    final String _sql = "SELECT * FROM simple_event_entity WHERE event_name = ? ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (eventName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item;
        _item = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows with created_at strictly greater than the argument; with no ORDER BY,
   * which rows fill the limit is left to SQLite.
   */
  @Override
  public List<SimpleEventEntity> loadEventsOlderThan(long createdAt, long limit) {
    final String _sql = "SELECT * FROM simple_event_entity WHERE created_at > ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, createdAt);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item;
        _item = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass body in one transaction and returns its list unchanged; an exception rolls
   * back any writes the body made.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(long limit) {
    this.__db.beginTransaction();
    try {
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Returns the row of the given name with the largest created_at, or null when none exists; among
   * rows tied on created_at, SQLite picks one.
   */
  @Override
  public SimpleEventEntity loadMostRecentEvent(String tag) {
    final String _sql = "SELECT * FROM simple_event_entity WHERE event_name = ? ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final SimpleEventEntity _result;
      // LIMIT 1 means at most one row, so only the first is read and null signals no match.
      if(_cursor.moveToFirst()) {
        _result = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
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
   * Sets the duration of the row with the given id and returns the number of rows changed, which
   * is 0 when no row has that id.
   */
  @Override
  public int updateDurationWithId(long eventId, long duration) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDurationWithId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Duration fills placeholder 1 and the id placeholder 2, matching "SET duration_millis = ?
      // WHERE id = ?"; swapping them would update the wrong row with the wrong value.
      _stmt.bindLong(_argIndex, duration);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDurationWithId.release(_stmt);
    }
  }

  /**
   * Runs the superclass update in a transaction so that all of its steps commit together or none
   * do.
   */
  @Override
  public void updateDurationWithIdAndCreatedAt(long eventId, long duration) {
    this.__db.beginTransaction();
    try {
      super.updateDurationWithIdAndCreatedAt(eventId, duration);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Deletes the row matching the entity's id inside a transaction; an unknown id deletes nothing.
   */
  @Override
  public void delete(SimpleEventEntity simpleEventEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSimpleEventEntity.handle(simpleEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Does the actual single-row lookup for getById; LIMIT 1 stops the scan at the first match.
   */
  public SimpleEventEntity getById_2(long id) {
    final String _sql = "SELECT * FROM simple_event_entity WHERE id = ? LIMIT 1";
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
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final SimpleEventEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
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
   * Inserts one entity, skipping it on a constraint conflict; the row's new key is not returned to
   * the caller.
   */
  @Override
  public void insertOrIgnore(SimpleEventEntity simpleEventEntity) {
    __db.beginTransaction();
    try {
      // An entity with id 0 gets its key from the database through the nullif in the adapter's
      // SQL.
      __insertionAdapterOfSimpleEventEntity.insert(simpleEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one entity and replaces any conflicting row, inside its own transaction.
   */
  @Override
  public void insertOrReplace(SimpleEventEntity simpleEventEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntityReplace.insert(simpleEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by id with one reused statement in a single transaction, so either
   * all deletes commit or, on an exception, none do.
   */
  @Override
  public void delete(List<? extends SimpleEventEntity> simpleEventEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSimpleEventEntity.handleMultiple(simpleEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction; rows that conflict are skipped while the rest are
   * kept.
   */
  @Override
  public void insertOrIgnore(List<? extends SimpleEventEntity> simpleEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntity.insert(simpleEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, replacing conflicting rows; if two entities in the
   * list share an id, the later one wins.
   */
  @Override
  public void insertOrReplace(List<? extends SimpleEventEntity> simpleEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSimpleEventEntityReplace.insert(simpleEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes rows whose year_month_day text sorts below the argument and returns the count removed;
   * a null argument binds NULL, and a comparison with NULL is never true, so nothing is deleted.
   */
  @Override
  public int deleteEventsOlderThan(String year_month_day) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThanByDay.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (year_month_day == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, year_month_day);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThanByDay.release(_stmt);
    }
  }

  /**
   * Loads full entities for the listed ids, like getByIds; a null element matches nothing and the
   * result order is not tied to the input order.
   */
  @Override
  public List<SimpleEventEntity> loadEvents(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The statement is assembled per call because the number of id placeholders follows the list
    // size.
    _stringBuilder.append("SELECT * FROM simple_event_entity WHERE id in (");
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
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final List<SimpleEventEntity> _result = new ArrayList<SimpleEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleEventEntity _item_1;
        _item_1 = new SimpleEventEntity();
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
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
