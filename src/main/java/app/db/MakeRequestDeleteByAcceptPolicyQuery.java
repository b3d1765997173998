package app.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * Shared, reusable statement that deletes make_request rows by key. The caller binds placeholder
 * 1.
 */
public final class MakeRequestDeleteByAcceptPolicyQuery extends SharedSQLiteStatement {
   public MakeRequestDeleteByAcceptPolicyQuery(WheresMyDroidDatabase_Impl database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM make_request WHERE accept_policy = ?";
   }
}
