/*
 * Stores and queries rows of the job_info_entity table on a Room database by implementing
 * JobInfoDao. The constructor builds reusable statement holders once: two insertion adapters that
 * differ only in their conflict clause, a delete-by-id adapter, and three parameterised DELETE
 * statements. Write methods run these inside a transaction on the shared RoomDatabase and release
 * pooled statements in finally blocks. Read methods bind arguments to a pooled RoomSQLiteQuery,
 * find each column's cursor index by name, and copy every column into a new JobInfoEntity, turning
 * nullable integer columns into boxed or Boolean values. The bind positions in the adapters and
 * the column reads must stay aligned with the 21-column list in the INSERT statements.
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

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared with raw types while
 * their instances are parameterised with JobInfoEntity. The insert, handle and handleMultiple
 * calls below pass entities and lists through those raw references.
 */
@SuppressWarnings("unchecked")
public class JobInfoDao_Impl extends JobInfoDao {
  /**
   * The database that owns every statement in this class. All transactions and queries go through
   * it, so the adapters and shared statements built in the constructor are bound to this same
   * instance.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for INSERT OR IGNORE. When a new row would break a primary-key or unique constraint,
   * the new row is dropped and the existing one stays unchanged, and no exception is raised.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJobInfoEntity;

  /**
   * Uses the same column list and bind order as the ignore adapter, but runs INSERT OR REPLACE.
   * SQLite deletes any conflicting row before inserting, so a second insert with an existing key
   * overwrites every column of that row, including columns now bound as NULL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfJobInfoEntityOrReplace;

  /**
   * Deletes by the id column alone, and no other entity field takes part. An entity whose id has
   * no matching row deletes nothing and raises no error.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfJobInfoEntity;

  /**
   * Compiled once and reused: acquire hands out the statement and release gives it back. For that
   * reason every caller releases it in a finally block, even when the SQL throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * Takes one string argument that is compared against year_month_day as text. See
   * deleteEventsOlderThan for how that comparison orders values.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Takes one long argument that is compared numerically against created_at, with a strict
   * less-than.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Only creates the statement holders against the given database and runs no SQL itself. Each
   * holder supplies its SQL through createQuery, which its base class calls when the statement is
   * first acquired.
   */
  public JobInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfJobInfoEntity = new EntityInsertionAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 12 is wrapped in nullif(?, 0), so an entity id of 0 is written as NULL while
        // any other id, such as 42, is written as given. If id is the table's integer primary key,
        // SQLite then picks a fresh rowid for the NULL. The order of these 21 columns fixes the
        // placeholder numbers used by bind below.
        return "INSERT OR IGNORE INTO `job_info_entity`(`service`,`job_id`,`work_spec_id`,`work_name`,`interval_millis`,`created_at`,`total`,`source`,`event_name`,`duration_millis`,`year_month_day`,`id`,`unique_id`,`work_state_ordinal`,`work_tags`,`worker_class_name`,`work_system_id`,`work_extra_is_periodic`,`exists_in_work_db`,`work_manager_initialized`,`work_is_periodic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        // service is nullable: NULL is bound when the getter returns null, otherwise the string.
        // The same pattern repeats for every String column that follows.
        if (value.getService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService());
        }
        stmt.bindLong(2, value.getJobId());
        if (value.getWorkSpecId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkSpecId());
        }
        if (value.getWorkName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkName());
        }
        // intervalMillis may be absent. A null getter result stores SQL NULL rather than 0, and
        // the readers later restore it as a null Long, which keeps "no interval" apart from an
        // interval of zero.
        if (value.getIntervalMillis() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervalMillis());
        }
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventName());
        }
        stmt.bindLong(10, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYearMonthDay());
        }
        // The raw id goes to placeholder 12. The conversion of 0 into NULL happens in the SQL
        // through nullif, not in this bind.
        stmt.bindLong(12, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUniqueId());
        }
        // workStateOrdinal and, further down, workSystemId are boxed integers, so they get the
        // same null check as the strings before bindLong.
        if (value.getWorkStateOrdinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWorkStateOrdinal());
        }
        if (value.getWorkTags() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWorkTags());
        }
        if (value.getWorkerClassName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkerClassName());
        }
        if (value.getWorkSystemId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getWorkSystemId());
        }

        // Booleans are stored as integers with three states: null becomes NULL, true becomes 1 and
        // false becomes 0. The readers map NULL back to null and any non-zero value, for example
        // 2, to true.
        final Integer _tmp;
        if (value.getWorkExtraIsPeriodic() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWorkExtraIsPeriodic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }

        // existsInWorkDb uses the same three-state encoding and is bound to placeholder 19.
        final Integer _tmp_1;
        if (value.getExistsInWorkDb() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getExistsInWorkDb() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }

        // workManagerInitialized uses the three-state encoding at placeholder 20, and
        // workIsPeriodic follows at 21, the last column in the list.
        final Integer _tmp_2;
        if (value.getWorkManagerInitialized() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWorkManagerInitialized() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }

        final Integer _tmp_3;
        if (value.getWorkIsPeriodic() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getWorkIsPeriodic() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    // A second adapter whose bind body matches the ignore adapter placeholder for placeholder;
    // only the conflict clause of the SQL differs. A change to one bind body must be made in both,
    // or the two insert paths will store different columns.
    this.__insertionAdapterOfJobInfoEntityOrReplace = new EntityInsertionAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // The id gets the same nullif(?, 0) treatment as in the ignore statement. When id is the
        // integer primary key, replacing with id 0 never matches an existing row by id and inserts
        // a new row instead.
        return "INSERT OR REPLACE INTO `job_info_entity`(`service`,`job_id`,`work_spec_id`,`work_name`,`interval_millis`,`created_at`,`total`,`source`,`event_name`,`duration_millis`,`year_month_day`,`id`,`unique_id`,`work_state_ordinal`,`work_tags`,`worker_class_name`,`work_system_id`,`work_extra_is_periodic`,`exists_in_work_db`,`work_manager_initialized`,`work_is_periodic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        if (value.getService() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getService());
        }
        stmt.bindLong(2, value.getJobId());
        if (value.getWorkSpecId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWorkSpecId());
        }
        if (value.getWorkName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkName());
        }
        if (value.getIntervalMillis() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervalMillis());
        }
        stmt.bindLong(6, value.getCreatedAt());
        stmt.bindLong(7, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSource());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventName());
        }
        stmt.bindLong(10, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getYearMonthDay());
        }
        // As in the ignore adapter, id 0 reaches the SQL as 0 and is turned into NULL there.
        stmt.bindLong(12, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUniqueId());
        }
        if (value.getWorkStateOrdinal() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getWorkStateOrdinal());
        }
        if (value.getWorkTags() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWorkTags());
        }
        if (value.getWorkerClassName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkerClassName());
        }
        if (value.getWorkSystemId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getWorkSystemId());
        }

        // Uses the same three-state Boolean encoding as the ignore adapter. Placeholders 18 to 21
        // must stay in this order to match the column list of the REPLACE statement.
        final Integer _tmp;
        if (value.getWorkExtraIsPeriodic() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWorkExtraIsPeriodic() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp);
        }

        final Integer _tmp_1;
        if (value.getExistsInWorkDb() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getExistsInWorkDb() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_1);
        }

        final Integer _tmp_2;
        if (value.getWorkManagerInitialized() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWorkManagerInitialized() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_2);
        }

        final Integer _tmp_3;
        if (value.getWorkIsPeriodic() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getWorkIsPeriodic() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
      }
    };
    // Delete adapter: only the id is bound. handle and handleMultiple call bind once for each
    // entity and run the statement each time.
    this.__deletionAdapterOfJobInfoEntity = new EntityDeletionOrUpdateAdapter<JobInfoEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `job_info_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobInfoEntity value) {
        // Only placeholder 1 is bound. An id of 0 is matched literally here, unlike in the
        // inserts, so it deletes a row only if one is actually stored with id 0.
        stmt.bindLong(1, value.getId());
      }
    };
    // Statement for clearTable. It has no WHERE clause, so it removes every row of the table.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM job_info_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // year_month_day is compared as text here, not as a number or date.
        final String _query = "DELETE FROM job_info_entity WHERE year_month_day < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // created_at is compared as an integer, so values order numerically.
        final String _query = "DELETE FROM job_info_entity WHERE created_at < ?";
        return _query;
      }
    };
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction starts and released after it ends. This
    // ordering hands the compiled statement back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is discarded, because
      // clearTable reports nothing.
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction commits the delete. If executeUpdateDelete throws,
      // this line is skipped and endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM job_info_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the else branch returning 0 only guards against
      // a cursor that has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM job_info_entity";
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

  @Override
  public int deleteEventsOlderThan(String lastModified) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lastModified == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lastModified);
      }
      // executeUpdateDelete returns the number of rows the DELETE changed. That number becomes the
      // method's result once the commit has been marked.
      final int _result = _stmt.executeUpdateDelete();
      // The return value is produced before endTransaction runs in finally. If the commit there
      // throws, the exception propagates and the count is never returned.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  @Override
  public int deleteRowsCreatedAtBefore(final long limit) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, limit);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  @Override
  public JobInfoEntity getById(long id) {
    return getById_2(id);
  }

  @Override
  public List<JobInfoEntity> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM job_info_entity WHERE id IN (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes the comma-separated question marks. Their count must equal
    // _argCount below, or binding would run past the statement's parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY id");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized to exactly the number of list elements, because this statement has
    // no other arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. Since id IN (NULL) matches no row, such an element adds
      // nothing to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs only after every placeholder is bound. _argIndex starts at 1 because SQLite
    // numbers its parameters from 1.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException when a named column is missing from the result set.
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      // The list is sized from the cursor's row count, so it need not grow while rows are added.
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobInfoEntity _item_1;
        final String _tmpService;
        // getString returns null for a NULL column, so String fields carry NULL through without an
        // explicit check.
        _tmpService = _cursor.getString(_cursorIndexOfService);
        final int _tmpJobId;
        // jobId, createdAt, total, durationMillis and id are read into primitives with no isNull
        // check, unlike the boxed fields below.
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpWorkSpecId;
        _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
        final String _tmpWorkName;
        _tmpWorkName = _cursor.getString(_cursorIndexOfWorkName);
        final Long _tmpIntervalMillis;
        // intervalMillis is checked with isNull first, so a NULL column becomes a null Long
        // instead of a number.
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        final String _tmpWorkTags;
        _tmpWorkTags = _cursor.getString(_cursorIndexOfWorkTags);
        final String _tmpWorkerClassName;
        _tmpWorkerClassName = _cursor.getString(_cursorIndexOfWorkerClassName);
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        final Integer _tmp;
        // Boolean columns are read in two steps. NULL gives a null Integer and then a null
        // Boolean; otherwise the integer is compared with 0, so 0 reads as false and 1 or any
        // other non-zero value reads as true.
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        if (_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        final Boolean _tmpExistsInWorkDb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        if (_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        final Boolean _tmpWorkManagerInitialized;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        if (_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        final Boolean _tmpWorkIsPeriodic;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        if (_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        // The entity is built with its no-argument constructor and filled through setters, one per
        // column, in the same order as the column list.
        _item_1 = new JobInfoEntity();
        _item_1.setService(_tmpService);
        _item_1.setJobId(_tmpJobId);
        _item_1.setWorkSpecId(_tmpWorkSpecId);
        _item_1.setWorkName(_tmpWorkName);
        _item_1.setIntervalMillis(_tmpIntervalMillis);
        _item_1.setCreatedAt(_tmpCreatedAt);
        _item_1.setTotal(_tmpTotal);
        _item_1.setSource(_tmpSource);
        _item_1.setEventName(_tmpEventName);
        _item_1.setDurationMillis(_tmpDurationMillis);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        _item_1.setId(_tmpId);
        _item_1.setUniqueId(_tmpUniqueId);
        _item_1.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item_1.setWorkTags(_tmpWorkTags);
        _item_1.setWorkerClassName(_tmpWorkerClassName);
        _item_1.setWorkSystemId(_tmpWorkSystemId);
        _item_1.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        _item_1.setExistsInWorkDb(_tmpExistsInWorkDb);
        _item_1.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        _item_1.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        _result.add(_item_1);
      }
      // An empty cursor skips the loop and returns an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IdContract> loadEventsWithLimit(final long limit) {
    __db.beginTransaction();
    try {
      List<IdContract> _result = super.loadEventsWithLimit(limit);
      // The result is returned only after endTransaction has finished the commit in the finally
      // block.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public JobInfoEntity loadMostRecentEntity() {
    final String _sql = "SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column lookups run before moveToFirst, so a missing column throws even when the table
      // is empty and the method would otherwise have returned null.
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final JobInfoEntity _result;
      // moveToFirst is false only for an empty result. Because of LIMIT 1, at most one row is ever
      // read.
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpWorkSpecId;
        _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
        final String _tmpWorkName;
        _tmpWorkName = _cursor.getString(_cursorIndexOfWorkName);
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        final String _tmpWorkTags;
        _tmpWorkTags = _cursor.getString(_cursorIndexOfWorkTags);
        final String _tmpWorkerClassName;
        _tmpWorkerClassName = _cursor.getString(_cursorIndexOfWorkerClassName);
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        if (_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        final Boolean _tmpExistsInWorkDb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        if (_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        final Boolean _tmpWorkManagerInitialized;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        if (_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        final Boolean _tmpWorkIsPeriodic;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        if (_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _result = new JobInfoEntity();
        _result.setService(_tmpService);
        _result.setJobId(_tmpJobId);
        _result.setWorkSpecId(_tmpWorkSpecId);
        _result.setWorkName(_tmpWorkName);
        _result.setIntervalMillis(_tmpIntervalMillis);
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setTotal(_tmpTotal);
        _result.setSource(_tmpSource);
        _result.setEventName(_tmpEventName);
        _result.setDurationMillis(_tmpDurationMillis);
        _result.setYearMonthDay(_tmpYearMonthDay);
        _result.setId(_tmpId);
        _result.setUniqueId(_tmpUniqueId);
        _result.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _result.setWorkTags(_tmpWorkTags);
        _result.setWorkerClassName(_tmpWorkerClassName);
        _result.setWorkSystemId(_tmpWorkSystemId);
        _result.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        _result.setExistsInWorkDb(_tmpExistsInWorkDb);
        _result.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        _result.setWorkIsPeriodic(_tmpWorkIsPeriodic);
      } else {
        // When there is no row the method returns null rather than throwing, so callers must check
        // for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JobInfoEntity> loadOlderThanWithLimit(String ymd, final long limit) {
    final String _sql = "SELECT * FROM job_info_entity WHERE year_month_day < ? ORDER BY created_at DESC LIMIT ?";
    // There are two placeholders: ymd at position 1 and limit at position 2, in the order they
    // appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (ymd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ymd);
    }
    _argIndex = 2;
    // In SQLite a negative LIMIT means no upper bound, while 0 returns no rows at all.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobInfoEntity _item;
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpWorkSpecId;
        _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
        final String _tmpWorkName;
        _tmpWorkName = _cursor.getString(_cursorIndexOfWorkName);
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        final String _tmpWorkTags;
        _tmpWorkTags = _cursor.getString(_cursorIndexOfWorkTags);
        final String _tmpWorkerClassName;
        _tmpWorkerClassName = _cursor.getString(_cursorIndexOfWorkerClassName);
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        if (_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        final Boolean _tmpExistsInWorkDb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        if (_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        final Boolean _tmpWorkManagerInitialized;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        if (_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        final Boolean _tmpWorkIsPeriodic;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        if (_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _item = new JobInfoEntity();
        _item.setService(_tmpService);
        _item.setJobId(_tmpJobId);
        _item.setWorkSpecId(_tmpWorkSpecId);
        _item.setWorkName(_tmpWorkName);
        _item.setIntervalMillis(_tmpIntervalMillis);
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setTotal(_tmpTotal);
        _item.setSource(_tmpSource);
        _item.setEventName(_tmpEventName);
        _item.setDurationMillis(_tmpDurationMillis);
        _item.setYearMonthDay(_tmpYearMonthDay);
        _item.setId(_tmpId);
        _item.setUniqueId(_tmpUniqueId);
        _item.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item.setWorkTags(_tmpWorkTags);
        _item.setWorkerClassName(_tmpWorkerClassName);
        _item.setWorkSystemId(_tmpWorkSystemId);
        _item.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        _item.setExistsInWorkDb(_tmpExistsInWorkDb);
        _item.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        _item.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        _result.add(_item);
      }
      // Rows arrive in created_at descending order and are appended to the list in that order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<JobInfoEntity> loadWithLimit(long limit) {
    final String _sql = "SELECT * FROM job_info_entity ORDER BY created_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only argument and is bound as a long at position 1.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final List<JobInfoEntity> _result = new ArrayList<JobInfoEntity>(_cursor.getCount());
      // Each cursor row becomes a new JobInfoEntity, so no entity object is shared between list
      // elements.
      while(_cursor.moveToNext()) {
        final JobInfoEntity _item;
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpWorkSpecId;
        _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
        final String _tmpWorkName;
        _tmpWorkName = _cursor.getString(_cursorIndexOfWorkName);
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        final String _tmpWorkTags;
        _tmpWorkTags = _cursor.getString(_cursorIndexOfWorkTags);
        final String _tmpWorkerClassName;
        _tmpWorkerClassName = _cursor.getString(_cursorIndexOfWorkerClassName);
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        if (_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        final Boolean _tmpExistsInWorkDb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        if (_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        final Boolean _tmpWorkManagerInitialized;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        if (_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        final Boolean _tmpWorkIsPeriodic;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        if (_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _item = new JobInfoEntity();
        _item.setService(_tmpService);
        _item.setJobId(_tmpJobId);
        _item.setWorkSpecId(_tmpWorkSpecId);
        _item.setWorkName(_tmpWorkName);
        _item.setIntervalMillis(_tmpIntervalMillis);
        _item.setCreatedAt(_tmpCreatedAt);
        _item.setTotal(_tmpTotal);
        _item.setSource(_tmpSource);
        _item.setEventName(_tmpEventName);
        _item.setDurationMillis(_tmpDurationMillis);
        _item.setYearMonthDay(_tmpYearMonthDay);
        _item.setId(_tmpId);
        _item.setUniqueId(_tmpUniqueId);
        _item.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _item.setWorkTags(_tmpWorkTags);
        _item.setWorkerClassName(_tmpWorkerClassName);
        _item.setWorkSystemId(_tmpWorkSystemId);
        _item.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        _item.setExistsInWorkDb(_tmpExistsInWorkDb);
        _item.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        _item.setWorkIsPeriodic(_tmpWorkIsPeriodic);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(JobInfoEntity obj) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the delete-by-id statement and executes it once.
      __deletionAdapterOfJobInfoEntity.handle(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one row by its id. LIMIT 1 stops after the first match, and an unknown id gives null.
   * It is public but not an override; getById routes to it.
   */
  public JobInfoEntity getById_2(long id) {
    final String _sql = "SELECT * FROM job_info_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound exactly as given. Unlike the inserts, nothing here maps 0 to NULL.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfService = _cursor.getColumnIndexOrThrow("service");
      final int _cursorIndexOfJobId = _cursor.getColumnIndexOrThrow("job_id");
      final int _cursorIndexOfWorkSpecId = _cursor.getColumnIndexOrThrow("work_spec_id");
      final int _cursorIndexOfWorkName = _cursor.getColumnIndexOrThrow("work_name");
      final int _cursorIndexOfIntervalMillis = _cursor.getColumnIndexOrThrow("interval_millis");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfWorkStateOrdinal = _cursor.getColumnIndexOrThrow("work_state_ordinal");
      final int _cursorIndexOfWorkTags = _cursor.getColumnIndexOrThrow("work_tags");
      final int _cursorIndexOfWorkerClassName = _cursor.getColumnIndexOrThrow("worker_class_name");
      final int _cursorIndexOfWorkSystemId = _cursor.getColumnIndexOrThrow("work_system_id");
      final int _cursorIndexOfWorkExtraIsPeriodic = _cursor.getColumnIndexOrThrow("work_extra_is_periodic");
      final int _cursorIndexOfExistsInWorkDb = _cursor.getColumnIndexOrThrow("exists_in_work_db");
      final int _cursorIndexOfWorkManagerInitialized = _cursor.getColumnIndexOrThrow("work_manager_initialized");
      final int _cursorIndexOfWorkIsPeriodic = _cursor.getColumnIndexOrThrow("work_is_periodic");
      final JobInfoEntity _result;
      if(_cursor.moveToFirst()) {
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        final int _tmpJobId;
        _tmpJobId = _cursor.getInt(_cursorIndexOfJobId);
        final String _tmpWorkSpecId;
        _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId);
        final String _tmpWorkName;
        _tmpWorkName = _cursor.getString(_cursorIndexOfWorkName);
        final Long _tmpIntervalMillis;
        if (_cursor.isNull(_cursorIndexOfIntervalMillis)) {
          _tmpIntervalMillis = null;
        } else {
          _tmpIntervalMillis = _cursor.getLong(_cursorIndexOfIntervalMillis);
        }
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        final Integer _tmpWorkStateOrdinal;
        if (_cursor.isNull(_cursorIndexOfWorkStateOrdinal)) {
          _tmpWorkStateOrdinal = null;
        } else {
          _tmpWorkStateOrdinal = _cursor.getInt(_cursorIndexOfWorkStateOrdinal);
        }
        final String _tmpWorkTags;
        _tmpWorkTags = _cursor.getString(_cursorIndexOfWorkTags);
        final String _tmpWorkerClassName;
        _tmpWorkerClassName = _cursor.getString(_cursorIndexOfWorkerClassName);
        final Integer _tmpWorkSystemId;
        if (_cursor.isNull(_cursorIndexOfWorkSystemId)) {
          _tmpWorkSystemId = null;
        } else {
          _tmpWorkSystemId = _cursor.getInt(_cursorIndexOfWorkSystemId);
        }
        final Boolean _tmpWorkExtraIsPeriodic;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfWorkExtraIsPeriodic)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfWorkExtraIsPeriodic);
        }
        if (_tmp == null) {
          _tmpWorkExtraIsPeriodic = null;
        } else {
          _tmpWorkExtraIsPeriodic = _tmp != 0;
        }
        final Boolean _tmpExistsInWorkDb;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExistsInWorkDb)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfExistsInWorkDb);
        }
        if (_tmp_1 == null) {
          _tmpExistsInWorkDb = null;
        } else {
          _tmpExistsInWorkDb = _tmp_1 != 0;
        }
        final Boolean _tmpWorkManagerInitialized;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfWorkManagerInitialized)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfWorkManagerInitialized);
        }
        if (_tmp_2 == null) {
          _tmpWorkManagerInitialized = null;
        } else {
          _tmpWorkManagerInitialized = _tmp_2 != 0;
        }
        final Boolean _tmpWorkIsPeriodic;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfWorkIsPeriodic)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfWorkIsPeriodic);
        }
        if (_tmp_3 == null) {
          _tmpWorkIsPeriodic = null;
        } else {
          _tmpWorkIsPeriodic = _tmp_3 != 0;
        }
        _result = new JobInfoEntity();
        _result.setService(_tmpService);
        _result.setJobId(_tmpJobId);
        _result.setWorkSpecId(_tmpWorkSpecId);
        _result.setWorkName(_tmpWorkName);
        _result.setIntervalMillis(_tmpIntervalMillis);
        _result.setCreatedAt(_tmpCreatedAt);
        _result.setTotal(_tmpTotal);
        _result.setSource(_tmpSource);
        _result.setEventName(_tmpEventName);
        _result.setDurationMillis(_tmpDurationMillis);
        _result.setYearMonthDay(_tmpYearMonthDay);
        _result.setId(_tmpId);
        _result.setUniqueId(_tmpUniqueId);
        _result.setWorkStateOrdinal(_tmpWorkStateOrdinal);
        _result.setWorkTags(_tmpWorkTags);
        _result.setWorkerClassName(_tmpWorkerClassName);
        _result.setWorkSystemId(_tmpWorkSystemId);
        _result.setWorkExtraIsPeriodic(_tmpWorkExtraIsPeriodic);
        _result.setExistsInWorkDb(_tmpExistsInWorkDb);
        _result.setWorkManagerInitialized(_tmpWorkManagerInitialized);
        _result.setWorkIsPeriodic(_tmpWorkIsPeriodic);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrIgnore(JobInfoEntity entity) {
    __db.beginTransaction();
    try {
      // The adapter acquires and releases its shared statement itself; this method only adds the
      // transaction around it.
      __insertionAdapterOfJobInfoEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(JobInfoEntity entity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobInfoEntityOrReplace.insert(entity);
      // If insert throws, this line is skipped and endTransaction rolls back, so no partial row is
      // kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<? extends JobInfoEntity> objects) {
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element, reusing the same compiled
      // statement.
      __deletionAdapterOfJobInfoEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrIgnore(List<? extends JobInfoEntity> entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobInfoEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrReplace(List<? extends JobInfoEntity> entities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfJobInfoEntityOrReplace.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
