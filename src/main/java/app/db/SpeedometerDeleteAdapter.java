package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import speedometer.SpeedometerEntity;

/**
 * Deletes one speedometer row, matched only by its accept_policy key.
 */
public final class SpeedometerDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public SpeedometerDeleteAdapter(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `speedometer` WHERE `accept_policy` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      SpeedometerEntity entity = (SpeedometerEntity)param;
      // The key is the only value bound. The other fields do not affect which row is removed.
      statement.bindLong(1, entity.acceptPolicy);
   }
}
