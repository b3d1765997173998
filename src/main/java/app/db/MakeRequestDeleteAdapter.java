package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import request.MakeRequestEntity;

/**
 * Deletes one make_request row, matched only by its accept_policy key.
 */
public final class MakeRequestDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public MakeRequestDeleteAdapter(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `make_request` WHERE `accept_policy` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object param) {
      MakeRequestEntity entity = (MakeRequestEntity)param;
      // The key is the only value bound. The other fields do not affect which row is removed.
      statement.bindLong(1, entity.acceptPolicy);
   }
}
