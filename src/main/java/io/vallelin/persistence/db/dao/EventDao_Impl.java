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
import io.vallelin.persistence.db.entity.EventEntity;
import java.util.ArrayList;
import java.util.List;

/* Room's implementation of EventDao, in the form room-compiler generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  private final RoomDatabase __db;

  // One compiled DELETE is reused across calls, handed out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkReportsOlderThan;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteWorkReportsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM event_entity WHERE time < ?";
      }
    };
  }

  @Override
  public int deleteWorkReportsOlderThan(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWorkReportsOlderThan.acquire();
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned to the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released in finally after endTransaction, so a failed delete still frees the statement.
      __preparedStmtOfDeleteWorkReportsOlderThan.release(_stmt);
    }
  }
}
