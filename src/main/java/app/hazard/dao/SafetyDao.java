package app.hazard.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import activity.ActivityKindConverter;
import dbutil.CursorUtil;
import dbutil.DbUtil;
import dbutil.StringUtil;
import entities.SafetyEntity;
import kinds.ActivityKind;
import app.jobs.Priority;
import app.config2.Entity;
import app.player.PlayerRecord;
import speed.SpeedConverter;
import storage.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over the safety table. Every write runs in its own transaction, and each read
 * builds entities from one fixed column list.
 */
public final class SafetyDao extends BaseDao {
    public final RoomDatabase database;
    public final SafetyInsertIgnoreAdapter safetyInsertAdapter;
    public final SafetyInsertReplaceAdapter safetyInsertReplaceAdapter;
    public final SafetyUpdateAdapter safetyUpdateAdapter;
    public final SafetyDeleteByAddEntryBeforeQuery deleteByPolicyStatement;
    public final SafetyDeleteAllQuery deleteAllStatement;
    public final SafetyDeleteLowBatteryMonitorQuery deleteLowBatteryStatement;

    public final SpeedConverter speedConverter;
    public final ActivityKindConverter respondConverter;

    /**
     * Converters are created before the adapters, so they exist when the adapters are handed this
     * DAO.
     */
    public SafetyDao(WheresMyDroidDatabase_Impl db) {
        this.speedConverter = new SpeedConverter();
        this.respondConverter = new ActivityKindConverter();

        this.database = db;
        this.safetyInsertAdapter = new SafetyInsertIgnoreAdapter(this, db);
        this.safetyInsertReplaceAdapter = new SafetyInsertReplaceAdapter(this, db);
        // Some statements are built only for their constructor side effects and never kept. Only
        // the stored ones are reachable from this class.
        new SafetyDeleteAdapter(db);
        this.safetyUpdateAdapter = new SafetyUpdateAdapter(this, db);
        new SafetyDeleteByAcceptPolicyQuery(db);
        this.deleteByPolicyStatement = new SafetyDeleteByAddEntryBeforeQuery(db);
        new SafetyDeleteByAddEntryInQuery(db);
        this.deleteAllStatement = new SafetyDeleteAllQuery(db);
        this.deleteLowBatteryStatement = new SafetyDeleteLowBatteryMonitorQuery(db);
    }

    @Override
    public final void deleteAll() {
        // The call on d() comes before a statement is acquired, and every write path keeps that
        // order.
        this.database.d();
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.e();
        try {
            stmt.executeUpdateDelete();
            // The call on y() runs only when the statement did not throw. The call on i() in
            // finally then ends the transaction either way.
            this.database.y();
        } finally {
            this.database.i();
            // The shared statement is released after the transaction ends, so it can be reused by
            // the next caller.
            this.deleteAllStatement.release(stmt);
        }
    }

    @Override
    public final int deleteByAcceptPolicy(long acceptPolicy) {
        this.database.d();
        SupportSQLiteStatement stmt = this.deleteByPolicyStatement.acquire();
        stmt.bindLong(1, acceptPolicy);
        this.database.e();
        try {
            int updated = stmt.executeUpdateDelete();
            this.database.y();
            return updated;
        } finally {
            this.database.i();
            this.deleteByPolicyStatement.release(stmt);
        }
    }

    @Override
    public final int deleteLowBatteryBefore(long threshold) {
        this.database.d();
        SupportSQLiteStatement stmt = this.deleteLowBatteryStatement.acquire();
        stmt.bindLong(1, threshold);
        this.database.e();
        try {
            int updated = stmt.executeUpdateDelete();
            this.database.y();
            return updated;
        } finally {
            this.database.i();
            this.deleteLowBatteryStatement.release(stmt);
        }
    }

    @Override
    public final int setLowBatteryMonitorByPolicy(java.util.ArrayList policies) {
        this.database.d();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("UPDATE safety SET low_battery_monitor = ");
        builder.append("?");
        builder.append(" WHERE accept_policy in (");
        // One placeholder is added per element, so the bound count always matches policies.size().
        // An empty list gives "IN ()".
        StringUtil.appendPlaceholders(builder, policies.size());
        String sql = builder.append(")").toString();
        // This statement is compiled fresh on each call because its placeholder count varies, so
        // it is never released to a pool.
        SupportSQLiteStatement stmt = this.database.compileStatement(sql);
        stmt.bindLong(1, 1);
        int indx = 2;
        for (Object policy : policies) {
            // Elements must be Long or null, or the cast throws. A null binds SQL NULL, and that
            // never matches IN.
            Long value = (Long) policy;
            if (value == null) {
                stmt.bindNull(indx);
            } else {
                stmt.bindLong(indx, value);
            }
            indx++;
        }
        this.database.e();
        try {
            int updated = stmt.executeUpdateDelete();
            this.database.y();
            return updated;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final java.util.List insertAllReplace(java.util.List safeties) {
        this.database.d();
        this.database.e();
        try {
            java.util.List ids = this.safetyInsertReplaceAdapter.insertAndReturnIdsList(safeties);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findByAcceptPolicy(long id) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety WHERE accept_policy IN (?)", 1);
        sql.bindLong(1, id);
        this.database.d();
        SafetyEntity safety = null;
        // The cursor and the pooled query are both freed in finally, even if column lookup throws.
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            // The int columns are mapped back through the converters. low_battery_monitor is true
            // for any nonzero value.
            if (cursor.moveToFirst()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                safety = new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind);
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return safety;
    }

    @Override
    public final long insertReplace(Entity safety) {
        this.database.d();
        this.database.e();
        try {
            long id = this.safetyInsertReplaceAdapter.insertAndReturnId((SafetyEntity) safety);
            this.database.y();
            return id;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final java.util.List findRecent(int limit) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety ORDER BY add_entry DESC LIMIT ?", 1);
        sql.bindLong(1, limit);
        this.database.d();
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                list.add(new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind));
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return list;
    }

    @Override
    public final java.util.List insertAll(java.util.List safeties) {
        this.database.d();
        this.database.e();
        try {
            java.util.List ids = this.safetyInsertAdapter.insertAndReturnIdsList(safeties);
            this.database.y();
            return ids;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findClosest(String entries, long incoming) {
        // Picks the row whose incoming is nearest the argument. For example, with rows 10 and 30
        // and argument 18, the distances are 8 and 12, so 10 wins. Ties have no defined order.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1", 2);
        // A null entries binds NULL, and "add_entries = NULL" never matches, so the result is then
        // always null.
        if (entries == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, entries);
        }
        sql.bindLong(2, incoming);
        this.database.d();
        SafetyEntity safety = null;
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            if (cursor.moveToFirst()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                safety = new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind);
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return safety;
    }

    @Override
    public final Entity findOrCreate(String entries, int incoming) {
        this.database.e();
        try {
            SafetyEntity orCreate = (SafetyEntity) super.findOrCreate(entries, incoming);
            this.database.y();
            return orCreate;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteAllByPolicy(java.util.List policies) {
        this.database.d();
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM safety WHERE accept_policy IN (");
        StringUtil.appendPlaceholders(builder, policies.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement stmt = this.database.compileStatement(sql);
        int indx = 1;
        for (Object policy : policies) {
            Long value = (Long) policy;
            if (value == null) {
                stmt.bindNull(indx);
            } else {
                stmt.bindLong(indx, value);
            }
            indx++;
        }
        this.database.e();
        try {
            int updated = stmt.executeUpdateDelete();
            this.database.y();
            return updated;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findClosestByIncoming(long incoming) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety ORDER BY ABS(incoming - ?) ASC LIMIT 1", 1);
        sql.bindLong(1, incoming);
        this.database.d();
        SafetyEntity safety = null;
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            if (cursor.moveToFirst()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                safety = new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind);
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return safety;
    }

    @Override
    public final java.util.List findByEntriesAndRespond(int respondValue, String entries) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety WHERE add_entries = ? AND message_equals_respond_string = ? ORDER BY add_entry DESC LIMIT ?", 3);
        if (entries == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, entries);
        }
        sql.bindLong(2, respondValue);
        sql.bindLong(3, 1);
        this.database.d();
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                list.add(new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind));
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return list;
    }

    @Override
    public final java.util.List findRecentNotMonitored(int limit) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM safety WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?", 2);
        // Binding 0 selects only rows whose monitor flag is off.
        sql.bindLong(1, 0);
        sql.bindLong(2, limit);
        this.database.d();
        Cursor cursor = DbUtil.query(this.database, sql, false, null);
        ArrayList list;
        try {
            int acceptPolicyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accept_policy");
            int addEntriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entries");
            int incomingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "incoming");
            int freewayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeway");
            int addEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_entry");
            int lowBatteryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "low_battery_monitor");
            int respondIndex = CursorUtil.getColumnIndexOrThrow(cursor, "message_equals_respond_string");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long acceptPolicy = cursor.getLong(acceptPolicyIndex);
                String addEntries = cursor.isNull(addEntriesIndex) ? null : cursor.getString(addEntriesIndex);
                long incomingValue = cursor.getLong(incomingIndex);
                Priority freeway = SpeedConverter.toPriority(cursor.getInt(freewayIndex));
                long addEntry = cursor.getLong(addEntryIndex);
                boolean lowBatteryMonitor = cursor.getInt(lowBatteryIndex) != 0;
                ActivityKind respondKind = ActivityKindConverter.toActivityKind(cursor.getInt(respondIndex));
                list.add(new SafetyEntity(acceptPolicy, addEntries, incomingValue, freeway, addEntry, lowBatteryMonitor, respondKind));
            }
        } finally {
            cursor.close();
            sql.release();
        }
        return list;
    }

    @Override
    public final int updateOne(PlayerRecord safety) {
        this.database.d();
        this.database.e();
        try {
            int i = this.safetyUpdateAdapter.handle((SafetyEntity) (Object) safety);
            this.database.y();
            return i;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insert(Entity safety) {
        this.database.d();
        this.database.e();
        try {
            long id = this.safetyInsertAdapter.insertAndReturnId((SafetyEntity) safety);
            this.database.y();
            return id;
        } finally {
            this.database.i();
        }
    }
}
