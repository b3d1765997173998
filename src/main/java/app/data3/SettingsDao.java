/*
 * Extends the delegating cache over a PolicyDao with two operations that work on that DAO's
 * database directly. deleteProviderRows binds parameters into the statement obtained from the
 * DAO's delete adapter and returns the count from executeUpdateDelete. findFirstAllowed runs a
 * fixed query and maps at most one row into a PolicyEntity. Both run their closing steps in
 * finally blocks so those happen even when execution throws.
 */
package app.data3;

import app.db.selection.DelegatingCache;

import app.compat.PolicyEntity;

import app.policy.dao.PolicyDao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Direct statements and queries over PolicyDao.
 */
public final class SettingsDao extends DelegatingCache {
   public final PolicyDao dao;

   public SettingsDao(PolicyDao dao) {
      super(dao);
      this.dao = dao;
   }

   /**
    * Binds seven positional parameters: provider at 1 and 4, the literals gps and network at 2-3
    * and 5-6, and value at 7; returns the number of rows the statement changed.
    */
   public final int deleteProviderRows(String provider, String value) {
      PolicyDao policyDao = this.dao;
      policyDao.database.d();
      SupportSQLiteStatement statement = policyDao.deleteAdapter.a();
      // A null provider or value is bound as SQL NULL through bindNull, because bindString does
      // not accept null.
      if (provider == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, provider);
      }

      statement.bindString(2, "gps");
      statement.bindString(3, "network");
      if (provider == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, provider);
      }

      statement.bindString(5, "gps");
      statement.bindString(6, "network");
      if (value == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, value);
      }

      policyDao.database.e();
      int updated;
      try {
         // The call after executeUpdateDelete runs only if it returns normally, while the finally
         // block runs either way, so an exception still reaches the caller after those closing
         // calls.
         updated = statement.executeUpdateDelete();
         policyDao.database.y();
      } finally {
         policyDao.database.i();
         policyDao.deleteAdapter.f(statement);
      }

      return updated;
   }

   /**
    * Returns the row with the largest add_from_contacts among those whose allowed equals the
    * argument, or null when none matches. Since SQL equality with NULL is never true, a null
    * argument matches no row and yields null.
    */
   public final PolicyEntity findFirstAllowed(String entitySqlType) {
      PolicyDao policyDao = this.dao;
      RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire("SELECT * FROM main WHERE allowed = ? ORDER BY add_from_contacts DESC LIMIT 1", 1);
      if (entitySqlType == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, entitySqlType);
      }

      policyDao.database.d();
      RoomDatabase database = policyDao.database;
      PolicyEntity entity = null;
      Cursor cursor = L.c_2.b(database, _stmt, false, null);
      try {
         // Column positions are looked up by name before reading, so the mapping does not depend
         // on the table's column order.
         int acceptIdx = L.b_2.e(cursor, "accept_policy");
         int policyIdx = L.b_2.e(cursor, "add_from_contacts");
         int actIdx = L.b_2.e(cursor, "action");
         int adderIdx = L.b_2.e(cursor, "adder");
         int adjIdx = L.b_2.e(cursor, "adjustment");
         int allowedIdx = L.b_2.e(cursor, "allowed");
         int autoLockIdx = L.b_2.e(cursor, "auto_lock_alert_enabled");
         int batBcIdx = L.b_2.e(cursor, "broadcast");
         int batChIdx = L.b_2.e(cursor, "change");
         int batCritIdx = L.b_2.e(cursor, "console");
         int barometerIdx = L.b_2.e(cursor, "critical");
         int extBatIdx = L.b_2.e(cursor, "low_battery_monitor");
         // With LIMIT 1 there is at most one row; on an empty result moveToFirst is false and
         // entity stays null.
         if (cursor.moveToFirst()) {
            long acceptPolicy = cursor.getLong(acceptIdx);
            long addFromContacts = cursor.getLong(policyIdx);
            long action = cursor.getLong(actIdx);
            double adder = cursor.getDouble(adderIdx);
            double adjustment = cursor.getDouble(adjIdx);
            // From allowed onward the columns are nullable and become null fields; the five
            // columns before it are read as primitives.
            String allowed = cursor.isNull(allowedIdx) ? null : cursor.getString(allowedIdx);
            Double autoLockAlert = cursor.isNull(autoLockIdx) ? null : Double.valueOf(cursor.getDouble(autoLockIdx));
            Float broadcast = cursor.isNull(batBcIdx) ? null : Float.valueOf(cursor.getFloat(batBcIdx));
            Float change = cursor.isNull(batChIdx) ? null : Float.valueOf(cursor.getFloat(batChIdx));
            Float console = cursor.isNull(batCritIdx) ? null : Float.valueOf(cursor.getFloat(batCritIdx));
            Float critical = cursor.isNull(barometerIdx) ? null : Float.valueOf(cursor.getFloat(barometerIdx));
            // Stored as an integer; any nonzero value, such as 1 or 2, maps to true and 0 to
            // false.
            boolean lowBatteryMonitor = cursor.getInt(extBatIdx) != 0;
            entity = new PolicyEntity(acceptPolicy, addFromContacts, action, adder, adjustment, allowed, autoLockAlert, broadcast, change, console, critical, lowBatteryMonitor);
         }
      } finally {
         // Runs even if mapping throws, closing the cursor and releasing the pooled query object.
         cursor.close();
         _stmt.release();
      }

      return entity;
   }
}
