/*
 * Binds a SafetyEntity to an INSERT OR IGNORE into the safety table, so SQLite skips a row that
 * would break a uniqueness or NOT NULL constraint instead of raising an error.
 */
package app.hazard.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.Priority;
import app.ui.lazy.TabLookup;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import model.ActivityKind;

import safety.SafetyEntity;

public final class SafetyInsertIgnoreAdapter extends EntityInsertionAdapter {
   public final SafetyDao dao;

   public SafetyInsertIgnoreAdapter(SafetyDao dao, WheresMyDroidDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      // nullif stores NULL when acceptPolicy is 0, so an entity with no key set does not insert
      // the literal 0; the binding order matches the column list.
      return "INSERT OR IGNORE INTO `safety` (`accept_policy`,`add_entries`,`incoming`,`freeway`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
      // Only dereferences the DAO's converter field; the stored value is the priority's level, so
      // a null freeway throws NullPointerException on the bind below.
      this.dao.speedConverter.getClass();
      Priority _tmp = value.freeway;
      stmt.bindLong(4, _tmp.level);
      stmt.bindLong(5, value.addEntry);
      // The boolean is stored as 1 for true and 0 for false.
      long monitorFlag = (long)(value.lowBatteryMonitor ? 1 : 0);
      stmt.bindLong(6, monitorFlag);
      TabLookup respondConverter = this.dao.respondConverter;
      ActivityKind _tmp_1 = value.kind;
      // kind is stored as its integer code; a null kind throws NullPointerException on the next
      // bind, before the statement runs.
      respondConverter.getClass();
      stmt.bindLong(7, _tmp_1.code);
   }
}
