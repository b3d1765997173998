/*
 * Reads and writes the speedometer table. Inserts and updates are delegated to adapter objects
 * built once in the constructor, while deletes and reads compile or acquire their own statements;
 * each write runs its statement between database.e() and database.y(), with database.i() in a
 * finally block. Every read maps its cursor through the same nine columns into a
 * SpeedometerEntity, turning the stored message_equals_respond_string integer back into an
 * ActivityKind with TabLookup.getTab. The converters field is shared with the adapters through
 * their owner reference.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config2.Entity;
import app.ui.lazy.TabLookup;
import dao.BaseDao;
import model.ActivityKind;
import app.player.PlayerRecord;
import speedometer.SpeedometerEntity;
import util.CursorHelper;
import util.QueryHelper;
import util.SqlStrings;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

public final class SpeedometerDao extends BaseDao {
    /**
     * Held as the plain RoomDatabase type; every method below compiles statements on it and calls
     * d, e, y and i on it.
     */
    public final RoomDatabase database;
    /**
     * One instance per DAO, reached by the insert adapters through their owner field and touched
     * by the read methods before decoding the tab column.
     */
    public final TabLookup converters = new TabLookup();
    /**
     * Writes with INSERT OR IGNORE; used by insertAll and insertEntity.
     */
    public final SpeedometerInsertIgnoreAdapter speedometerInsertAdapter;
    /**
     * Used by insertAllReplace and insertSpeedometer.
     */
    public final SpeedometerInsertAdapter speedometerInsertOrReplaceAdapter;
    /**
     * Used only by updateEntity.
     */
    public final SpeedometerUpdateAdapter speedometerUpdateAdapter;
    /**
     * Used by deleteByAcceptPolicy.
     */
    public final SpeedometerDeleteSingleQuery speedometerDeleteSingleQuery;
    /**
     * Holds the SpeedometerDeleteOlderThanQuery that deleteById runs.
     */
    public final SpeedometerDeleteOlderThanQuery speedometerDeleteAdapter;
    /**
     * Used by deleteAll.
     */
    public final SpeedometerDeleteAllQuery speedometerDeleteAllAdapter;

    /**
     * Builds every adapter and query against the same database. Adapters that need converters
     * receive this DAO, and the converters field initializer runs before this body, so it is
     * already set when they are created.
     */
    public SpeedometerDao(final WheresMyDroidDatabase_Impl __db) {
        this.database = __db;
        this.speedometerInsertAdapter = new SpeedometerInsertIgnoreAdapter(this, __db);
        this.speedometerInsertOrReplaceAdapter = new SpeedometerInsertAdapter(this, __db);
        // Created without keeping a reference.
        new SpeedometerDeleteAdapter(__db);
        this.speedometerUpdateAdapter = new SpeedometerUpdateAdapter(this, __db);
        new SpeedometerDeleteByAcceptPolicyQuery(__db);
        this.speedometerDeleteAdapter = new SpeedometerDeleteOlderThanQuery(__db);
        new SpeedometerDeleteInQuery(__db);
        this.speedometerDeleteAllAdapter = new SpeedometerDeleteAllQuery(__db);
        this.speedometerDeleteSingleQuery = new SpeedometerDeleteSingleQuery(__db);
    }

    /**
     * Runs the delete-all statement with no bindings. The statement from a() is handed back
     * through f() in the finally block, so it is returned on success and on failure alike; i()
     * also runs on both paths, while y() is reached only when executeUpdateDelete does not throw.
     */
    @Override
    public final void deleteAll() {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.speedometerDeleteAllAdapter.a();
        this.database.e();
        try {
            _stmt.executeUpdateDelete();
            this.database.y();
        } finally {
            this.database.i();
            this.speedometerDeleteAllAdapter.f(_stmt);
        }
    }

    /**
     * Binds accept_policy to the first placeholder of the statement held in
     * speedometerDeleteAdapter and returns the row count executeUpdateDelete reports, 0 when
     * nothing matched. The count is returned from inside try, so i() and f() still run before the
     * caller gets it.
     */
    @Override
    public final int deleteById(final long accept_policy) {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.speedometerDeleteAdapter.a();
        _stmt.bindLong(1, accept_policy);
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
            this.speedometerDeleteAdapter.f(_stmt);
        }
    }

    /**
     * Same steps as deleteById but with the statement from speedometerDeleteSingleQuery; the bound
     * value and the returned row count follow the same rules.
     */
    @Override
    public final int deleteByAcceptPolicy(final long accept_policy) {
        this.database.d();
        final SupportSQLiteStatement _stmt = this.speedometerDeleteSingleQuery.a();
        _stmt.bindLong(1, accept_policy);
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
            this.speedometerDeleteSingleQuery.f(_stmt);
        }
    }

    /**
     * Sets low_battery_monitor to 1 on each row whose accept_policy is in the list and returns how
     * many rows changed. The SQL is built per call because the IN list needs one placeholder per
     * element: for a list of 5 and 9, placeholder 1 takes the constant 1 and placeholders 2 and 3
     * take 5 and 9.
     */
    @Override
    public final int updateLowBatteryMonitor(final ArrayList lowBattery) {
        this.database.d();
        final StringBuilder _stringBuilder = SqlStrings.newStringBuilder();
        _stringBuilder.append("UPDATE speedometer SET low_battery_monitor = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE accept_policy in (");
        final int _inputSize = lowBattery.size();
        // Must emit exactly _inputSize placeholders, since the loop below binds indexes 2 through
        // size + 1.
        SqlStrings.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Placeholder 1 is the SET value, always 1, which is why list values start at index 2.
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;

        for (final Long _item : (ArrayList<Long>) lowBattery) {
            // A null element is bound as NULL; in SQL, NULL never equals anything in an IN test,
            // so it matches no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }

        // Everything above runs before e(), so a failure while building or binding the SQL never
        // enters the try block and i() is not called.
        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Hands the whole list to one i() call on the insert-or-replace adapter, so a single
     * e()/y()/i() bracket covers every row, and returns that call's list as is.
     */
    @Override
    public final List insertAllReplace(final List speedometer) {
        this.database.d();
        this.database.e();
        try {
            final List _result = this.speedometerInsertOrReplaceAdapter.i(speedometer);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity getByAcceptPolicy(final long acceptPolicy) {
        // IN (?) with a single bound value behaves as an equality test on accept_policy.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer WHERE accept_policy IN (?)", 1);
        _statement.bindLong(1, acceptPolicy);
        this.database.d();
        ActivityKind tab = null;
        // Both the cursor and the acquired statement are freed in the finally block, on every path
        // including a throw while mapping columns.
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            // Column positions are looked up by name once, so the mapping does not depend on the
            // table's column order.
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            SpeedometerEntity _result = null;
            // moveToFirst is false on an empty result, which leaves _result null; only the first
            // row is read even if more rows match.
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);

                // Nullable text columns are checked with isNull first so a stored NULL becomes a
                // Java null.
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);

                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);

                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);

                // Any nonzero stored integer reads as true, matching the 1 or 0 the insert adapter
                // writes.
                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;
                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                // Decodes the integer that the insert adapter wrote from ActivityKind.value back
                // into an ActivityKind.
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                _result = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
            }

            return _result;
        } finally {
            _cursor.close();
            // release hands the RoomSQLiteQuery back to Room's shared pool, so the statement must
            // not be touched after this line.
            _statement.release();
        }
    }

    /**
     * Casts the Entity to SpeedometerEntity, so any other Entity type fails with
     * ClassCastException before the database is touched, then writes it with the insert-or-replace
     * adapter's h() and returns the long that h() gives back.
     */
    @Override
    public final long insertSpeedometer(final Entity record) {
        final SpeedometerEntity entity = (SpeedometerEntity) record;
        this.database.d();
        this.database.e();
        try {
            final long _result = this.speedometerInsertOrReplaceAdapter.h(entity);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Returns up to limit rows, newest add_entry first. In SQLite a negative LIMIT means no upper
     * bound, so limit -1 returns every row, while limit 0 returns none; rows with equal add_entry
     * come back in no set order.
     */
    @Override
    public final List getLatest(final int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer ORDER BY add_entry DESC LIMIT ?", 1);
        _statement.bindLong(1, limit);
        this.database.d();
        ActivityKind tab = null;
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            // Sized from getCount so the list does not regrow while filling; an empty cursor gives
            // an empty list, never null.
            final ArrayList _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row, the first
            // included, exactly once.
            while (_cursor.moveToNext()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);

                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);

                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;

                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                final SpeedometerEntity _item = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes the list with INSERT OR IGNORE through one i() call inside a single e()/y()/i()
     * bracket; rows that clash with an existing unique or primary-key value are skipped by SQLite
     * rather than raising an error.
     */
    @Override
    public final List insertAll(final List speedometer) {
        this.database.d();
        this.database.e();
        try {
            final List _result = this.speedometerInsertAdapter.i(speedometer);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Among rows with the given add_entries, returns the one whose incoming is closest to the
     * argument, or null if none match. For incoming 150 and stored values 100, 140 and 170 the
     * distances are 50, 10 and 20, so the 140 row wins; equal distances have no set order.
     */
    @Override
    public final Entity getNearestByAddEntries(final String addEntries, final long incoming) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1", 2);
        // Binding NULL makes the test add_entries = NULL, which SQL never treats as true, so a
        // null argument always yields null here.
        if (addEntries == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, addEntries);
        }

        _statement.bindLong(2, incoming);
        this.database.d();
        ActivityKind tab = null;
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            SpeedometerEntity _result = null;
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);
                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);
                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;
                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                _result = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs the base class's lookup between e() and y(), with i() in finally, then casts its result
     * inside the try; a non-null result that is not a SpeedometerEntity throws ClassCastException
     * before y() is reached.
     */
    @Override
    public final Entity findFirstByEntries(final String value, final int offset) {
        this.database.e();
        try {
            final SpeedometerEntity _result = (SpeedometerEntity) super.findFirstByEntries(value, offset);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Deletes every row whose accept_policy is in the list and returns the number removed. The SQL
     * is built per call with one placeholder per element, so a list of 3, 7 and 8 gives three
     * placeholders bound at indexes 1, 2 and 3 in list order.
     */
    @Override
    public final int deleteByAcceptPolicies(final List policies) {
        this.database.d();
        final StringBuilder _stringBuilder = SqlStrings.newStringBuilder();
        _stringBuilder.append("DELETE FROM speedometer WHERE accept_policy IN (");

        final int _inputSize = policies.size();
        SqlStrings.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");

        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;

        for (final Long _item : (List<Long>) policies) {
            // A null element binds NULL, which no accept_policy equals in an IN test, so it
            // removes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }

        this.database.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }

    /**
     * Same nearest-match ordering as getNearestByAddEntries, but across the whole table; returns
     * null only when the table has no rows.
     */
    @Override
    public final Entity getNearestByIncoming(final long incoming) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer ORDER BY ABS(incoming - ?) ASC LIMIT 1", 1);
        _statement.bindLong(1, incoming);
        this.database.d();
        ActivityKind tab = null;
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            SpeedometerEntity _result = null;
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);

                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);

                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);

                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;
                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                _result = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a list of rows for the given add_entries, newest add_entry first, each mapped
     * through the same nine columns as the other reads.
     */
    @Override
    public final List getByEntriesAndMessage(final int limit, final String addEntries) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer WHERE add_entries = ? AND message_equals_respond_string = ? ORDER BY add_entry DESC LIMIT ?", 3);
        // A null addEntries becomes add_entries = NULL, which matches no row, so the result is
        // then an empty list.
        if (addEntries == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, addEntries);
        }

        _statement.bindLong(2, limit);
        _statement.bindLong(3, 1);
        this.database.d();
        ActivityKind tab = null;
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);

                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);

                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;

                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                final SpeedometerEntity _item = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns up to limit rows whose low_battery_monitor is 0, newest add_entry first; entities
     * written with lowBatteryMonitor true are stored as 1 and so left out.
     */
    @Override
    public final List getRecentNonAlarm(final int limit) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM speedometer WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?", 2);
        // Fixed at 0, the value a false lowBatteryMonitor is stored as.
        _statement.bindLong(1, 0);
        _statement.bindLong(2, limit);
        this.database.d();
        ActivityKind tab = null;
        final Cursor _cursor = QueryHelper.query(this.database, _statement, false, null);

        try {
            final int _cursorIndexOfAcceptPolicy = CursorHelper.getColumnIndex(_cursor, "accept_policy");
            final int _cursorIndexOfAddEntries = CursorHelper.getColumnIndex(_cursor, "add_entries");
            final int _cursorIndexOfIncoming = CursorHelper.getColumnIndex(_cursor, "incoming");
            final int _cursorIndexOfAccount = CursorHelper.getColumnIndex(_cursor, "account");
            final int _cursorIndexOfAvoidTraffic = CursorHelper.getColumnIndex(_cursor, "avoid_traffic");
            final int _cursorIndexOfAddEntry = CursorHelper.getColumnIndex(_cursor, "add_entry");
            final int _cursorIndexOfLowBatteryMonitor = CursorHelper.getColumnIndex(_cursor, "low_battery_monitor");
            final int _cursorIndexOfTab = CursorHelper.getColumnIndex(_cursor, "message_equals_respond_string");
            final int _cursorIndexOfLow = CursorHelper.getColumnIndex(_cursor, "is_auto_renewing");

            final ArrayList _result = new ArrayList(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final String _tmpAddEntries = _cursor.isNull(_cursorIndexOfAddEntries) ? null : _cursor.getString(_cursorIndexOfAddEntries);

                final long _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
                final String _tmpAccount = _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);

                final String _tmpAvoidTraffic = _cursor.isNull(_cursorIndexOfAvoidTraffic) ? null : _cursor.getString(_cursorIndexOfAvoidTraffic);
                final long _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
                final boolean _tmpLowBatteryMonitor = _cursor.getInt(_cursorIndexOfLowBatteryMonitor) != 0;

                final int _tmpInt = _cursor.getInt(_cursorIndexOfTab);
                this.converters.getClass();
                tab = TabLookup.getTab(_tmpInt);
                final String _tmpLow = _cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getString(_cursorIndexOfLow);

                final SpeedometerEntity _item = new SpeedometerEntity(_tmpAcceptPolicy, _tmpAddEntries, _tmpIncoming, _tmpAccount, _tmpAvoidTraffic, _tmpAddEntry, _tmpLowBatteryMonitor, tab, _tmpLow);
                _result.add(_item);
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * A record that is not a SpeedometerEntity at run time fails with ClassCastException before
     * the database is touched. _result is set inside the try and returned after it; if h() throws,
     * i() still runs and the exception propagates, so the return is never reached without a value.
     */
    @Override
    public final int updateEntity(PlayerRecord record) {
        final SpeedometerEntity entity = (SpeedometerEntity) (Object) record;
        this.database.d();
        this.database.e();

        int _result;
        try {
            _result = this.speedometerUpdateAdapter.h(entity);
            this.database.y();
        } finally {
            this.database.i();
        }

        return _result;
    }

    /**
     * Unlike insertSpeedometer, this goes through the INSERT OR IGNORE adapter, so a
     * SpeedometerEntity that clashes with an existing unique or primary-key value is skipped; it
     * returns whatever long h() reports.
     */
    @Override
    public final long insertEntity(Entity record) {
        final SpeedometerEntity entity = (SpeedometerEntity) record;
        this.database.d();
        this.database.e();

        try {
            long _result = this.speedometerInsertAdapter.h(entity);
            this.database.y();
            return _result;
        } finally {
            this.database.i();
        }
    }
}
