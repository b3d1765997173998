package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import activity.ActivityKind;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import speedometer.SpeedometerEntity;

/**
 * Room update adapter for the speedometer table. It updates nine columns of one row, found by
 * accept_policy.
 */
public final class SpeedometerUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final SpeedometerDao dao;

   public SpeedometerUpdateAdapter(SpeedometerDao dao, WheresMyDroidDatabase_Impl database) {
       super(database);
      
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      // There are ten placeholders: nine SET values in this column order, then the WHERE key.
      return "UPDATE OR ABORT `speedometer` SET `accept_policy` = ?,`add_entries` = ?,`incoming` = ?,`account` = ?,`avoid_traffic` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ?,`is_auto_renewing` = ? WHERE `accept_policy` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      SpeedometerEntity entity = (SpeedometerEntity)param;
      // Each nullable string column binds NULL explicitly. SupportSQLiteStatement.bindString
      // cannot take null.
      statement.bindLong(1, entity.acceptPolicy);
      if (entity.addEntries == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.addEntries);
      }

      statement.bindLong(3, entity.incoming);
      if (entity.account == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.account);
      }

      if (entity.avoidTraffic == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.avoidTraffic);
      }

      statement.bindLong(6, entity.addEntry);
      // Booleans are stored as 1 or 0.
      statement.bindLong(7, entity.lowBatteryMonitor ? 1L : 0L);
      ActivityKind kind = entity.messageEqualsRespondString;
      // The kind is stored by its code. A null kind throws NullPointerException.
      statement.bindLong(8, kind.code);
      if (entity.isAutoRenewing == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, entity.isAutoRenewing);
      }

      // Bound again for WHERE. Using the same value as placeholder 1 keeps the key unchanged.
      statement.bindLong(10, entity.acceptPolicy);
   }
}
