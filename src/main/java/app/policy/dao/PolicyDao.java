/*
 * Reads and writes policy rows in a SQLite table named main through a Room database, turning each
 * row's twelve columns into a PolicyEntity. Every method that changes rows calls d on the
 * database, then e, runs its statement inside a try, calls y only after the statement returns, and
 * calls i in a finally block. Queries bind their arguments into a pooled RoomSQLiteQuery, copy
 * cursor rows into entities, and close the cursor and release the query in a finally block.
 * Statements with fixed SQL come from objects built once in the constructor and reused across
 * calls. Statements with an IN list are compiled again on each call, because their SQL text
 * depends on the list size.
 */
package app.policy.dao;

import app.compat.PolicyEntity;
import app.config2.Entity;
import app.player.PlayerRecord;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import encoding.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseDao and reuses its lookupByName. All fields are final and set once in the
 * constructor, so every call on one instance shares the same statement objects and the same
 * database.
 */
public final class PolicyDao extends BaseDao {
    /**
     * The database that every method calls. The constructor receives a concrete database
     * implementation but stores it under its RoomDatabase type.
     */
    public final RoomDatabase __db;
    public final InsertIgnorePolicyStatement __insertionAdapterOfPolicyEntity;
    public final InsertReplacePolicyStatement __insertionAdapterOfPolicyEntity_1;
    /**
     * Holds the statement that deleteById binds its id to. The SQL lives in
     * DeletePoliciesBelowActionStatement, so check that class before relying on the field or
     * method name.
     */
    public final DeletePoliciesBelowActionStatement __preparedStmtOfDeleteById;
    public final DeleteAllPoliciesStatement __preparedStmtOfDeleteAll;

    /**
     * Holds the statement used by deleteByPolicyId. Its SQL is defined in
     * DeleteBatteryMonitorPoliciesStatement.
     */
    public final DeleteBatteryMonitorPoliciesStatement __preparedStmtOfDeleteByPolicyId;

    public final DeleteStalePoliciesStatement __updateAdapterOfPolicyEntity;

    /**
     * Used only by updatePolicy.
     */
    public final UpdatePolicyStatement __updateAdapterOfPolicyEntity_1;

    /**
     * Builds each statement object with the same database it stores. A statement object must be
     * created here for its field to be non-null when the method that uses it runs.
     */
    public PolicyDao(final WheresMyDroidDatabase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfPolicyEntity = new InsertIgnorePolicyStatement(__db);
        this.__insertionAdapterOfPolicyEntity_1 = new InsertReplacePolicyStatement(__db);
        // These statements are built with the database but no reference is kept.
        new DeletePolicyStatement(__db);
        this.__updateAdapterOfPolicyEntity = new DeleteStalePoliciesStatement(__db);
        this.__updateAdapterOfPolicyEntity_1 = new UpdatePolicyStatement(__db);
        new UpdatePoliciesStatement(__db);
        this.__preparedStmtOfDeleteById = new DeletePoliciesBelowActionStatement(__db);
        new ClearPoliciesStatement(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllPoliciesStatement(__db);
        this.__preparedStmtOfDeleteByPolicyId = new DeleteBatteryMonitorPoliciesStatement(__db);
    }

    

    /**
     * Runs the shared delete-all statement and returns nothing. The number of affected rows that
     * executeUpdateDelete reports is dropped.
     */
    @Override
    public void deleteAll() {
        __db.d();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.a();
        // The statement is taken from __preparedStmtOfDeleteAll before e is called. It is handed
        // back through f in the finally block after i, so it returns to its owner even when
        // executeUpdateDelete throws.
        __db.e();
        try {
            _stmt.executeUpdateDelete();
            __db.y();
        } finally {
            __db.i();
            __preparedStmtOfDeleteAll.f(_stmt);
        }
    }

    /**
     * Binds id as the only argument of the shared statement and returns how many rows
     * executeUpdateDelete reports as affected. A return of 0 means no row matched.
     */
    @Override
    public int deleteById(final long id) {
        __db.d();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.a();
        int _argIndex = 1;
        // Argument indexes start at 1. The statement's SQL must therefore have exactly one
        // parameter for this binding to line up.
        _stmt.bindLong(_argIndex, id);
        __db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.y();
            return _result;
        } finally {
            __db.i();
            __preparedStmtOfDeleteById.f(_stmt);
        }
                                                                           }

    /**
     * Deletes every row whose accept_policy equals one of the list's values and returns the
     * affected-row count. For example, the list [3, 7] against rows 3, 5 and 7 removes two rows
     * and returns 2.
     */
    @Override
    public int deleteByPolicies(final List acceptPolicies) {
        __db.d();
        // The SQL is assembled piece by piece because the length of the IN list is only known at
        // call time. A builder obtained from L.f_2.b() starts the text.
        final StringBuilder _stringBuilder = L.f_2.b();
        _stringBuilder.append("DELETE FROM");
        _stringBuilder.append(" ");
        _stringBuilder.append("main");
        _stringBuilder.append(" ");
        _stringBuilder.append("WHERE");
        _stringBuilder.append(" ");
        _stringBuilder.append("accept_policy");
        _stringBuilder.append(" ");
        _stringBuilder.append("IN");
        _stringBuilder.append(" (");
        final int _inputSize = acceptPolicies.size();
        // The element count is passed to L.f_2.a between the opening and closing parentheses. The
        // binding loop below then fills indexes 1 to n, one per element, in list order.
        L.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh from the built SQL and is not taken from a shared field,
        // since each list size yields different SQL text.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The raw List is cast to List<Long>, so an element that is not a Long throws
        // ClassCastException during iteration. That happens before e is called, so neither y nor i
        // runs. A null element is bound as SQL NULL, and an IN comparison with NULL never matches,
        // so it removes nothing.
        for (Long _item : (List<Long>) acceptPolicies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Same shape as deleteById, but it binds id into the statement held by
     * __preparedStmtOfDeleteByPolicyId. It returns that statement's affected-row count.
     */
    @Override
    public int deleteByPolicyId(final long id) {
        __db.d();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPolicyId.a();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.y();
            return _result;
        } finally {
            __db.i();
            __preparedStmtOfDeleteByPolicyId.f(_stmt);
        }
    }

    /**
     * Returns up to limit rows whose low_battery_monitor is 0, with the highest action first. For
     * example, with limit 2 and unmonitored rows whose action is 5, 9 and 7, the result holds the
     * rows for 9 and then 7. A limit of 0 yields an empty list. In SQLite a negative LIMIT sets no
     * upper bound.
     */
    @Override
    public List findNotMonitoredOrderedByAction(final int limit) {
        final String _sql = "SELECT * FROM main WHERE low_battery_monitor = ? ORDER BY action DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The first parameter is fixed at 0, the stored form of false, so monitored rows (stored
        // as non-zero) are excluded.
        _statement.bindLong(_argIndex, 0);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        __db.d();
        final Cursor _cursor = L.c_2.b(__db, _statement, false, null);
        try {
            // Column positions are resolved once per query, outside the row loop. The entity
            // constructor below takes values in this same column order, so adding a column means
            // updating the lookups, the reads and the constructor call together.
            final int _cursorIndexOfAcceptPolicy = L.b_2.e(_cursor, "accept_policy");
            final int _cursorIndexOfAddFromContacts = L.b_2.e(_cursor, "add_from_contacts");
            final int _cursorIndexOfAction = L.b_2.e(_cursor, "action");
            final int _cursorIndexOfAdder = L.b_2.e(_cursor, "adder");
            final int _cursorIndexOfAdjustment = L.b_2.e(_cursor, "adjustment");
            final int _cursorIndexOfAllowed = L.b_2.e(_cursor, "allowed");
            final int _cursorIndexOfAutoLockAlertEnabled = L.b_2.e(_cursor, "auto_lock_alert_enabled");
            final int _cursorIndexOfBroadcast = L.b_2.e(_cursor, "broadcast");
            final int _cursorIndexOfChange = L.b_2.e(_cursor, "change");
            final int _cursorIndexOfConsole = L.b_2.e(_cursor, "console");
            final int _cursorIndexOfCritical = L.b_2.e(_cursor, "critical");
            final int _cursorIndexOfLowBatteryMonitor = L.b_2.e(_cursor, "low_battery_monitor");
            // The list is presized to the cursor's row count, which cannot exceed the bound limit.
            final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PolicyEntity _item;
                // accept_policy, add_from_contacts, action, adder and adjustment are read as
                // primitives with no null check. The remaining nullable columns are read through
                // isNull first, so SQL NULL becomes a Java null rather than 0.
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final long _tmpAddFromContacts = _cursor.getLong(_cursorIndexOfAddFromContacts);
                final long _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                final double _tmpAdder = _cursor.getDouble(_cursorIndexOfAdder);
                final double _tmpAdjustment = _cursor.getDouble(_cursorIndexOfAdjustment);
                final String _tmpAllowed;
                if (_cursor.isNull(_cursorIndexOfAllowed)) {
                    _tmpAllowed = null;
                } else {
                    _tmpAllowed = _cursor.getString(_cursorIndexOfAllowed);
                }
                final Double _tmpAutoLockAlertEnabled;
                if (_cursor.isNull(_cursorIndexOfAutoLockAlertEnabled)) {
                    _tmpAutoLockAlertEnabled = null;
                } else {
                    _tmpAutoLockAlertEnabled = _cursor.getDouble(_cursorIndexOfAutoLockAlertEnabled);
                }
                final Float _tmpBroadcast;
                if (_cursor.isNull(_cursorIndexOfBroadcast)) {
                    _tmpBroadcast = null;
                } else {
                    _tmpBroadcast = _cursor.getFloat(_cursorIndexOfBroadcast);
                }
                final Float _tmpChange;
                if (_cursor.isNull(_cursorIndexOfChange)) {
                    _tmpChange = null;
                } else {
                    _tmpChange = _cursor.getFloat(_cursorIndexOfChange);
                }
                final Float _tmpConsole;
                if (_cursor.isNull(_cursorIndexOfConsole)) {
                    _tmpConsole = null;
                } else {
                    _tmpConsole = _cursor.getFloat(_cursorIndexOfConsole);
                }
                final Float _tmpCritical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    _tmpCritical = null;
                } else {
                    _tmpCritical = _cursor.getFloat(_cursorIndexOfCritical);
                }
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                // Stored as an integer. Any non-zero value maps to true, so both 1 and 2 read as
                // true and only 0 reads as false.
                _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
                _tmpLowBatteryMonitor = _tmp != 0;
                _item = new PolicyEntity(_tmpAcceptPolicy,_tmpAddFromContacts,_tmpAction,_tmpAdder,_tmpAdjustment,_tmpAllowed,_tmpAutoLockAlertEnabled,_tmpBroadcast,_tmpChange,_tmpConsole,_tmpCritical,_tmpLowBatteryMonitor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on any exception. It closes the cursor and releases the query
            // object that acquire handed out.
            _cursor.close();
            _statement.release();
        }
                                                                           }

    /**
     * Returns at most limit rows. The SQL has no ORDER BY, so the query does not fix which rows
     * come back or in what order. A limit of 0 gives an empty list.
     */
    @Override
    public List findWithLimit(final int limit) {
        final String _sql = "SELECT * FROM main LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.d();
        // Rows are mapped exactly as in findNotMonitoredOrderedByAction. A change to one mapping
        // must be copied to each query method in this class.
        final Cursor _cursor = L.c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAcceptPolicy = L.b_2.e(_cursor, "accept_policy");
            final int _cursorIndexOfAddFromContacts = L.b_2.e(_cursor, "add_from_contacts");
            final int _cursorIndexOfAction = L.b_2.e(_cursor, "action");
            final int _cursorIndexOfAdder = L.b_2.e(_cursor, "adder");
            final int _cursorIndexOfAdjustment = L.b_2.e(_cursor, "adjustment");
            final int _cursorIndexOfAllowed = L.b_2.e(_cursor, "allowed");
            final int _cursorIndexOfAutoLockAlertEnabled = L.b_2.e(_cursor, "auto_lock_alert_enabled");
            final int _cursorIndexOfBroadcast = L.b_2.e(_cursor, "broadcast");
            final int _cursorIndexOfChange = L.b_2.e(_cursor, "change");
            final int _cursorIndexOfConsole = L.b_2.e(_cursor, "console");
            final int _cursorIndexOfCritical = L.b_2.e(_cursor, "critical");
            final int _cursorIndexOfLowBatteryMonitor = L.b_2.e(_cursor, "low_battery_monitor");
            final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PolicyEntity _item;
                final long _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final long _tmpAddFromContacts = _cursor.getLong(_cursorIndexOfAddFromContacts);
                final long _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                final double _tmpAdder = _cursor.getDouble(_cursorIndexOfAdder);
                final double _tmpAdjustment = _cursor.getDouble(_cursorIndexOfAdjustment);
                final String _tmpAllowed;
                if (_cursor.isNull(_cursorIndexOfAllowed)) {
                    _tmpAllowed = null;
                } else {
                    _tmpAllowed = _cursor.getString(_cursorIndexOfAllowed);
                }
                final Double _tmpAutoLockAlertEnabled;
                if (_cursor.isNull(_cursorIndexOfAutoLockAlertEnabled)) {
                    _tmpAutoLockAlertEnabled = null;
                } else {
                    _tmpAutoLockAlertEnabled = _cursor.getDouble(_cursorIndexOfAutoLockAlertEnabled);
                }
                final Float _tmpBroadcast;
                if (_cursor.isNull(_cursorIndexOfBroadcast)) {
                    _tmpBroadcast = null;
                } else {
                    _tmpBroadcast = _cursor.getFloat(_cursorIndexOfBroadcast);
                }
                final Float _tmpChange;
                if (_cursor.isNull(_cursorIndexOfChange)) {
                    _tmpChange = null;
                } else {
                    _tmpChange = _cursor.getFloat(_cursorIndexOfChange);
                }
                final Float _tmpConsole;
                if (_cursor.isNull(_cursorIndexOfConsole)) {
                    _tmpConsole = null;
                } else {
                    _tmpConsole = _cursor.getFloat(_cursorIndexOfConsole);
                }
                final Float _tmpCritical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    _tmpCritical = null;
                } else {
                    _tmpCritical = _cursor.getFloat(_cursorIndexOfCritical);
                }
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
                _tmpLowBatteryMonitor = _tmp != 0;
                _item = new PolicyEntity(_tmpAcceptPolicy,_tmpAddFromContacts,_tmpAction,_tmpAdder,_tmpAdjustment,_tmpAllowed,_tmpAutoLockAlertEnabled,_tmpBroadcast,_tmpChange,_tmpConsole,_tmpCritical,_tmpLowBatteryMonitor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
                                                                           }

    /**
     * Passes the whole list to the adapter's i inside one e/y/i bracket and returns the list that
     * i produces. If i throws, y is skipped and i on the database still runs.
     */
    @Override
    public List insertAll(final List policies) {
        __db.d();
        __db.e();
        try {
            final List _result = __insertionAdapterOfPolicyEntity.i(policies);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Same bracket as insertAll, but it goes through __insertionAdapterOfPolicyEntity_1. Callers
     * should not assume the two methods treat rows that already exist the same way.
     */
    @Override
    public List insertAllReturningIds(final List policies) {
        __db.d();
        __db.e();
        try {
            final List _result = __insertionAdapterOfPolicyEntity_1.i(policies);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Returns the long that the adapter's h gives for the single entity.
     */
    @Override
    public long insertOrReplacePolicy(final Entity policy) {
        // The cast happens before d is called. An argument that is not a PolicyEntity throws
        // ClassCastException before any database call is made. A null argument passes the cast and
        // reaches h.
        final PolicyEntity _policy = (PolicyEntity) policy;
        __db.d();
        __db.e();
        try {
            // This uses the same adapter as insertAllReturningIds, while insertPolicy and
            // insertAll share the other one. Changing either adapter therefore changes two
            // methods.
            final long _result = __insertionAdapterOfPolicyEntity_1.h(_policy);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Applies the single entity through __updateAdapterOfPolicyEntity_1 and returns the int count
     * from h.
     */
    @Override
    public int updatePolicy(final PlayerRecord policy) {
        // PlayerRecord and PolicyEntity are unrelated types, so the cast goes through Object to
        // compile. At runtime it throws ClassCastException unless the argument is really a
        // PolicyEntity or is null.
        final PolicyEntity _policy = (PolicyEntity) (Object) policy;
        __db.d();
        __db.e();
        try {
            final int _result = __updateAdapterOfPolicyEntity_1.h(_policy);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Returns the long that h gives for one entity, written with the adapter that insertAll uses.
     */
    @Override
    public long insertPolicy(final Entity policy) {
        final PolicyEntity _policy = (PolicyEntity) policy;
        __db.d();
        __db.e();
        try {
            // This uses the same adapter as insertAll, so the two methods handle conflicting rows
            // the same way.
            final long _result = __insertionAdapterOfPolicyEntity.h(_policy);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Sets low_battery_monitor to 1 on every row whose accept_policy is in the list and returns
     * the affected-row count. For example, the list [4, 9] binds index 1 to 1, index 2 to 4 and
     * index 3 to 9.
     */
    @Override
    public int setLowBatteryMonitorForPolicies(final ArrayList acceptPolicies) {
        __db.d();
        final StringBuilder _stringBuilder = L.f_2.b();
        _stringBuilder.append("UPDATE");
        _stringBuilder.append(" ");
        _stringBuilder.append("main");
        _stringBuilder.append(" ");
        _stringBuilder.append("SET");
        _stringBuilder.append(" ");
        _stringBuilder.append("low_battery_monitor");
        _stringBuilder.append(" ");
        _stringBuilder.append("=");
        _stringBuilder.append(" ");
        // The SET value is a parameter, not a literal, so it takes index 1 and comes before the
        // IN-list parameters in binding order.
        _stringBuilder.append("?");
        _stringBuilder.append(" ");
        _stringBuilder.append("WHERE");
        _stringBuilder.append(" ");
        _stringBuilder.append("accept_policy");
        _stringBuilder.append(" ");
        _stringBuilder.append("in");
        _stringBuilder.append(" (");
        final int _inputSize = acceptPolicies.size();
        // The list elements must land on indexes 2 to n+1. This relies on L.f_2.a being given
        // exactly the list size.
        L.f_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // 1 is the stored form of true, matching how low_battery_monitor is read back as non-zero
        // = true.
        final int _tmp = 1;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A non-Long element throws ClassCastException here, before e is called. A null element is
        // bound as NULL and matches no row.
        for (Long _item : (ArrayList<Long>) acceptPolicies) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.e();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * With a single bound value, IN (?) acts as equality on accept_policy. Only the first cursor
     * row is mapped, and the method returns null when no row matches.
     */
    @Override
    public Entity findByAcceptPolicy(final long acceptPolicy) {
        final String _sql = "SELECT * FROM main WHERE accept_policy IN (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, acceptPolicy);
        __db.d();
        final Cursor _cursor = L.c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAcceptPolicy = L.b_2.e(_cursor, "accept_policy");
            final int _cursorIndexOfAddFromContacts = L.b_2.e(_cursor, "add_from_contacts");
            final int _cursorIndexOfAction = L.b_2.e(_cursor, "action");
            final int _cursorIndexOfAdder = L.b_2.e(_cursor, "adder");
            final int _cursorIndexOfAdjustment = L.b_2.e(_cursor, "adjustment");
            final int _cursorIndexOfAllowed = L.b_2.e(_cursor, "allowed");
            final int _cursorIndexOfAutoLockAlertEnabled = L.b_2.e(_cursor, "auto_lock_alert_enabled");
            final int _cursorIndexOfBroadcast = L.b_2.e(_cursor, "broadcast");
            final int _cursorIndexOfChange = L.b_2.e(_cursor, "change");
            final int _cursorIndexOfConsole = L.b_2.e(_cursor, "console");
            final int _cursorIndexOfCritical = L.b_2.e(_cursor, "critical");
            final int _cursorIndexOfLowBatteryMonitor = L.b_2.e(_cursor, "low_battery_monitor");
            final PolicyEntity _result;
            // moveToFirst returns false on an empty result, which leads to the null return instead
            // of an entity.
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final long _tmpAddFromContacts;
                _tmpAddFromContacts = _cursor.getLong(_cursorIndexOfAddFromContacts);
                final long _tmpAction;
                _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                final double _tmpAdder;
                _tmpAdder = _cursor.getDouble(_cursorIndexOfAdder);
                final double _tmpAdjustment;
                _tmpAdjustment = _cursor.getDouble(_cursorIndexOfAdjustment);
                final String _tmpAllowed;
                if (_cursor.isNull(_cursorIndexOfAllowed)) {
                    _tmpAllowed = null;
                } else {
                    _tmpAllowed = _cursor.getString(_cursorIndexOfAllowed);
                }
                final Double _tmpAutoLockAlertEnabled;
                if (_cursor.isNull(_cursorIndexOfAutoLockAlertEnabled)) {
                    _tmpAutoLockAlertEnabled = null;
                } else {
                    _tmpAutoLockAlertEnabled = _cursor.getDouble(_cursorIndexOfAutoLockAlertEnabled);
                }
                final Float _tmpBroadcast;
                if (_cursor.isNull(_cursorIndexOfBroadcast)) {
                    _tmpBroadcast = null;
                } else {
                    _tmpBroadcast = _cursor.getFloat(_cursorIndexOfBroadcast);
                }
                final Float _tmpChange;
                if (_cursor.isNull(_cursorIndexOfChange)) {
                    _tmpChange = null;
                } else {
                    _tmpChange = _cursor.getFloat(_cursorIndexOfChange);
                }
                final Float _tmpConsole;
                if (_cursor.isNull(_cursorIndexOfConsole)) {
                    _tmpConsole = null;
                } else {
                    _tmpConsole = _cursor.getFloat(_cursorIndexOfConsole);
                }
                final Float _tmpCritical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    _tmpCritical = null;
                } else {
                    _tmpCritical = _cursor.getFloat(_cursorIndexOfCritical);
                }
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
                _tmpLowBatteryMonitor = _tmp != 0;
                _result = new PolicyEntity(_tmpAcceptPolicy,_tmpAddFromContacts,_tmpAction,_tmpAdder,_tmpAdjustment,_tmpAllowed,_tmpAutoLockAlertEnabled,_tmpBroadcast,_tmpChange,_tmpConsole,_tmpCritical,_tmpLowBatteryMonitor);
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
     * Returns the row whose action is closest to the given value, or null when the table is empty.
     * For example, rows with action 10, 25 and 40 and an argument of 30 give distances 20, 5 and
     * 10, so the row with 25 is returned.
     */
    @Override
    public PolicyEntity findNearestByAction(final long action) {
        // When two rows are equally close, such as 25 and 35 for an argument of 30, the query does
        // not fix which one LIMIT 1 keeps.
        final String _sql = "SELECT * FROM main ORDER BY ABS(action - ?) ASC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, action);
        __db.d();
        final Cursor _cursor = L.c_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAcceptPolicy = L.b_2.e(_cursor, "accept_policy");
            final int _cursorIndexOfAddFromContacts = L.b_2.e(_cursor, "add_from_contacts");
            final int _cursorIndexOfAction = L.b_2.e(_cursor, "action");
            final int _cursorIndexOfAdder = L.b_2.e(_cursor, "adder");
            final int _cursorIndexOfAdjustment = L.b_2.e(_cursor, "adjustment");
            final int _cursorIndexOfAllowed = L.b_2.e(_cursor, "allowed");
            final int _cursorIndexOfAutoLockAlertEnabled = L.b_2.e(_cursor, "auto_lock_alert_enabled");
            final int _cursorIndexOfBroadcast = L.b_2.e(_cursor, "broadcast");
            final int _cursorIndexOfChange = L.b_2.e(_cursor, "change");
            final int _cursorIndexOfConsole = L.b_2.e(_cursor, "console");
            final int _cursorIndexOfCritical = L.b_2.e(_cursor, "critical");
            final int _cursorIndexOfLowBatteryMonitor = L.b_2.e(_cursor, "low_battery_monitor");
            final PolicyEntity _result;
            if (_cursor.moveToFirst()) {
                final long _tmpAcceptPolicy;
                _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
                final long _tmpAddFromContacts;
                _tmpAddFromContacts = _cursor.getLong(_cursorIndexOfAddFromContacts);
                final long _tmpAction;
                _tmpAction = _cursor.getLong(_cursorIndexOfAction);
                final double _tmpAdder;
                _tmpAdder = _cursor.getDouble(_cursorIndexOfAdder);
                final double _tmpAdjustment;
                _tmpAdjustment = _cursor.getDouble(_cursorIndexOfAdjustment);
                final String _tmpAllowed;
                if (_cursor.isNull(_cursorIndexOfAllowed)) {
                    _tmpAllowed = null;
                } else {
                    _tmpAllowed = _cursor.getString(_cursorIndexOfAllowed);
                }
                final Double _tmpAutoLockAlertEnabled;
                if (_cursor.isNull(_cursorIndexOfAutoLockAlertEnabled)) {
                    _tmpAutoLockAlertEnabled = null;
                } else {
                    _tmpAutoLockAlertEnabled = _cursor.getDouble(_cursorIndexOfAutoLockAlertEnabled);
                }
                final Float _tmpBroadcast;
                if (_cursor.isNull(_cursorIndexOfBroadcast)) {
                    _tmpBroadcast = null;
                } else {
                    _tmpBroadcast = _cursor.getFloat(_cursorIndexOfBroadcast);
                }
                final Float _tmpChange;
                if (_cursor.isNull(_cursorIndexOfChange)) {
                    _tmpChange = null;
                } else {
                    _tmpChange = _cursor.getFloat(_cursorIndexOfChange);
                }
                final Float _tmpConsole;
                if (_cursor.isNull(_cursorIndexOfConsole)) {
                    _tmpConsole = null;
                } else {
                    _tmpConsole = _cursor.getFloat(_cursorIndexOfConsole);
                }
                final Float _tmpCritical;
                if (_cursor.isNull(_cursorIndexOfCritical)) {
                    _tmpCritical = null;
                } else {
                    _tmpCritical = _cursor.getFloat(_cursorIndexOfCritical);
                }
                final boolean _tmpLowBatteryMonitor;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
                _tmpLowBatteryMonitor = _tmp != 0;
                _result = new PolicyEntity(_tmpAcceptPolicy,_tmpAddFromContacts,_tmpAction,_tmpAdder,_tmpAdjustment,_tmpAllowed,_tmpAutoLockAlertEnabled,_tmpBroadcast,_tmpChange,_tmpConsole,_tmpCritical,_tmpLowBatteryMonitor);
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
     * Returns exactly what findNearestByAction returns for action, including null on an empty
     * table. The call sits inside an e/y/i bracket, and findNearestByAction makes its own d call
     * inside that try.
     */
    @Override
    public Entity findNearestByActionWithKey(final String key, final long action) {
        __db.e();
        try {
            final PolicyEntity _result = findNearestByAction(action);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Always asks findWithLimit for 1, so the list holds at most one row, in no fixed order,
     * whatever count is passed.
     */
    @Override
    public List findOneLimited(final int count, final String key) {
        __db.e();
        try {
            final List _result = findWithLimit(1);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

    /**
     * Calls BaseDao's lookupByName with the same arguments inside an e/y/i bracket. A null result
     * passes the cast. A result of another type throws ClassCastException before y, and the
     * finally block still calls i.
     */
    @Override
    public Entity lookupByName(final String name, final int offset) {
        __db.e();
        try {
            final PolicyEntity _result = (PolicyEntity)super.lookupByName(name,offset);
            __db.y();
            return _result;
        } finally {
            __db.i();
        }
    }

}
