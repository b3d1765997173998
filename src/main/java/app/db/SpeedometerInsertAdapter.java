package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import activity.ActivityKind;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import speedometer.SpeedometerEntity;

/**
 * Room insert adapter for the speedometer table; it binds each entity's fields to the nine
 * placeholders of the insert statement in column order.
 */
public final class SpeedometerInsertAdapter extends EntityInsertionAdapter {
   public final SpeedometerDao dao;

   public SpeedometerInsertAdapter(SpeedometerDao dao, WheresMyDroidDatabase_Impl database) {
       super(database);
      
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      // nullif(?, 0) stores NULL when accept_policy is 0, so SQLite can assign the key itself; OR
      // REPLACE overwrites a row that has the same key.
      return "INSERT OR REPLACE INTO `speedometer` (`accept_policy`,`add_entries`,`incoming`,`account`,`avoid_traffic`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`is_auto_renewing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      // The cast throws ClassCastException if any other type is passed in.
      SpeedometerEntity entity = (SpeedometerEntity)param;
      // Placeholder indexes are 1-based and must follow the column list order in createQuery.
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
      // Booleans are stored as integers: true becomes 1 and false becomes 0.
      statement.bindLong(7, entity.lowBatteryMonitor ? 1L : 0L);
      // The enum-like kind is stored by its numeric code. A null kind throws NullPointerException
      // here.
      ActivityKind kind = entity.messageEqualsRespondString;
      statement.bindLong(8, kind.code);
      if (entity.isAutoRenewing == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, entity.isAutoRenewing);
      }
   }
}
