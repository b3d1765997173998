/*
 * Reads and writes rows of the lane table as LaneEntity objects, overriding the BaseDao methods.
 * Writes go through adapters and statement holders built once in the constructor, or through SQL
 * assembled per call for id lists; each write runs between __db.e() and __db.i(), and __db.y() is
 * reached only when the work returns normally. Reads bind their arguments to an E_2 query, walk
 * the Cursor and map every row with the same column-to-constructor steps, using the typeConverter
 * and levelConverter fields for the message_equals_respond_string and speed ints. Read cursors are
 * closed, and held statements handed back through f(), in finally blocks.
 */
package app.hazard.dao;

import android.database.Cursor;

import androidx.room.B_2;
import androidx.room.E_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.config2.Entity;
import app.convert.SpeedConverter;
import app.db.BaseDao;
import app.db.util.CursorUtil;
import app.db.util.DbUtil;
import app.db.util.StringUtil;
import app.jobs.Priority;
import app.lane.LaneEntity;
import app.model.ActivityKind;
import app.player.PlayerRecord;
import app.ui.lazy.TabLookup;

import java.util.ArrayList;
import java.util.List;

public final class LaneDao extends BaseDao {
    /**
     * The database given to the constructor; every method below calls into it before touching the
     * lane table.
     */
    public final B_2 __db;
    /**
     * Adapter used by upsert and upsertAll; it receives this DAO as well as the database.
     */
    public final LaneInsertionAdapter __insertionAdapterOfLaneEntity;
    /**
     * Second insertion adapter, used by insert and insertAll; the two insert paths differ only in
     * which adapter they call.
     */
    public final LaneSecondInsertionAdapter __insertionAdapterOfLaneEntity_1;
    /**
     * Used by delete(PlayerRecord), which returns this adapter's h() result as its count.
     */
    public final LaneUpdateAdapter __updateAdapterOfLaneEntity;
    /**
     * Held statement run by deleteAll with no arguments bound.
     */
    public final LaneDeleteAllStatement __preparedStmtOfDeleteAll;
    /**
     * Held statement run by deleteByAcceptPolicy, with the policy id as its only argument.
     */
    public final LaneDeleteByIdStatement __preparedStmtOfDeleteById;
    /**
     * Held statement run by deleteStaleByIncoming, with the threshold as its only argument.
     */
    public final LaneDeleteOlderStatement __preparedStmtOfDeleteOlder;

    /**
     * Builds every adapter and statement holder once, all sharing the same database; the converter
     * fields at the bottom are field initializers, so Java has already set them before this body
     * runs.
     */
    public LaneDao(final WheresMyDroidDatabase_Impl __db) {
        this.__db = __db;
        // Passing this gives the adapter a reference back to this DAO, alongside the database.
        this.__insertionAdapterOfLaneEntity = new LaneInsertionAdapter(this, __db);
        this.__insertionAdapterOfLaneEntity_1 = new LaneSecondInsertionAdapter(this, __db);
        // created without being kept
        new LaneDeleteAdapter(__db);
        this.__updateAdapterOfLaneEntity = new LaneUpdateAdapter(this, __db);
        new LaneUnusedStatement(__db);
        this.__preparedStmtOfDeleteById = new LaneDeleteByIdStatement(__db);
        new LaneSpareStatement(__db);
        this.__preparedStmtOfDeleteAll = new LaneDeleteAllStatement(__db);
        this.__preparedStmtOfDeleteOlder = new LaneDeleteOlderStatement(__db);
    }

    /**
     * The cast throws ClassCastException for an Entity that is not a LaneEntity, before any __db
     * call is made.
     */
    @Override
    public long upsert(final Entity entity) {
        final LaneEntity lane = (LaneEntity) entity;
        this.__db.d();
        this.__db.e();
        try {
            // The long from the adapter's h() is returned unchanged.
            long result = this.__insertionAdapterOfLaneEntity.h(lane);
            // y() runs only if h() returned; an exception skips it, but the finally block still
            // calls i().
            this.__db.y();
            return result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Same d(), e(), y(), i() sequence as upsert, but through the second insertion adapter, so a
     * caller picks the behaviour by choosing insert or upsert.
     */
    @Override
    public long insert(final Entity entity) {
        final LaneEntity lane = (LaneEntity) entity;
        this.__db.d();
        this.__db.e();
        try {
            long result = this.__insertionAdapterOfLaneEntity_1.h(lane);
            this.__db.y();
            return result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Returns the count produced by the update adapter for the given record.
     */
    @Override
    public int delete(final PlayerRecord record) {
        // Casting through Object lets a PlayerRecord be treated as a LaneEntity at compile time;
        // at run time it throws ClassCastException unless the record really is a LaneEntity.
        final LaneEntity entity = (LaneEntity) (Object) record;
        this.__db.d();
        this.__db.e();
        try {
            // The adapter's int result is returned as-is to the caller.
            int _total = this.__updateAdapterOfLaneEntity.h(entity);
            this.__db.y();
            return _total;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Returns the number of rows the held delete-by-id statement affects for policyId, as reported
     * by executeUpdateDelete.
     */
    @Override
    public int deleteByAcceptPolicy(final long policyId) {
        this.__db.d();
        // a() is called after d() and before e(); in the finally block the statement is passed to
        // f() after i(), whether the delete succeeded or threw.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, policyId);
        this.__db.e();
        try {
            // executeUpdateDelete reports how many rows changed; 0 means no row matched policyId.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteById.f(_stmt);
        }
    }

    /**
     * Runs the held delete-all statement; its affected-row count is discarded, so callers cannot
     * tell how many rows went.
     */
    @Override
    public void deleteAll() {
        this.__db.d();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.a();
        this.__db.e();
        try {
            // No arguments are bound, so the statement runs exactly as its holder supplies it.
            _stmt.executeUpdateDelete();
            this.__db.y();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    /**
     * Returns how many rows the held delete-older statement removes for threshold, with the same
     * a() and f() pairing around e(), y() and i() as deleteByAcceptPolicy.
     */
    @Override
    public int deleteStaleByIncoming(final long threshold) {
        this.__db.d();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOlder.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, threshold);
        this.__db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteOlder.f(_stmt);
        }
    }

    /**
     * Inserts the whole list in one e()/i() bracket, so a failure on any element skips y() for the
     * entire batch.
     */
    @Override
    public List upsertAll(final List lanes) {
        this.__db.d();
        this.__db.e();
        try {
            // The raw list goes to the adapter unchecked; the returned List<Long> comes straight
            // from its i() call.
            final List<Long> _result = this.__insertionAdapterOfLaneEntity.i(lanes);
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Same single-bracket batch as upsertAll, but through the second insertion adapter.
     */
    @Override
    public List insertAll(final List lanes) {
        this.__db.d();
        this.__db.e();
        try {
            final List<Long> _result = this.__insertionAdapterOfLaneEntity_1.i(lanes);
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Returns the first lane row whose accept_policy equals the argument, or null when none
     * matches.
     */
    @Override
    public Entity findByAcceptPolicy(final long acceptPolicy) {
        // IN with a single placeholder matches exactly as = would.
        final String _sql = "SELECT * FROM lane WHERE accept_policy IN (?)";
        // The count 1 given to E_2.e matches the one placeholder bound below.
        final E_2 _statement = E_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acceptPolicy);
        this.__db.d();
        // Only d() precedes the query; reads here run outside the e()/y()/i() sequence the writes
        // use.
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            // Each column index is looked up by name once, before any row is read, so the mapping
            // does not depend on column positions in SELECT *.
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            // message_equals_respond_string feeds the tab value and speed feeds the level value;
            // the local names differ from the column names.
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            final LaneEntity _result;
            // moveToFirst is false on an empty result, which yields null; only the first row is
            // read even if several match.
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                // forecast and add_entries may be NULL and become null strings; the numeric
                // columns below are read without a NULL check.
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(lowBatteryMonitorIdx);
                // Any non-zero stored value reads as true: 1 or 2 both give true, only 0 gives
                // false.
                _tmpLowBatteryMonitor = _tmp != 0;
                final ActivityKind _tmpTab;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(tabIdx);
                // The stored int goes through typeConverter.getTab to produce the ActivityKind.
                _tmpTab = typeConverter.getTab(_tmp_1);
                final Priority _tmpLevel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(levelIdx);
                // The speed int goes through levelConverter.toPriority to produce the Priority.
                _tmpLevel = levelConverter.toPriority(_tmp_2);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                // Arguments are positional in this order: policy, forecast, add entries, incoming,
                // add entry, flag, tab, level and unable_to_resolve_host; reordering LaneEntity's
                // constructor parameters would silently swap values of the same type.
                _result = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit lane rows, newest add_entry first.
     */
    @Override
    public List getRecent(final int limit) {
        // In SQLite a negative LIMIT means no upper bound, so limit -1 returns every row, while
        // limit 0 returns none.
        final String _sql = "SELECT * FROM lane ORDER BY add_entry DESC LIMIT ?";
        final E_2 _statement = E_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        this.__db.d();
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            // The list is presized to the cursor's row count.
            final List<LaneEntity> _result = new ArrayList<LaneEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once; an empty
            // result gives an empty list, never null.
            while (_cursor.moveToNext()) {
                final LaneEntity _item;
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(lowBatteryMonitorIdx);
                _tmpLowBatteryMonitor = _tmp != 0;
                final ActivityKind _tmpTab;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(tabIdx);
                _tmpTab = typeConverter.getTab(_tmp_1);
                final Priority _tmpLevel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(levelIdx);
                _tmpLevel = levelConverter.toPriority(_tmp_2);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                _item = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like getRecent, but only rows whose low_battery_monitor equals 0 are returned.
     */
    @Override
    public List getRecentWithoutBatteryMonitor(final int limit) {
        final String _sql = "SELECT * FROM lane WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?";
        final E_2 _statement = E_2.e(_sql, 2);
        int _argIndex = 1;
        final int _tmp;
        _tmp = 0;
        // The flag is fixed at 0 rather than taken from a parameter, so rows holding 1 or any
        // other non-zero value are excluded.
        _statement.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // limit goes to the second placeholder, matching the count 2 given to E_2.e.
        _statement.bindLong(_argIndex, limit);
        this.__db.d();
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            final List<LaneEntity> _result = new ArrayList<LaneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LaneEntity _item;
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(lowBatteryMonitorIdx);
                _tmpLowBatteryMonitor = _tmp_1 != 0;
                final ActivityKind _tmpTab;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(tabIdx);
                _tmpTab = typeConverter.getTab(_tmp_2);
                final Priority _tmpLevel;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(levelIdx);
                _tmpLevel = levelConverter.toPriority(_tmp_3);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                _item = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The parameters arrive as tab then addEntries, but they bind in SQL order: addEntries at
     * index 1, tab at index 2.
     */
    @Override
    public List findRecentByEntriesAndMessage(final int tab, final String addEntries) {
        final String _sql = "SELECT * FROM lane WHERE add_entries = ? AND message_equals_respond_string = ? ORDER BY add_entry DESC LIMIT ?";
        final E_2 _statement = E_2.e(_sql, 3);
        int _argIndex = 1;
        // A null addEntries binds NULL, and add_entries = NULL is never true in SQL, so a null
        // argument returns an empty list.
        if (addEntries == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addEntries);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, tab);
        _argIndex = 3;
        // LIMIT is bound to the constant 1, so the list holds at most one row, the one with the
        // largest add_entry.
        _statement.bindLong(_argIndex, 1);
        this.__db.d();
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            final List<LaneEntity> _result = new ArrayList<LaneEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LaneEntity _item;
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(lowBatteryMonitorIdx);
                _tmpLowBatteryMonitor = _tmp != 0;
                final ActivityKind _tmpTab;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(tabIdx);
                _tmpTab = typeConverter.getTab(_tmp_1);
                final Priority _tmpLevel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(levelIdx);
                _tmpLevel = levelConverter.toPriority(_tmp_2);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                _item = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Among rows with the given add_entries, returns the one whose incoming is nearest
     * targetIncoming, or null when none has that value.
     */
    @Override
    public Entity findClosestByAddEntries(final String addEntries,
                                          final long targetIncoming) {
        // With target 100 and incoming values 90 and 120, the distances are 10 and 20, so the 90
        // row is returned; equal distances leave the choice to SQLite's row order.
        final String _sql = "SELECT * FROM lane WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1";
        final E_2 _statement = E_2.e(_sql, 2);
        int _argIndex = 1;
        // As in the list query, a null addEntries matches no row and the method returns null.
        if (addEntries == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addEntries);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, targetIncoming);
        this.__db.d();
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            final LaneEntity _result;
            // An empty match set makes moveToFirst false and the result null.
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(lowBatteryMonitorIdx);
                _tmpLowBatteryMonitor = _tmp != 0;
                final ActivityKind _tmpTab;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(tabIdx);
                _tmpTab = typeConverter.getTab(_tmp_1);
                final Priority _tmpLevel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(levelIdx);
                _tmpLevel = levelConverter.toPriority(_tmp_2);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                _result = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the lane row whose incoming is nearest targetIncoming over the whole table, or null
     * when the table is empty.
     */
    @Override
    public Entity findNearestIncoming(final long targetIncoming) {
        // No filter applies, so with target 0 a row with incoming 5 beats one with incoming -8,
        // since ABS gives 5 against 8.
        final String _sql = "SELECT * FROM lane ORDER BY ABS(incoming - ?) ASC LIMIT 1";
        final E_2 _statement = E_2.e(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, targetIncoming);
        this.__db.d();
        final Cursor _cursor = DbUtil.query(this.__db, _statement, false, null);
        try {
            final int acceptPolicyIdx = CursorUtil.getColumnIndex(_cursor, "accept_policy");
            final int forecastIdx = CursorUtil.getColumnIndex(_cursor, "forecast");
            final int addEntriesIdx = CursorUtil.getColumnIndex(_cursor, "add_entries");
            final int incomingIdx = CursorUtil.getColumnIndex(_cursor, "incoming");
            final int addEntryIdx = CursorUtil.getColumnIndex(_cursor, "add_entry");
            final int lowBatteryMonitorIdx = CursorUtil.getColumnIndex(_cursor, "low_battery_monitor");
            final int tabIdx = CursorUtil.getColumnIndex(_cursor, "message_equals_respond_string");
            final int levelIdx = CursorUtil.getColumnIndex(_cursor, "speed");
            final int unableToResolveHostIdx = CursorUtil.getColumnIndex(_cursor, "unable_to_resolve_host");
            final LaneEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(acceptPolicyIdx);
                final String _tmpForecast;
                if (_cursor.isNull(forecastIdx)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(forecastIdx);
                }
                final String _tmpAddEntries;
                if (_cursor.isNull(addEntriesIdx)) {
                    _tmpAddEntries = null;
                } else {
                    _tmpAddEntries = _cursor.getString(addEntriesIdx);
                }
                final long _tmpIncoming;
                _tmpIncoming = _cursor.getLong(incomingIdx);
                final long _tmpAddEntry;
                _tmpAddEntry = _cursor.getLong(addEntryIdx);
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(lowBatteryMonitorIdx);
                _tmpLowBatteryMonitor = _tmp != 0;
                final ActivityKind _tmpTab;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(tabIdx);
                _tmpTab = typeConverter.getTab(_tmp_1);
                final Priority _tmpLevel;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(levelIdx);
                _tmpLevel = levelConverter.toPriority(_tmp_2);
                final int _tmpUnableToResolveHost;
                _tmpUnableToResolveHost = _cursor.getInt(unableToResolveHostIdx);
                _result = new LaneEntity(_tmpAcceptPolicy,_tmpForecast,_tmpAddEntries,_tmpIncoming,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpTab,_tmpLevel,_tmpUnableToResolveHost);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs BaseDao's findFirst between e() and i(), calling y() only if it returns; unlike the
     * other methods here, no d() call comes first.
     */
    @Override
    public Entity findFirst(final String addEntries, final int message) {
        this.__db.e();
        try {
            // A null result passes the cast unchanged; any Entity that is not a LaneEntity throws
            // ClassCastException before y() is reached.
            final LaneEntity _result = (LaneEntity) super.findFirst(addEntries, message);
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Builds the SQL at call time with one placeholder per list element, since the list length
     * varies, and returns how many rows were deleted.
     */
    @Override
    public int deleteByAcceptPolicies(final List policyIds) {
        this.__db.d();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM lane WHERE accept_policy IN (");
        // For the list [3, 8] two placeholders are appended, and 3 and 8 bind to indexes 1 and 2.
        StringUtil.appendPlaceholders(_stringBuilder, policyIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled per call through __db.f for this exact text, not taken from
        // one of the held statement fields.
        final SupportSQLiteStatement _stmt = this.__db.f(_sql);
        int _argIndex = 1;
        // The unchecked cast means a non-Long element throws ClassCastException in this loop,
        // before e() is reached.
        for (final Long _item : (List<Long>) policyIds) {
            // A null element binds NULL, and accept_policy IN (NULL) matches no row in SQL, so
            // null entries delete nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.e();
        try {
            // executeUpdateDelete returns the number of rows removed.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * Sets low_battery_monitor to 1 on every lane row whose accept_policy is in the list, and
     * returns the number of rows updated.
     */
    @Override
    public int setLowBatteryMonitor(final ArrayList policyIds) {
        this.__db.d();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE lane SET low_battery_monitor = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accept_policy in (");
        // Only the IN list varies in length; the SET value has its own placeholder ahead of it.
        StringUtil.appendPlaceholders(_stringBuilder, policyIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.__db.f(_sql);
        int _argIndex = 1;
        final int _tmp;
        _tmp = 1;
        // Index 1 takes the constant 1, so the ids start at index 2: for [5, 9], 5 binds to 2 and
        // 9 to 3.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        for (final Long _item : (ArrayList<Long>) policyIds) {
            // As in deleteByAcceptPolicies, a null id binds NULL and matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        this.__db.e();
        try {
            // The count includes rows that already held 1, since SQL counts every row the WHERE
            // clause matches.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.y();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    /**
     * A field initializer, so it exists before the constructor body runs; each row mapping above
     * passes its message_equals_respond_string int to getTab.
     */
    public final TabLookup typeConverter = new TabLookup();

    /**
     * Also a field initializer; each row mapping above passes its speed int to toPriority.
     */
    public final SpeedConverter levelConverter = new SpeedConverter();
}
