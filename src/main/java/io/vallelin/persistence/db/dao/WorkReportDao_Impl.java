package io.vallelin.persistence.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/* Room's implementation of WorkReportDao, in the form room-compiler generates. */
@SuppressWarnings("unchecked")
public final class WorkReportDao_Impl implements WorkReportDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWorkReportsOlderThan;

  public WorkReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor and shared by every call to deleteWorkReportsOlderThan.
    this.__preparedStmtOfDeleteWorkReportsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM work_report WHERE time < ?";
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
      // The row count is returned only after the commit is marked. An exception rolls back and
      // propagates.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWorkReportsOlderThan.release(_stmt);
    }
  }
}
