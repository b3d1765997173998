/*
 * Binds a SafetyEntity to an UPDATE OR ABORT that rewrites every column of the safety row matching
 * the entity's accept_policy.
 */
package app.hazard.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.jobs.Priority;
import app.ui.lazy.TabLookup;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import model.ActivityKind;

import safety.SafetyEntity;

public final class SafetyUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final SafetyDao dao;

   public SafetyUpdateAdapter(SafetyDao dao, WheresMyDroidDatabase_Impl database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      // Unlike the insert adapters, this SQL has no nullif, so an acceptPolicy of 0 matches only a
      // row stored with key 0. ABORT undoes this statement's changes if a constraint fails.
      return "UPDATE OR ABORT `safety` SET `accept_policy` = ?,`add_entries` = ?,`incoming` = ?,`freeway` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ? WHERE `accept_policy` = ?";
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
      // freeway is written as its level and kind as its code, as in the insert adapters; a null in
      // either throws before anything runs.
      stmt.bindLong(4, _tmp.level);
      stmt.bindLong(5, value.addEntry);
      long monitorFlag = (long)(value.lowBatteryMonitor ? 1 : 0);
      stmt.bindLong(6, monitorFlag);
      TabLookup respondConverter = this.dao.respondConverter;
      ActivityKind _tmp_1 = value.kind;
      respondConverter.getClass();
      stmt.bindLong(7, _tmp_1.code);
      // Parameter 8 is the WHERE key and takes the same acceptPolicy that is written to column 1,
      // so an update through this adapter never changes a row's key.
      stmt.bindLong(8, value.acceptPolicy);
   }
}
