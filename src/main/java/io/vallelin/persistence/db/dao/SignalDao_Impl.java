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
import io.vallelin.persistence.db.entity.SignalEntity;
import java.util.ArrayList;
import java.util.List;

/* Room's implementation of SignalDao, in the form room-compiler generates. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignalDao_Impl implements SignalDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSignalsOlderThan;

  public SignalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // There is one prepared statement per DAO. acquire hands out the cached one, or a new one when
    // the cached one is in use.
    this.__preparedStmtOfDeleteSignalsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM signal WHERE loc_at < ?";
      }
    };
  }

  @Override
  public int deleteSignalsOlderThan(final long timeMillis) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSignalsOlderThan.acquire();
    // The parameter is bound before the transaction opens. The release in finally returns the
    // statement even when the delete throws.
    _stmt.bindLong(1, timeMillis);
    __db.beginTransaction();
    try {
      // The number of rows deleted; 0 when no signal is older than timeMillis.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSignalsOlderThan.release(_stmt);
    }
  }
}
