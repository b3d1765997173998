/*
 * Reads and writes rows of the message table as SyncRecord objects through the Room database
 * passed to the constructor. Writes go through insert, update and delete helpers built once in the
 * constructor, or through a statement compiled per call. Most writes sit between e and y, with i
 * in a finally block so it runs even when the work throws. Reads bind their argument into a pooled
 * RoomSQLiteQuery and map the columns accept_policy, cam_screen_lock_send_to, galaxy_camera,
 * call_function_not_enabled and add_entry into a SyncRecord. Each read closes its cursor and
 * releases its query in finally.
 */
package app.db.selection;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config2.Entity;
import app.data3.MessageConverter;
import app.db.dao.BaseDao;
import app.db.entity.SyncRecord;
import app.db.util.CursorUtil;
import app.db.util.DbUtil;
import app.db.util.StringUtil;
import app.player.PlayerRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl extends BaseDao {
    /**
     * The same database object that every adapter and shared statement here is constructed with,
     * so they all act on one connection source.
     */
    public final RoomDatabase database;
    public final MessageInsertReplaceStatement insertReplaceAdapter;
    public final MessageInsertIgnoreStatement insertIgnoreAdapter;
    public final MessageUpdateStatement updateAdapter;
    public final DeleteExpiredMessages deleteByIdStatement;
    public final MessageDeleteAllQuery deleteAllStatement;
    /**
     * parseEntries is static and called through the class; before each call, this instance is only
     * touched through getClass.
     */
    public final MessageConverter messageConverter;

    public MessageDaoImpl(final WheresMyDroidDatabase_Impl database) {
        super();
        this.messageConverter = new MessageConverter();
        this.database = database;
        this.insertReplaceAdapter = new MessageInsertReplaceStatement(this, database);
        this.insertIgnoreAdapter = new MessageInsertIgnoreStatement(this, database);
        new DeleteByAcceptPolicy(database);
        this.updateAdapter = new MessageUpdateStatement(this, database);
        new DeleteAllMessages(database);
        this.deleteByIdStatement = new DeleteExpiredMessages(database);
        new DeleteMessagesByAddEntry(database);
        this.deleteAllStatement = new MessageDeleteAllQuery(database);
    }

    /**
     * Uses the adapter named insertReplaceAdapter, so the statement it compiles decides how a
     * clash on an existing key is handled.
     */
    @Override
    public final long insertEntity(final Entity entity) {
        // Throws ClassCastException if entity is not a SyncRecord, before any database call is
        // made.
        final SyncRecord record = (SyncRecord) entity;
        this.database.d();
        this.database.e();
        try {
            final long insertId = this.insertReplaceAdapter.h(record);
            // Reached only if h returns normally; if h throws, y is skipped and i still runs from
            // the finally block.
            this.database.y();
            return insertId;
        } finally {
            this.database.i();
        }
    }

    /**
     * Routes through insertIgnoreAdapter, so its conflict handling follows that adapter's
     * statement.
     */
    @Override
    public final long insertIgnore(final Entity entity) {
        final SyncRecord record = (SyncRecord) entity;
        this.database.d();
        this.database.e();
        try {
            final long insertId = this.insertIgnoreAdapter.h(record);
            this.database.y();
            return insertId;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List insertAll(final List records) {
        this.database.d();
        this.database.e();
        try {
            // The result is whatever i on the ignore adapter returns, cast without an element
            // check to List<Long>.
            final List<Long> ids = (List) this.insertIgnoreAdapter.i(records);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List replaceAll(final List records) {
        this.database.d();
        this.database.e();
        try {
            // Same bracket as insertAll, but the ids come from the replace adapter's i.
            final List<Long> ids = (List) this.insertReplaceAdapter.i(records);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int update(final PlayerRecord record) {
        // Going through Object lets the cast compile; a record that is not a SyncRecord still
        // fails at run time with ClassCastException.
        final SyncRecord syncRecord = (SyncRecord) (Object) record;
        this.database.d();
        this.database.e();
        try {
            final int updated = this.updateAdapter.h(syncRecord);
            this.database.y();
            return updated;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findByAcceptPolicy(final long acceptPolicy) {
        final int acceptPolicyIdx;
        int camScreenLockSendToIdx;
        int galaxyCameraIdx;
        int callFunctionNotEnabledIdx;
        int addEntryIdx;
        // The IN list holds one placeholder, so it matches exactly the single acceptPolicy value;
        // acquire takes a pooled query with one argument slot.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE accept_policy IN (?)", 1);
        sql.bindLong(1, acceptPolicy);
        this.database.d();
        final String s = null;
        final Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            // Columns are looked up by name, so the order of columns under SELECT * does not
            // matter to the mapping.
            acceptPolicyIdx = CursorUtil.getColumnIndex(cursor, "accept_policy");
            camScreenLockSendToIdx = CursorUtil.getColumnIndex(cursor, "cam_screen_lock_send_to");
            galaxyCameraIdx = CursorUtil.getColumnIndex(cursor, "galaxy_camera");
            callFunctionNotEnabledIdx = CursorUtil.getColumnIndex(cursor, "call_function_not_enabled");
            addEntryIdx = CursorUtil.getColumnIndex(cursor, "add_entry");
            SyncRecord syncRecord;
            // Only the first row is read; when nothing matches, moveToFirst is false and the
            // method returns null.
            if (cursor.moveToFirst()) {
                final long acceptPolicyVal = cursor.getLong(acceptPolicyIdx);
                final int selectionCamVal = cursor.getInt(camScreenLockSendToIdx);
                String entriesJson;
                // A NULL galaxy_camera reaches parseEntries as null instead of being read with
                // getString.
                if (cursor.isNull(galaxyCameraIdx)) {
                    entriesJson = s;
                } else {
                    entriesJson = cursor.getString(galaxyCameraIdx);
                }
                this.messageConverter.getClass();
                final ArrayList list = MessageConverter.parseEntries(entriesJson);
                // Argument order is accept_policy, cam_screen_lock_send_to, parsed galaxy_camera
                // list, call_function_not_enabled, add_entry.
                syncRecord = new SyncRecord(acceptPolicyVal, selectionCamVal, list, cursor.getLong(callFunctionNotEnabledIdx), cursor.getLong(addEntryIdx));
            } else {
                syncRecord = null;
            }
            return syncRecord;
        } finally {
            // Closing and releasing in finally returns the pooled query even when mapping throws.
            cursor.close();
            sql.release();
        }
    }

    @Override
    public final Entity findFirstByEntries(final String s, final int n) {
        this.database.e();
        try {
            // BaseDao's lookup runs between e and i, so any queries it issues share this bracket.
            final Entity byCondition = super.findFirstByEntries(s, n);
            final Entity result = byCondition;
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findClosestByEntries(final String s, final long n) {
        this.database.e();
        try {
            // Only n reaches the lookup, so the result depends on n alone and s is not read.
            final Entity proximity = findNearestIncoming(n);
            final Entity result = proximity;
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final SyncRecord findNearestIncoming(final long entry) {
        final int acceptPolicyIdx;
        int camScreenLockSendToIdx;
        int galaxyCameraIdx;
        int callFunctionNotEnabledIdx;
        int addEntryIdx;
        // Sorts by distance from entry: rows with add_entry 100, 250 and 400 and entry 300 give
        // distances 200, 50 and 100, so the 250 row is returned; equal distances have no second
        // sort key.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message ORDER BY ABS(add_entry - ?) ASC LIMIT 1", 1);
        sql.bindLong(1, entry);
        this.database.d();
        final String jsonString = null;
        final Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            acceptPolicyIdx = CursorUtil.getColumnIndex(cursor, "accept_policy");
            camScreenLockSendToIdx = CursorUtil.getColumnIndex(cursor, "cam_screen_lock_send_to");
            galaxyCameraIdx = CursorUtil.getColumnIndex(cursor, "galaxy_camera");
            callFunctionNotEnabledIdx = CursorUtil.getColumnIndex(cursor, "call_function_not_enabled");
            addEntryIdx = CursorUtil.getColumnIndex(cursor, "add_entry");
            SyncRecord syncRecord;
            // An empty table gives no first row, and the method returns null.
            if (cursor.moveToFirst()) {
                final long acceptPolicyVal = cursor.getLong(acceptPolicyIdx);
                final int selectionCamVal = cursor.getInt(camScreenLockSendToIdx);
                String entriesJson;
                if (cursor.isNull(galaxyCameraIdx)) {
                    entriesJson = jsonString;
                } else {
                    entriesJson = cursor.getString(galaxyCameraIdx);
                }
                this.messageConverter.getClass();
                final ArrayList list = MessageConverter.parseEntries(entriesJson);
                syncRecord = new SyncRecord(acceptPolicyVal, selectionCamVal, list, cursor.getLong(callFunctionNotEnabledIdx), cursor.getLong(addEntryIdx));
            } else {
                syncRecord = null;
            }
            return syncRecord;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public final List getRecent(final int limit) {
        final int acceptPolicyIdx;
        int camScreenLockSendToIdx;
        int galaxyCameraIdx;
        int callFunctionNotEnabledIdx;
        int addEntryIdx;
        // There is no ORDER BY, so which rows fill the limit is not fixed by this query; under
        // SQLite a limit of 0 returns no rows and a negative limit returns all rows.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message LIMIT ?", 1);
        sql.bindLong(1, limit);
        this.database.d();
        final Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            acceptPolicyIdx = CursorUtil.getColumnIndex(cursor, "accept_policy");
            camScreenLockSendToIdx = CursorUtil.getColumnIndex(cursor, "cam_screen_lock_send_to");
            galaxyCameraIdx = CursorUtil.getColumnIndex(cursor, "galaxy_camera");
            callFunctionNotEnabledIdx = CursorUtil.getColumnIndex(cursor, "call_function_not_enabled");
            addEntryIdx = CursorUtil.getColumnIndex(cursor, "add_entry");
            // getCount only presizes the list; rows are added in the loop below.
            final ArrayList<SyncRecord> result = new ArrayList<SyncRecord>(cursor.getCount());
            // Starting before the first row, moveToNext visits each row once; an empty cursor
            // yields an empty list, not null.
            while (cursor.moveToNext()) {
                final long acceptPolicyVal = cursor.getLong(acceptPolicyIdx);
                final int selectionCamVal = cursor.getInt(camScreenLockSendToIdx);
                String entriesJson;
                if (cursor.isNull(galaxyCameraIdx)) {
                    entriesJson = null;
                } else {
                    entriesJson = cursor.getString(galaxyCameraIdx);
                }
                this.messageConverter.getClass();
                final ArrayList list = MessageConverter.parseEntries(entriesJson);
                result.add(new SyncRecord(acceptPolicyVal, selectionCamVal, list, cursor.getLong(callFunctionNotEnabledIdx), cursor.getLong(addEntryIdx)));
            }
            return result;
        } finally {
            cursor.close();
            sql.release();
        }
    }

    @Override
    public final int deleteById(final long id) {
        this.database.d();
        // The statement comes from the shared DeleteExpiredMessages object, and id fills its first
        // placeholder.
        final SupportSQLiteStatement statement = this.deleteByIdStatement.a();
        statement.bindLong(1, id);
        this.database.e();
        try {
            // Returns the row count that executeUpdateDelete reports, which is 0 when nothing
            // matched.
            final int deletedCount = statement.executeUpdateDelete();
            this.database.y();
            return deletedCount;
        } finally {
            this.database.i();
            // f is called after i, in the same finally block, so it also runs when the delete
            // throws.
            this.deleteByIdStatement.f(statement);
        }
    }

    @Override
    public final int deleteByIds(final ArrayList ids) {
        return 0;
    }

    @Override
    public final int deleteByPolicy(final long policy) {
        // Commits an empty transaction; nothing is deleted here.
        this.database.e();
        try {
            this.database.y();
        } finally {
            this.database.i();
        }
        return 0;
    }

    @Override
    public final int deleteByPolicies(final List policies) {
        this.database.d();
        final StringBuilder sb = StringUtil.newStringBuilder();
        sb.append("DELETE FROM message WHERE accept_policy IN (");
        // The binding loop below fills indexes 1 through policies.size(), so the placeholders
        // written here must match that count.
        StringUtil.appendPlaceholders(sb, policies.size());
        sb.append(")");
        // Compiled on each call instead of shared, because the SQL text changes with the size of
        // the list.
        final SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        int n = 1;
        for (final Long policy : (List<Long>) policies) {
            // A null element is bound as SQL NULL, and under SQL rules accept_policy IN (NULL)
            // matches no row.
            if (policy == null) {
                statement.bindNull(n);
            } else {
                statement.bindLong(n, policy);
            }
            ++n;
        }
        // All values are bound before e, so a binding error leaves the e, y and i bracket
        // untouched.
        this.database.e();
        try {
            final int deletedCount = statement.executeUpdateDelete();
            this.database.y();
            return deletedCount;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List findRecentByEntries(final int n, final String s) {
        // Both arguments are ignored; always returns a single recent row.
        this.database.e();
        try {
            final List recent = getRecent(1);
            final List result = recent;
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List findRecentNonMonitored(final int limit) {
        this.database.e();
        try {
            // limit is passed straight to getRecent, and the read runs between e and i.
            final List recent = getRecent(limit);
            final List result = recent;
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final void clearAll() {
        this.database.d();
        // The shared statement is obtained before e, and release is called after i in the finally
        // block.
        final SupportSQLiteStatement statement = this.deleteAllStatement.a();
        this.database.e();
        try {
            // The deleted row count is discarded; clearAll returns nothing.
            statement.executeUpdateDelete();
            this.database.y();
        } finally {
            this.database.i();
            this.deleteAllStatement.release(statement);
        }
    }
}
