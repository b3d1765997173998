package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import activity.ActivityKind;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import request.MakeRequestEntity;

/**
 * Room update adapter for make_request. OR ABORT rolls back this statement on a constraint
 * violation.
 */
public final class MakeRequestUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final MakeRequestDao dao;

   public MakeRequestUpdateAdapter(MakeRequestDao dao, WheresMyDroidDatabase_Impl database) {
       super(database);
      
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      // There are eight placeholders: seven SET values, then the WHERE key as the last one.
      return "UPDATE OR ABORT `make_request` SET `accept_policy` = ?,`trigger_sim` = ?,`add_entries` = ?,`incoming` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ? WHERE `accept_policy` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      MakeRequestEntity entity = (MakeRequestEntity)param;
      // The key is bound twice, at 1 and 8. Because the same value is used both times, the key
      // itself never changes.
      statement.bindLong(1, entity.acceptPolicy);
      statement.bindLong(2, entity.triggerSim);
      if (entity.addEntries == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.addEntries);
      }

      statement.bindLong(4, entity.incoming);
      statement.bindLong(5, entity.addEntry);
      statement.bindLong(6, entity.lowBatteryMonitor ? 1L : 0L);
      // Stored as the numeric code. A null kind throws NullPointerException.
      ActivityKind kind = entity.messageEqualsRespondString;
      statement.bindLong(7, kind.code);
      // This must match placeholder 8 in the WHERE clause, or no row is updated.
      statement.bindLong(8, entity.acceptPolicy);
   }
}
