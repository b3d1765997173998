package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import gas.GasEntity;

import gastype.GasType;

/**
 * Room update adapter for the gas table. It writes six columns and matches the row by
 * accept_policy.
 */
public final class GasUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final GasDaoImpl dao;

   public GasUpdateAdapter(GasDaoImpl dao, WheresMyDroidDatabase_Impl database) {
       super(database);
      
      this.dao = dao;
   }

   @Override
   public String createQuery() {
      // There are seven placeholders: six SET values, then the WHERE key.
      return "UPDATE OR ABORT `gas` SET `accept_policy` = ?,`boat` = ?,`add_entry` = ?,`access_token` = ?,`extras` = ?,`directions` = ? WHERE `accept_policy` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      GasEntity entity = (GasEntity)param;
      statement.bindLong(1, entity.acceptPolicy);
      statement.bindLong(2, entity.boat);
      statement.bindLong(3, entity.addEntry);
      // The gas type is written as its code. The readers in GasDaoImpl decode the column as a list
      // position, so each code must equal that type's index there.
      GasType type = entity.accessToken;
      statement.bindLong(4, type.code);
      if (entity.extras == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, entity.extras);
      }

      if (entity.directions == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.directions);
      }

      // The WHERE key repeats placeholder 1, so the row keeps its key.
      statement.bindLong(7, entity.acceptPolicy);
   }
}
