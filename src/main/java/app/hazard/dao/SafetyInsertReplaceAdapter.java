/*
 * Binds a SafetyEntity to an INSERT OR REPLACE into the safety table. When the new row clashes
 * with an existing one on a unique key, SQLite deletes the old row and inserts this one.
 */
package app.hazard.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.Priority;
import app.ui.lazy.TabLookup;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import model.ActivityKind;

import safety.SafetyEntity;

public final class SafetyInsertReplaceAdapter extends EntityInsertionAdapter {
   public final SafetyDao dao;

   public SafetyInsertReplaceAdapter(SafetyDao dao, WheresMyDroidDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      // A key of 0 is stored as NULL through nullif; placeholders 1 to 7 follow the column list in
      // order.
      return "INSERT OR REPLACE INTO `safety` (`accept_policy`,`add_entries`,`incoming`,`freeway`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement stmt, Object sourceObject) {
      SafetyEntity value = (SafetyEntity)sourceObject;
      stmt.bindLong(1, value.acceptPolicy);
      if (value.addEntries == null) {
         stmt.bindNull(2);
      } else {
         stmt.bindString(2, value.addEntries);
      }

      stmt.bindLong(3, value.incoming);
      this.dao.speedConverter.getClass();
      Priority _tmp = value.freeway;
      // freeway is stored as its level and kind as its code, so a null in either throws
      // NullPointerException before the statement runs.
      stmt.bindLong(4, _tmp.level);
      stmt.bindLong(5, value.addEntry);
      long monitorFlag = (long)(value.lowBatteryMonitor ? 1 : 0);
      // The flag is stored as 1 or 0.
      stmt.bindLong(6, monitorFlag);
      TabLookup respondConverter = this.dao.respondConverter;
      ActivityKind _tmp_1 = value.kind;
      respondConverter.getClass();
      stmt.bindLong(7, _tmp_1.code);
   }
}
