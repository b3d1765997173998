/*
 * Room data access for the make_request table, overriding BaseDao methods. Writes go through
 * prebuilt statement holders or through statements compiled per call. Each write runs in its own
 * transaction on the shared database and is marked successful only after the statement returns, so
 * a thrown exception rolls it back. Reads acquire a RoomSQLiteQuery, bind its parameters, walk a
 * cursor and map each row to a MakeRequestEntity, with the stored integer kind converted by
 * TabLookup.getTab. The cursor is closed and the query released in finally, and most methods first
 * assert that they are not inside a suspending transaction.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entries.ActivityKind;
import app.config2.Entity;
import app.ui.lazy.TabLookup;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import encoding.BaseDao;

import java.util.ArrayList;
import java.util.List;

public final class MakeRequestDaoImpl extends BaseDao {
    public final TabLookup converter;
    /**
     * The database every method uses for its transactions and queries, and the one each statement
     * holder is built against.
     */
    public final RoomDatabase database;
    /**
     * Used by insertAllReturnRows and insertObject.
     */
    public final MakeRequestInsertIgnoreAdapter insertAdapter;
    /**
     * Used by insertAllAndReturnIds and insertEntity.
     */
    public final MakeRequestInsertReplaceAdapter insertAllAdapter;
    public final MakeRequestUpdateAdapter updateAdapter;
    /**
     * Serves deleteById, which binds the id at index 1.
     */
    public final MakeRequestDeleteOlderThanQuery deleteAdapter;
    /**
     * Serves deleteOlderThan, which binds the threshold at index 1.
     */
    public final MakeRequestDeleteLowBatteryQuery deleteOlderAdapter;
    /**
     * Serves deleteAll; its statement takes no parameters.
     */
    public final MakeRequestDeleteAllQuery deleteAllAdapter;
    /**
     * Builds the converter and the statement holders, each bound to the database passed in.
     */
    public MakeRequestDaoImpl(WheresMyDroidDatabase_Impl db) {
        this.converter = new TabLookup();
        this.database = db;
        this.insertAdapter = new MakeRequestInsertIgnoreAdapter(this, db);
        this.insertAllAdapter = new MakeRequestInsertReplaceAdapter(this, db);
        new MakeRequestDeleteAdapter(db);
        this.updateAdapter = new MakeRequestUpdateAdapter(this, db);
        new MakeRequestDeleteByAcceptPolicyQuery(db);
        this.deleteAdapter = new MakeRequestDeleteOlderThanQuery(db);
        new MakeRequestDeleteInQuery(db);
        this.deleteAllAdapter = new MakeRequestDeleteAllQuery(db);
        this.deleteOlderAdapter = new MakeRequestDeleteLowBatteryQuery(db);
    }

    @Override
    public final void deleteAll() {
        // Room check that throws if this blocking call is made from within a suspending
        // transaction's context.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the holder's compiled statement, which is reused across calls, so it
        // must be given back with release once execution is over.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteAllAdapter.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // Marking success before endTransaction commits the delete; if executeUpdateDelete
            // throws, this line is skipped and endTransaction rolls the transaction back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally returns the statement to its holder even when the delete
            // throws.
            this.deleteAllAdapter.release(stmt);
        }
    }

    @Override
    public final int deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(stmt);
        }
    }

    @Override
    public final int deleteOlderThan(long threshold) {
        this.database.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteOlderAdapter.acquire();
        stmt.bindLong(1, threshold);
        this.database.beginTransaction();
        try {
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
            this.deleteOlderAdapter.release(stmt);
        }
    }

    @Override
    public final int setLowBatteryMonitor(ArrayList tabIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("UPDATE make_request SET low_battery_monitor = ");
        sb.append("?");
        sb.append(" WHERE accept_policy in (");
        // appendPlaceholders writes one comma-separated ? per element, matching the binding loop
        // below.
        StringUtil.appendPlaceholders(sb, tabIds.size());
        sb.append(")");
        String sql = sb.toString();
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.database.compileStatement(sql);
        // Index 1 holds the new flag value, which is always 1 here, so matched rows have the flag
        // switched on.
        stmt.bindLong(1, 1);
        // Ids start at index 2 because index 1 holds the flag; with ids [4, 9] they bind at 2 and
        // 3.
        int index = 2;
        // The unchecked cast means any element that is not a Long throws ClassCastException while
        // iterating, before the transaction starts.
        for (Long tabId : (ArrayList<Long>) tabIds) {
            long val;
            if (tabId == null) {
                // A null element binds SQL NULL, which never satisfies IN, so that slot matches no
                // row.
                stmt.bindNull(index);
            } else {
                val = tabId;
                stmt.bindLong(index, val);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            // Returns the number of rows updated.
            int result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List insertAllAndReturnIds(List requests) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List ids = this.insertAllAdapter.insertAndReturnIdsList(requests);
            this.database.setTransactionSuccessful();
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final app.config2.Entity findByAcceptPolicy(long acceptPolicy) {
        // IN (?) with a single placeholder acts as equality on accept_policy.
        RoomSQLiteQuery requirement = RoomSQLiteQuery.acquire("SELECT * FROM make_request WHERE accept_policy IN (?)", 1);
        requirement.bindLong(1, acceptPolicy);
        this.database.assertNotSuspendingTransaction();
        app.location.modes.MakeRequestEntity ret = null;
        // The query runs outside a transaction; the cursor must be closed and the query released,
        // which finally does.
        android.database.Cursor cursor = DBUtil.query(this.database, requirement, false, null);
        try {
            // Column indexes are resolved once by name, and a missing column throws before any row
            // is read.
            int acceptPolicyCol = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int triggerSimCol = CursorUtil.getColumnIndexOrThrow(cursor, "trigger_sim");
            int addEntriesCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingCol = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorCol = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageEqualsRespondStringCol = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // Only the first row is mapped; when nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                long acceptPolicy2 = cursor.getLong(acceptPolicyCol);
                int triggerSim = cursor.getInt(triggerSimCol);
                // A NULL add_entries column becomes a null string instead of being read with
                // getString.
                String addEntries = cursor.isNull(addEntriesCol) ? null : cursor.getString(addEntriesCol);
                long incoming = cursor.getLong(incomingCol);
                long addEntry = cursor.getLong(addEntryCol);
                // The flag is stored as an integer, and any non-zero value reads as true.
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorCol) != 0;
                int messageEqualsRespondString = cursor.getInt(messageEqualsRespondStringCol);
                this.converter.getClass();
                // The stored integer is turned into an ActivityKind through TabLookup.getTab.
                ActivityKind messageEqualsRespondString2 = TabLookup.getTab(messageEqualsRespondString);
                ret = new app.location.modes.MakeRequestEntity(acceptPolicy2, triggerSim, addEntries, incoming, addEntry, lowBatteryMonitor, messageEqualsRespondString2);
            }
            return ret;
        } finally {
            cursor.close();
            requirement.release();
        }
    }

    @Override
    public final long insertEntity(app.config2.Entity entity) {
        // The cast comes before the transaction, so a non-MakeRequestEntity argument throws
        // ClassCastException before anything has begun.
        app.location.modes.MakeRequestEntity request = (app.location.modes.MakeRequestEntity) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses the same holder as insertAllAndReturnIds and returns the single inserted row
            // id.
            long id = this.insertAllAdapter.insertAndReturnId(request);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List getRecentRequests(int limit) {
        // Rows come newest first by add_entry; limit 3 over add_entry values 10, 40, 20 and 30
        // yields 40, 30, 20. In SQLite a negative limit means no limit.
        RoomSQLiteQuery requirement = RoomSQLiteQuery.acquire("SELECT * FROM make_request ORDER BY add_entry DESC LIMIT ?", 1);
        requirement.bindLong(1, limit);
        this.database.assertNotSuspendingTransaction();
        List<app.location.modes.MakeRequestEntity> ret = null;
        android.database.Cursor cursor = DBUtil.query(this.database, requirement, false, null);
        try {
            int acceptPolicyCol = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int triggerSimCol = CursorUtil.getColumnIndexOrThrow(cursor, "trigger_sim");
            int addEntriesCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingCol = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorCol = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageEqualsRespondStringCol = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // The list is created before iterating, so an empty table yields an empty list rather
            // than null; its capacity comes from the cursor's row count.
            ret = new ArrayList<app.location.modes.MakeRequestEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptPolicy = cursor.getLong(acceptPolicyCol);
                int triggerSim = cursor.getInt(triggerSimCol);
                String addEntries = cursor.isNull(addEntriesCol) ? null : cursor.getString(addEntriesCol);
                long incoming = cursor.getLong(incomingCol);
                long addEntry = cursor.getLong(addEntryCol);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorCol) != 0;
                int messageEqualsRespondString = cursor.getInt(messageEqualsRespondStringCol);
                this.converter.getClass();
                ActivityKind activityKind = TabLookup.getTab(messageEqualsRespondString);
                ret.add(new app.location.modes.MakeRequestEntity(acceptPolicy, triggerSim, addEntries, incoming, addEntry, lowBatteryMonitor, activityKind));
            }
            return ret;
        } finally {
            cursor.close();
            requirement.release();
        }
    }

    @Override
    public final List insertAllReturnRows(List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List list2 = this.insertAdapter.insertAndReturnIdsList(list);
            this.database.setTransactionSuccessful();
            return list2;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final app.config2.Entity findClosestByAddEntries(String addEntries, long incoming) {
        // Filters on an exact add_entries match, then keeps the row whose incoming is nearest the
        // argument. With incoming 100 and rows at 90 and 115, the distances are 10 and 15, so 90
        // is chosen.
        RoomSQLiteQuery requirement = RoomSQLiteQuery.acquire("SELECT * FROM make_request WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1", 2);
        // A null addEntries binds NULL, and add_entries = NULL is never true in SQL, so the method
        // then returns null.
        if (addEntries == null) {
            requirement.bindNull(1);
        } else {
            requirement.bindString(1, addEntries);
        }
        requirement.bindLong(2, incoming);
        this.database.assertNotSuspendingTransaction();
        app.location.modes.MakeRequestEntity ret = null;
        android.database.Cursor cursor = DBUtil.query(this.database, requirement, false, null);
        try {
            int acceptPolicyCol = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int triggerSimCol = CursorUtil.getColumnIndexOrThrow(cursor, "trigger_sim");
            int addEntriesCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingCol = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorCol = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageEqualsRespondStringCol = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // Returns null when no row has the given add_entries; rows tied on distance come back
            // in whatever order SQLite produces.
            if (cursor.moveToFirst()) {
                long acceptPolicy = cursor.getLong(acceptPolicyCol);
                int triggerSim = cursor.getInt(triggerSimCol);
                String addEntries2 = cursor.isNull(addEntriesCol) ? null : cursor.getString(addEntriesCol);
                long incoming2 = cursor.getLong(incomingCol);
                long addEntry = cursor.getLong(addEntryCol);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorCol) != 0;
                int messageEqualsRespondString = cursor.getInt(messageEqualsRespondStringCol);
                this.converter.getClass();
                ActivityKind messageEqualsRespondString2 = TabLookup.getTab(messageEqualsRespondString);
                ret = new app.location.modes.MakeRequestEntity(acceptPolicy, triggerSim, addEntries2, incoming2, addEntry, lowBatteryMonitor, messageEqualsRespondString2);
            }
            return ret;
        } finally {
            cursor.close();
            requirement.release();
        }
    }

    // Runs the base implementation inside a transaction.
    @Override
    public final app.config2.Entity findFirstMatching(String str, int i) {
        this.database.beginTransaction();
        try {
            // The base result is cast to MakeRequestEntity, so the base method has to return that
            // type or null; a null passes the cast.
            app.location.modes.MakeRequestEntity findFirstMatching = (app.location.modes.MakeRequestEntity) super.findFirstMatching(str, i);
            this.database.setTransactionSuccessful();
            return findFirstMatching;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteByAcceptPolicyIn(List list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM make_request WHERE accept_policy IN (");
        StringUtil.appendPlaceholders(sb, list.size());
        sb.append(")");
        String query = sb.toString();
        SupportSQLiteStatement compileStatement = this.database.compileStatement(query);
        int index = 1;
        for (Long arg : (Iterable<? extends Long>)list) {
            if (arg == null) {
                // A null id binds NULL, so that slot deletes nothing.
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindLong(index, arg);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            // Returns the number of rows deleted.
            int executeUpdateDelete = compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final Entity findClosestByIncoming(long j) {
        // No filter is applied; it picks the one row whose incoming is nearest j. With j of 50 and
        // rows at 20 and 70, the distances are 30 and 20, so the row at 70 is returned.
        RoomSQLiteQuery requirement = RoomSQLiteQuery.acquire("SELECT * FROM make_request ORDER BY ABS(incoming - ?) ASC LIMIT 1", 1);
        requirement.bindLong(1, j);
        this.database.assertNotSuspendingTransaction();
        app.location.modes.MakeRequestEntity ret = null;
        android.database.Cursor cursor = DBUtil.query(this.database, requirement, false, null);
        try {
            int acceptPolicyCol = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int triggerSimCol = CursorUtil.getColumnIndexOrThrow(cursor, "trigger_sim");
            int addEntriesCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingCol = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorCol = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageEqualsRespondStringCol = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // An empty table yields null.
            if (cursor.moveToFirst()) {
                long acceptPolicy = cursor.getLong(acceptPolicyCol);
                int triggerSim = cursor.getInt(triggerSimCol);
                String addEntries = cursor.isNull(addEntriesCol) ? null : cursor.getString(addEntriesCol);
                long incoming = cursor.getLong(incomingCol);
                long addEntry = cursor.getLong(addEntryCol);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorCol) != 0;
                int messageEqualsRespondString = cursor.getInt(messageEqualsRespondStringCol);
                this.converter.getClass();
                ActivityKind activityKind = TabLookup.getTab(messageEqualsRespondString);
                ret = new app.location.modes.MakeRequestEntity(acceptPolicy, triggerSim, addEntries, incoming, addEntry, lowBatteryMonitor, activityKind);
            }
            return ret;
        } finally {
            cursor.close();
            requirement.release();
        }
    }

    // Ignores its arguments and returns only the most recent request.
    @Override
    public final List getLatestRequest(int count, String tag) {
        // Delegates to getRecentRequests, so an empty table gives an empty list.
        return getRecentRequests(1);
    }

    @Override
    public final List getRecentNonBatteryRequests(int limit) {
        // Binding 0 for low_battery_monitor keeps only rows whose flag is exactly 0, returned
        // newest add_entry first, up to limit rows.
        RoomSQLiteQuery requirement = RoomSQLiteQuery.acquire("SELECT * FROM make_request WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?", 2);
        requirement.bindLong(1, 0);
        requirement.bindLong(2, limit);
        this.database.assertNotSuspendingTransaction();
        List<app.location.modes.MakeRequestEntity> ret = null;
        android.database.Cursor cursor = DBUtil.query(this.database, requirement, false, null);
        try {
            int acceptPolicyCol = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int triggerSimCol = CursorUtil.getColumnIndexOrThrow(cursor, "trigger_sim");
            int addEntriesCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingCol = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryCol = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorCol = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageEqualsRespondStringCol = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // An empty result gives an empty list rather than null.
            ret = new ArrayList<app.location.modes.MakeRequestEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptPolicy = cursor.getLong(acceptPolicyCol);
                int triggerSim = cursor.getInt(triggerSimCol);
                String addEntries = cursor.isNull(addEntriesCol) ? null : cursor.getString(addEntriesCol);
                long incoming = cursor.getLong(incomingCol);
                long addEntry = cursor.getLong(addEntryCol);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorCol) != 0;
                int messageEqualsRespondString = cursor.getInt(messageEqualsRespondStringCol);
                this.converter.getClass();
                ActivityKind activityKind = TabLookup.getTab(messageEqualsRespondString);
                ret.add(new app.location.modes.MakeRequestEntity(acceptPolicy, triggerSim, addEntries, incoming, addEntry, lowBatteryMonitor, activityKind));
            }
            return ret;
        } finally {
            cursor.close();
            requirement.release();
        }
    }

    @Override
    public final int updateObject(app.player.PlayerRecord record) {
        // Casting through Object lets the conversion compile whatever the declared types are; at
        // run time it throws ClassCastException unless record is a MakeRequestEntity.
        app.location.modes.MakeRequestEntity request = (app.location.modes.MakeRequestEntity) (Object) record;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows that updateAdapter updated.
            int updated = this.updateAdapter.handle(request);
            this.database.setTransactionSuccessful();
            return updated;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertObject(Entity entity) {
        app.location.modes.MakeRequestEntity request = (app.location.modes.MakeRequestEntity) entity;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Goes through insertAdapter, the same holder insertAllReturnRows uses, and returns
            // the new row id.
            long id = this.insertAdapter.insertAndReturnId(request);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }
}
