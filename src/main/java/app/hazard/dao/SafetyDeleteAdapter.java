/*
 * Deletes a single safety row matched by its accept_policy key, taking the key from the
 * SafetyEntity it is given.
 */
package app.hazard.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import safety.SafetyEntity;

public final class SafetyDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public SafetyDeleteAdapter(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `safety` WHERE `accept_policy` = ?";
   }

   /**
    * Binds only the key; the entity's other fields play no part in the delete.
    */
   @Override
   public final void bind(SupportSQLiteStatement stmt, Object sourceObject) {
      SafetyEntity value = (SafetyEntity)sourceObject;
      stmt.bindLong(1, value.acceptPolicy);
   }
}
