package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config2.Entity;
import app.player.PlayerRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import convert.Converters;

import dao.BaseDao;

import gas.GasEntity;

import gastype.GasType;
import gastype.GasTypeFirst;
import gastype.GasTypeSecond;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import roomutil.CursorUtil;
import roomutil.DbUtil;
import roomutil.StringUtil;

/**
 * Room DAO for the gas table. Each write runs inside its own transaction, and that transaction
 * commits only if no exception is thrown.
 */
public final class GasDaoImpl extends BaseDao {
   public final Converters converters = new Converters();
   public final RoomDatabase database;
   public final GasInsertIgnoreAdapter insertionAdapter;
   public final GasInsertReplaceAdapter replaceAdapter;
   public final GasUpdateAdapter updateAdapter;
   public final GasDeleteOlderThanQuery deleteOlderThanQuery;
   public final GasDeleteAllQuery deleteAllQuery;

   public GasDaoImpl(WheresMyDroidDatabase_Impl database) {
      this.database = database;
      // The ignore adapter keeps existing rows on key conflict. The replace adapter overwrites
      // them.
      this.insertionAdapter = new GasInsertIgnoreAdapter(this, database);
      this.replaceAdapter = new GasInsertReplaceAdapter(this, database);
      new GasDeleteAdapter(database);
      this.updateAdapter = new GasUpdateAdapter(this, database);
      new GasDeleteByAcceptPolicyQuery(database);
      this.deleteOlderThanQuery = new GasDeleteOlderThanQuery(database);
      new GasDeleteInQuery(database);
      this.deleteAllQuery = new GasDeleteAllQuery(database);
   }

   @Override
   public void deleteAll() {
      // This check throws if called from inside a coroutine-suspending transaction. The blocking
      // call must not run there.
      this.database.assertNotSuspendingTransaction();
      // A shared statement must be released in finally, so it can be reused even when the delete
      // throws.
      SupportSQLiteStatement _stmt = this.deleteAllQuery.acquire();
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteAllQuery.release(_stmt);
      }
   }

   @Override
   public int deleteOlderThan(long beforeTimestamp) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteOlderThanQuery.acquire();
      // Binding happens before the transaction starts. Rows with add_entry equal to
      // beforeTimestamp survive.
      _stmt.bindLong(1, beforeTimestamp);
      this.database.beginTransaction();

      int result;
      try {
         // Returns the number of deleted rows. The result is 0 when nothing is older.
         int updated = _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
         result = updated;
      } finally {
         this.database.endTransaction();
         this.deleteOlderThanQuery.release(_stmt);
      }

      return result;
   }

   @Override
   public int deleteByAcceptPolicy(long acceptPolicy) {
      return 0;
   }

   @Override
   public int updateLowBatteryMonitor(ArrayList acceptPolicies) {
      return 0;
   }

   @Override
   public List insertAllReplace(List entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.replaceAdapter.insertAndReturnIdsList(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public Entity getByAcceptPolicy(long acceptPolicy) {
      // Returns at most the first matching row, or null when no row has this key.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gas WHERE accept_policy IN (?)", 1);
      _statement.bindLong(1, acceptPolicy);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DbUtil.query(this.database, _statement, false, null);

      GasEntity entity;
      try {
         int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
         int _cursorIndexOfBoat = CursorUtil.getColumnIndexOrThrow(_cursor, "boat");
         int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
         int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
         int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
         int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
         GasEntity _result = null;
         String directions = null;
         if (_cursor.moveToFirst()) {
            long foundAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
            long boat = _cursor.getLong(_cursorIndexOfBoat);
            long addEntry = _cursor.getLong(_cursorIndexOfAddEntry);
            // An access_token outside 0..1 makes get throw IndexOutOfBoundsException.
            int typeIndex = _cursor.getInt(_cursorIndexOfAccessToken);
            // the stored number is the position of the gas type in this list
            GasType type = (GasType)CollectionsKt.listOf(new GasType[]{GasTypeFirst.INSTANCE, GasTypeSecond.INSTANCE}).get(typeIndex);
            String extras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
               extras = null;
            } else {
               extras = _cursor.getString(_cursorIndexOfExtras);
            }

            if (!_cursor.isNull(_cursorIndexOfDirections)) {
               directions = _cursor.getString(_cursorIndexOfDirections);
            }

            _result = new GasEntity(foundAcceptPolicy, boat, addEntry, type, extras, directions);
         }

         entity = _result;
      } finally {
         // Closing the cursor and releasing the query in finally prevents leaks when reading a row
         // throws.
         _cursor.close();
         _statement.release();
      }

      return entity;
   }

   @Override
   public long insertReplace(Entity entity) {
      GasEntity _entity = (GasEntity)entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         id = this.replaceAdapter.insertAndReturnId(_entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public List getLatest(int n) {
      // There is no ORDER BY, so which n rows come back is not fixed. A negative n means no limit
      // in SQLite.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gas LIMIT ?", 1);
      _statement.bindLong(1, n);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DbUtil.query(this.database, _statement, false, null);

      ArrayList list;
      try {
         int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
         int _cursorIndexOfBoat = CursorUtil.getColumnIndexOrThrow(_cursor, "boat");
         int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
         int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
         int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
         int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");

         // The list is presized to the row count. It is empty, not null, when the table has no
         // rows.
         ArrayList<GasEntity> _result = new ArrayList<GasEntity>(_cursor.getCount());

         while (_cursor.moveToNext()) {
            long acceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
            long boat = _cursor.getLong(_cursorIndexOfBoat);
            long addEntry = _cursor.getLong(_cursorIndexOfAddEntry);
            int typeIndex = _cursor.getInt(_cursorIndexOfAccessToken);
            // the stored number is the position of the gas type in this list
            GasType type = (GasType)CollectionsKt.listOf(new GasType[]{GasTypeFirst.INSTANCE, GasTypeSecond.INSTANCE}).get(typeIndex);
            String extras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
               extras = null;
            } else {
               extras = _cursor.getString(_cursorIndexOfExtras);
            }

            String directions;
            if (_cursor.isNull(_cursorIndexOfDirections)) {
               directions = null;
            } else {
               directions = _cursor.getString(_cursorIndexOfDirections);
            }

            _result.add(new GasEntity(acceptPolicy, boat, addEntry, type, extras, directions));
         }

         list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return list;
   }

   @Override
   public List insertAll(List entities) {
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      List ids;
      try {
         ids = this.insertionAdapter.insertAndReturnIdsList(entities);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return ids;
   }

   @Override
   public Entity getNearestByAddEntries(String plateNumber, long date) {
      this.database.beginTransaction();
      GasEntity entity;
      try {
         // The nested query runs inside this transaction. The plateNumber argument does not affect
         // the result.
         entity = this.getNearestByIncoming(date);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return entity;
   }

   @Override
   public Entity findFirstByEntries(String name, int index) {
      this.database.beginTransaction();
      GasEntity entity;
      try {
         entity = (GasEntity)super.findFirstByEntries(name, index);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return entity;
   }

   @Override
   public int deleteByAcceptPolicies(List acceptPolicies) {
      this.database.assertNotSuspendingTransaction();
      StringBuilder builder = StringUtil.newStringBuilder();
      builder.append("DELETE FROM gas WHERE accept_policy IN (");
      // Emits one "?" per list element. For 3 keys, the SQL is "... IN (?,?,?)".
      StringUtil.appendPlaceholders(builder, acceptPolicies.size());
      builder.append(")");
      String _sql = builder.toString();
      SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
      int _argIndex = 1;
      Iterator iterator = acceptPolicies.iterator();

      // The loop binds every key first. The statement runs in a transaction only after the
      // iterator is exhausted.
      while(true) {
         if (!iterator.hasNext()) {
            this.database.beginTransaction();

            int deleted;
            try {
               deleted = _stmt.executeUpdateDelete();
               this.database.setTransactionSuccessful();
            } finally {
               this.database.endTransaction();
            }

            return deleted;
         }

         Long _item = (Long)iterator.next();
         // A null element binds NULL. "IN" never matches NULL, so it deletes nothing.
         if (_item == null) {
            _stmt.bindNull(_argIndex);
         } else {
            _stmt.bindLong(_argIndex, _item);
         }

         // Indexes advance in list order, starting at 1, to line up with the placeholders.
         ++_argIndex;
      }
   }

   @Override
   public List getByEntriesAndMessage(int entries, String message) {
      this.database.beginTransaction();
      List list;
      try {
         // Always fetches one row via getLatest. The arguments are not used.
         list = this.getLatest(1);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return list;
   }

   @Override
   public List getRecentNonAlarm(int limit) {
      this.database.beginTransaction();
      List list;
      try {
         list = this.getLatest(limit);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return list;
   }

   @Override
   public int updateEntity(PlayerRecord record) {
      // The cast through Object compiles for any record, but fails at runtime unless the record
      // really is a GasEntity.
      GasEntity _entity = (GasEntity)(Object)record;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      int updated;
      try {
         // handle returns the number of rows updated. The result is 0 when no row has the entity's
         // key.
         updated = this.updateAdapter.handle(_entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return updated;
   }

   @Override
   public long insertEntity(Entity entity) {
      GasEntity _entity = (GasEntity)entity;
      this.database.assertNotSuspendingTransaction();
      this.database.beginTransaction();

      long id;
      try {
         // The insert uses the ignore adapter, so the returned id comes from that adapter's
         // insert.
         id = this.insertionAdapter.insertAndReturnId(_entity);
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
      }

      return id;
   }

   @Override
   public GasEntity getNearestByIncoming(long date) {
      // Picks the row whose add_entry is closest to date, by absolute difference. For date 100,
      // rows at 90 and 130 differ by 10 and 30, so 90 wins. A tie returns an unspecified one.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM gas ORDER BY ABS(add_entry - ?) ASC LIMIT 1", 1);
      _statement.bindLong(1, date);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DbUtil.query(this.database, _statement, false, null);

      GasEntity entity;
      try {
         int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
         int _cursorIndexOfBoat = CursorUtil.getColumnIndexOrThrow(_cursor, "boat");
         int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
         int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
         int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
         int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
         GasEntity _result = null;
         String directions = null;
         // Returns null when the table is empty.
         if (_cursor.moveToFirst()) {
            long acceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
            long boat = _cursor.getLong(_cursorIndexOfBoat);
            long addEntry = _cursor.getLong(_cursorIndexOfAddEntry);
            int typeIndex = _cursor.getInt(_cursorIndexOfAccessToken);
            // the stored number is the position of the gas type in this list
            GasType type = (GasType)CollectionsKt.listOf(new GasType[]{GasTypeFirst.INSTANCE, GasTypeSecond.INSTANCE}).get(typeIndex);
            String extras;
            if (_cursor.isNull(_cursorIndexOfExtras)) {
               extras = null;
            } else {
               extras = _cursor.getString(_cursorIndexOfExtras);
            }

            if (!_cursor.isNull(_cursorIndexOfDirections)) {
               directions = _cursor.getString(_cursorIndexOfDirections);
            }

            _result = new GasEntity(acceptPolicy, boat, addEntry, type, extras, directions);
         }

         entity = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return entity;
   }
}
