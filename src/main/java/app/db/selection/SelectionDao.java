/*
 * Reads and writes the selection table through Room. Each cursor-based read binds its arguments
 * into a pooled RoomSQLiteQuery, resolves seven columns by name and turns each row into a
 * SelectionEntity, with message_equals_respond_string mapped through TabLookup.fromValue and the
 * actions text through ActionsConverter.toList. Every write runs between database.e() and a
 * finally block that calls database.i(), with database.y() reached only once the statement or
 * adapter returns normally; findMostRecent wraps the superclass lookup the same way. Each method
 * except findMostRecent calls database.d() before touching the data.
 */
package app.db.selection;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.config2.Entity;
import convert.ActionsConverter;
import db.BaseDao;
import entity.SelectionEntity;
import app.ui.lazy.TabLookup;
import model.ActivityKind;
import shared.Row;
import util.CursorUtil;
import util.DbUtil;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Only findMostRecent reuses the BaseDao logic through super; every other overridden operation is
 * written here directly against the table.
 */
public final class SelectionDao extends BaseDao {
    public final TabLookup modeConverter = new TabLookup();
    public final ActionsConverter actionsConverter = new ActionsConverter();
    /**
     * Shared by every method for queries, compiled statements and the d, e, y and i calls; it is
     * the database object passed to the constructor, held under its RoomDatabase type.
     */
    public final RoomDatabase database;
    /**
     * Backs insert and insertAll, which hand back the row id or ids this adapter reports.
     */
    public final SelectionInsertAdapter insertAdapter;
    /**
     * Backs replace and replaceAll, returning ids the same way the insert adapter does.
     */
    public final SelectionReplaceAdapter replaceAdapter;
    /**
     * Backs update, whose result is the count handle gives back.
     */
    public final SelectionUpdateAdapter updateAdapter;
    /**
     * Acquired before each delete by id and released in that call's finally block, so an exception
     * during execution still returns it.
     */
    public final DeleteByIdStatement deleteByIdStatement;
    /**
     * Used by clearAll with no bound arguments.
     */
    public final ClearAllStatement clearAllStatement;
    /**
     * Used by deleteByAcceptPolicy, which binds the policy at position 1.
     */
    public final DeleteByAcceptPolicyStatement deleteByAcceptPolicyStatement;

    /**
     * Builds every adapter and statement against the same database object; the three kept adapters
     * also receive this DAO.
     */
    public SelectionDao(WheresMyDroidDatabase_Impl database) {
        this.database = database;
        insertAdapter = new SelectionInsertAdapter(this, database);
        replaceAdapter = new SelectionReplaceAdapter(this, database);
        new SelectionDeletionAdapter(database);
        updateAdapter = new SelectionUpdateAdapter(this, database);
        new SelectionStatement(database);
        deleteByIdStatement = new DeleteByIdStatement(database);
        new SelectionExtraStatement(database);
        clearAllStatement = new ClearAllStatement(database);
        deleteByAcceptPolicyStatement = new DeleteByAcceptPolicyStatement(database);
    }

    @Override
    public final void clearAll() {
        database.d();
        // The statement is acquired before e(), so if acquiring fails no transaction span is
        // opened.
        SupportSQLiteStatement statement = clearAllStatement.acquire();
        database.e();
        try {
            // The affected-row count is discarded; callers get no result.
            statement.executeUpdateDelete();
            database.y();
        } finally {
            // i() comes before the release, and both sit in finally so they run whether or not
            // execution throws.
            database.i();
            clearAllStatement.release(statement);
        }
    }

    @Override
    public final int deleteById(long id) {
        database.d();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        // The id is bound at position 1; the returned count is 0 when no row matched.
        statement.bindLong(1, id);
        database.e();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.y();
        } finally {
            database.i();
            deleteByIdStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    @Override
    public final int deleteByAcceptPolicy(long acceptPolicy) {
        database.d();
        SupportSQLiteStatement statement = deleteByAcceptPolicyStatement.acquire();
        statement.bindLong(1, acceptPolicy);
        database.e();
        int executeUpdateDelete;
        try {
            // If executeUpdateDelete throws, y() is skipped and the exception propagates after i()
            // and the statement release.
            executeUpdateDelete = statement.executeUpdateDelete();
            database.y();
        } finally {
            database.i();
            deleteByAcceptPolicyStatement.release(statement);
        }
        return executeUpdateDelete;
    }

    // Sets low_battery_monitor to 1 for every row whose accept_policy is in the list.
    @Override
    public final int setLowBatteryMonitor(ArrayList acceptPolicies) {
        database.d();
        // The SQL is assembled per call because the IN list needs one placeholder per element, so
        // the statement is compiled fresh each time rather than taken from a shared statement.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE selection SET low_battery_monitor = ");
        builder.append("?");
        builder.append(" WHERE accept_policy in (");
        StringUtil.appendPlaceholders(builder, acceptPolicies.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // Position 1 holds the new column value, so list elements start at position 2; for a list
        // of 5 and 9 the values 1, 5 and 9 land at positions 1, 2 and 3.
        statement.bindLong(1, 1);
        int index = 2;
        // An element that is not a Long throws ClassCastException here, before e() is called, so
        // no transaction span is open.
        for (Long acceptPolicy : (ArrayList<Long>) acceptPolicies) {
            if (acceptPolicy == null) {
                // A null element is bound as SQL NULL, which an IN test never matches, so it
                // updates nothing.
                statement.bindNull(index);
            } else {
                statement.bindLong(index, acceptPolicy);
            }
            index++;
        }
        database.e();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.y();
        } finally {
            database.i();
        }
        // Returns the number of rows executeUpdateDelete reports as changed.
        return executeUpdateDelete;
    }

    @Override
    public final List replaceAll(List entities) {
        database.d();
        database.e();
        List ids;
        try {
            // All entities go through the replace adapter inside one e()/i() span, and y() is
            // reached only if the whole list is handled without throwing.
            ids = replaceAdapter.insertAndReturnIdsList(entities);
            database.y();
        } finally {
            database.i();
        }
        return ids;
    }

    @Override
    public final Entity findByAcceptPolicy(long acceptPolicy) {
        // IN with a single placeholder behaves as equality on accept_policy.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection WHERE accept_policy IN (?)", 1);
        query.bindLong(1, acceptPolicy);
        database.d();
        SelectionEntity result = null;
        Cursor cursor = DbUtil.query(database, query, false, null);
        try {
            // Column positions are resolved by name once, before any row is read;
            // getColumnIndexOrThrow throws if a column is absent, and the finally block still
            // closes the cursor.
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            // Only the first matching row is mapped; when none match, result stays null.
            if (cursor.moveToFirst()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                // add_entries and actions are the columns checked with isNull, so either can come
                // back as null.
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incoming = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                // Any nonzero stored value maps to true, so a stored 2 reads as true.
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                result = new SelectionEntity(policy, addEntries, incoming, addEntry, lowBatteryMonitor, kind, actions);
            }
        } finally {
            // The cursor is closed and the pooled query released even when reading throws; nothing
            // may use query after release.
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final long replace(Entity entity) {
        SelectionEntity selection = (SelectionEntity) entity;
        database.d();
        database.e();
        long id;
        try {
            // The replace adapter returns the row id for this single entity, and y() follows only
            // once it has returned.
            id = replaceAdapter.insertAndReturnId(selection);
            database.y();
        } finally {
            database.i();
        }
        return id;
    }

    @Override
    public final List findRecent(int limit) {
        // Newest rows by add_entry come first; limit caps the count, and in SQLite a negative
        // limit means no cap.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection ORDER BY add_entry DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        database.d();
        Cursor cursor = DbUtil.query(database, query, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            // Presized to the row count; with no rows the method returns an empty list, never
            // null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incoming = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                list.add(new SelectionEntity(policy, addEntries, incoming, addEntry, lowBatteryMonitor, kind, actions));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final List insertAll(List entities) {
        database.d();
        database.e();
        List ids;
        try {
            // Same wrapper as replaceAll, but through the insert adapter.
            ids = insertAdapter.insertAndReturnIdsList(entities);
            database.y();
        } finally {
            database.i();
        }
        return ids;
    }

    @Override
    public final Entity findClosestByEntries(String addEntries, long incoming) {
        // Picks, among rows with the given add_entries, the one whose incoming is nearest the
        // argument: for incoming 100, rows at 90 and 115 give distances 10 and 15, so the row at
        // 90 wins; on equal distances SQLite's row order decides.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1",
                2);
        if (addEntries == null) {
            // A null addEntries is bound as NULL, and add_entries = NULL is never true, so the
            // method then returns null.
            query.bindNull(1);
        } else {
            query.bindString(1, addEntries);
        }
        query.bindLong(2, incoming);
        database.d();
        SelectionEntity result = null;
        Cursor cursor = DbUtil.query(database, query, false, null);
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            if (cursor.moveToFirst()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                String entries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                result = new SelectionEntity(policy, entries, incomingValue, addEntry, lowBatteryMonitor, kind, actions);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final Entity findMostRecent(String addEntries, int mode) {
        // Unlike the other methods this skips d() and wraps the inherited lookup in the e(), y()
        // and i() calls; y() is reached only if the lookup returns and its result casts to
        // SelectionEntity.
        database.e();
        SelectionEntity result;
        try {
            result = (SelectionEntity) super.findMostRecent(addEntries, mode);
            database.y();
        } finally {
            database.i();
        }
        return result;
    }

    @Override
    public final int deleteByPolicies(List acceptPolicies) {
        database.d();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM selection WHERE accept_policy IN (");
        StringUtil.appendPlaceholders(builder, acceptPolicies.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = database.compileStatement(sql);
        // Placeholders start at position 1 here, since no fixed value comes first: policies 3 and
        // 7 bind at positions 1 and 2.
        int index = 1;
        // A non-Long element throws ClassCastException before e(); null elements bind as NULL and
        // delete nothing.
        for (Long acceptPolicy : (List<Long>) acceptPolicies) {
            if (acceptPolicy == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, acceptPolicy);
            }
            index++;
        }
        database.e();
        int executeUpdateDelete;
        try {
            executeUpdateDelete = statement.executeUpdateDelete();
            database.y();
        } finally {
            database.i();
        }
        // Returns the number of deleted rows as executeUpdateDelete reports it.
        return executeUpdateDelete;
    }

    @Override
    public final Entity findNearestIncoming(long incoming) {
        // Same nearest-incoming rule as findClosestByEntries but over the whole table, whatever
        // add_entries holds; an empty table yields null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection ORDER BY ABS(incoming - ?) ASC LIMIT 1", 1);
        query.bindLong(1, incoming);
        database.d();
        SelectionEntity result = null;
        Cursor cursor = DbUtil.query(database, query, false, null);
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            if (cursor.moveToFirst()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                result = new SelectionEntity(policy, addEntries, incomingValue, addEntry, lowBatteryMonitor, kind, actions);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final List findRecentByExactEntry(int mode, String addEntries) {
        // Both add_entries and the stored integer in message_equals_respond_string must match
        // exactly.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection WHERE add_entries = ? AND message_equals_respond_string = ? ORDER BY add_entry DESC LIMIT ?",
                3);
        // With a null addEntries the equality never holds and the list comes back empty.
        if (addEntries == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, addEntries);
        }
        // mode is compared with the raw integer, the same value TabLookup.fromValue turns into an
        // ActivityKind on reading.
        query.bindLong(2, mode);
        // The LIMIT is bound to the constant 1 rather than a parameter, so the list holds at most
        // one entity, the one with the largest add_entry.
        query.bindLong(3, 1);
        database.d();
        Cursor cursor = DbUtil.query(database, query, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                String entries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incoming = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                list.add(new SelectionEntity(policy, entries, incoming, addEntry, lowBatteryMonitor, kind, actions));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final List findRecentNonMonitored(int limit) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM selection WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?",
                2);
        // Binding 0 keeps only rows whose low_battery_monitor is exactly 0; rows set to 1 by
        // setLowBatteryMonitor drop out, and a stored 2 is excluded even though the readers map it
        // to true.
        query.bindLong(1, 0);
        query.bindLong(2, limit);
        database.d();
        Cursor cursor = DbUtil.query(database, query, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryMonitorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int messageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            int actionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actions");
            // An empty list, not null, comes back when nothing matches.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long policy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incoming = cursor.getLong(incomingIndex);
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryMonitorIndex) != 0;
                int modeValue = cursor.getInt(messageIndex);
                ActivityKind kind = TabLookup.fromValue(modeValue);
                String actionsText = cursor.isNull(actionsIndex) ? null : cursor.getString(actionsIndex);
                ArrayList actions = ActionsConverter.toList(actionsText);
                list.add(new SelectionEntity(policy, addEntries, incoming, addEntry, lowBatteryMonitor, kind, actions));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final int update(Row row) {
        // Casting through Object lets a Row be cast to SelectionEntity; any other runtime type
        // throws ClassCastException before d() is called.
        SelectionEntity selection = (SelectionEntity) (Object) row;
        database.d();
        database.e();
        int count;
        try {
            // handle's return value is passed back as the updated count.
            count = updateAdapter.handle(selection);
            database.y();
        } finally {
            database.i();
        }
        return count;
    }

    @Override
    public final long insert(Entity entity) {
        SelectionEntity selection = (SelectionEntity) entity;
        database.d();
        database.e();
        long id;
        try {
            // Returns the id the insert adapter reports for this one entity; unlike insertAll,
            // only a single row is written.
            id = insertAdapter.insertAndReturnId(selection);
            database.y();
        } finally {
            database.i();
        }
        return id;
    }
}
