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
import io.vallelin.persistence.db.entity.ApiCallEntity;
import java.util.ArrayList;
import java.util.List;

/* Room's implementation of ApiCallDao, in the form room-compiler generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiCallDao_Impl implements ApiCallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApiCallEntity> __insertionAdapterOfApiCallEntity;
  private final EntityDeletionOrUpdateAdapter<ApiCallEntity> __deletionAdapterOfApiCallEntity;

  public ApiCallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApiCallEntity = new EntityInsertionAdapter<ApiCallEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. Any other id
        // replaces the row with that id.
        return "INSERT OR REPLACE INTO `api_call` (`endpoint`,`time`,`metered_bytes`,`unmetered_bytes`,`day_month_year`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiCallEntity value) {
        // bindString rejects null, so a null value is bound as SQL NULL.
        if (value.getEndpoint() == null) { statement.bindNull(1); } else { statement.bindString(1, value.getEndpoint()); }
        statement.bindLong(2, value.getTime());
        statement.bindLong(3, value.getMeteredBytes());
        statement.bindLong(4, value.getUnmeteredBytes());
        if (value.getDayMonthYear() == null) { statement.bindNull(5); } else { statement.bindString(5, value.getDayMonthYear()); }
        statement.bindLong(6, value.getId());
      }
    };
    this.__deletionAdapterOfApiCallEntity = new EntityDeletionOrUpdateAdapter<ApiCallEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is matched, and the other fields of the entity are ignored.
        return "DELETE FROM `api_call` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ApiCallEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final ApiCallEntity entity) {
    // Throws if called while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached. An exception
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfApiCallEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<ApiCallEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, so one failure undoes the whole list. An id with no row
      // deletes nothing and raises no error, and an empty list commits nothing.
      __deletionAdapterOfApiCallEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countApiCallsForDate(final String dayMonthYear) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM api_call WHERE day_month_year = ?", 1);
    _statement.bindString(1, dayMonthYear);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row. The 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // The statement goes back to Room's shared pool and must not be used after release.
      _statement.release();
    }
  }

  @Override
  public List<ApiCallEntity> loadApiCallsForDate(final String dayMonthYear, final int limit) {
    // There is no ORDER BY, so LIMIT takes rows in whatever order SQLite scans them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM api_call WHERE day_month_year = ? LIMIT ?", 2);
    _statement.bindString(1, dayMonthYear);
    // In SQLite a negative LIMIT means no bound, so limit -1 returns every row for the day.
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count so it never grows while filling.
      final List<ApiCallEntity> _result = new ArrayList<ApiCallEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ApiCallEntity _item = new ApiCallEntity();
        // getColumnIndexOrThrow throws if the schema lacks the column, so renaming a column breaks
        // every read here.
        _item.setEndpoint(_cursor.getString(_cursor.getColumnIndexOrThrow("endpoint")));
        _item.setTime(_cursor.getLong(_cursor.getColumnIndexOrThrow("time")));
        _item.setMeteredBytes(_cursor.getLong(_cursor.getColumnIndexOrThrow("metered_bytes")));
        _item.setUnmeteredBytes(_cursor.getLong(_cursor.getColumnIndexOrThrow("unmetered_bytes")));
        _item.setDayMonthYear(_cursor.getString(_cursor.getColumnIndexOrThrow("day_month_year")));
        _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
