/*
 * Reads and writes rows of the hazards table on the Room database passed to the constructor,
 * turning each row into a ResolvedEntry and back. Writes go through insertion, update or
 * shared-statement helpers built once in the constructor. Each write runs inside its own
 * transaction, which commits only if the helper returns without throwing. Reads bind their
 * arguments to a pooled RoomSQLiteQuery, run it and map every column by name, and they always
 * close the cursor and release the query in a finally block. Two methods build their SQL at call
 * time, because the number of placeholders depends on the list passed in.
 */
package app.hazard.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config2.Entity;
import app.player.PlayerRecord;
import app.ui.lazy.TabLookup;

import storage.BaseDao;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import dbutil.CursorUtil;
import dbutil.DbUtil;
import dbutil.StringUtil;

import model.ActivityKind;
import model.ResolvedEntry;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HazardDaoImpl extends BaseDao {
  // Within this class the field is only dereferenced; the row conversion itself calls the static
  // TabLookup.getTab.
  public final TabLookup tabLookup = new TabLookup();

  // Shared by every method: transactions, statement compilation and queries all go through this
  // one database.
  public final RoomDatabase database;

  // Used by insert and insertAll, whose row ids come from its insertAndReturnId and
  // insertAndReturnIdsList.
  public final HazardInsertAdapter insertAdapter;

  // Used by upsert and upsertAll in the same way insertAdapter is used by the plain inserts, but
  // with its own SQL.
  public final HazardInsertOrReplaceAdapter insertOrReplaceAdapter;

  // Used only by update, which returns the count this adapter's handle gives.
  public final HazardUpdateAdapter updateAdapter;

  // Shared statement reused by deleteByAddEntry, with its single parameter bound to the cut-off
  // value.
  public final HazardDeleteOlderStatement deleteOlderStatement;

  // Shared statement run by deleteAll with no parameters bound.
  public final MakeRequestDao clearStatement;

  // Shared statement run by deleteByAcceptPolicy with the policy bound to parameter 1.
  public final SpeedometerDao deleteByPolicyStatement;

  // All helpers are bound to the same __db, so the statements they prepare run on the database
  // this DAO reads from.
  public HazardDaoImpl(WheresMyDroidDatabase_Impl __db) {
    this.database = __db;
    this.insertAdapter = new HazardInsertAdapter(this, __db);
    this.insertOrReplaceAdapter = new HazardInsertOrReplaceAdapter(this, __db);
    new HazardDeleteAdapter(__db);
    this.updateAdapter = new HazardUpdateAdapter(this, __db);
    new HazardDeleteByPolicyStatement(__db);
    this.deleteOlderStatement = new HazardDeleteOlderStatement(__db);
    new HazardDeleteAllStatement(__db);
    this.clearStatement = new MakeRequestDao(__db);
    this.deleteByPolicyStatement = new SpeedometerDao(__db);
  }

  // Inserts one entity and returns the row id from the adapter. The argument must be a
  // ResolvedEntry; any other Entity throws ClassCastException inside the try, so endTransaction
  // runs without setTransactionSuccessful and nothing is committed.
  @Override
  public final long insert(final Entity hazard) {
    // Throws if called from inside a suspending Room transaction, before any transaction is opened
    // here.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.insertAdapter.insertAndReturnId(((ResolvedEntry) hazard));
      // Marking success before returning is what makes endTransaction commit; if the adapter
      // throws, this line is skipped and the insert is rolled back.
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Every element goes in under one transaction, so a failure on any of them rolls back the ones
  // written before it; the returned list comes straight from the adapter.
  @Override
  public final List insertAll(final List hazards) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      List _result = this.insertAdapter.insertAndReturnIdsList(hazards);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Same transaction pattern as insert, but through the insert-or-replace adapter, so a clash with
  // an existing row is handled by that adapter's SQL rather than by insertAdapter's.
  @Override
  public final long upsert(final Entity hazard) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      long _result = this.insertOrReplaceAdapter.insertAndReturnId(((ResolvedEntry) hazard));
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Writes the whole list under one transaction: either every row is written or, if the adapter
  // throws, none is.
  @Override
  public final List upsertAll(final List hazards) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      List _result = this.insertOrReplaceAdapter.insertAndReturnIdsList(hazards);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Returns the count the update adapter reports, which is 0 when no stored row matched.
  @Override
  public final int update(final PlayerRecord hazard) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The cast goes through Object so that it compiles whatever PlayerRecord's type is; at run
      // time the record must be a ResolvedEntry, or ClassCastException ends the transaction
      // without a commit.
      int _total = this.updateAdapter.handle(((ResolvedEntry) (Object) hazard));
      this.database.setTransactionSuccessful();
      return _total;
    } finally {
      this.database.endTransaction();
    }
  }

  // Looks up the row whose accept_policy equals policy; IN with a single placeholder matches
  // exactly that one value. Returns null when no row matches, and only the first row if several
  // do.
  @Override
  public final Entity findByAcceptPolicy(final long policy) {
    final String _sql = "SELECT * FROM hazards WHERE accept_policy IN (?)";
    // Takes a pooled query sized for one argument; the finally block releases it so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, policy);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, and each lookup
      // throws if the result lacks that column.
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      final ResolvedEntry _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        // add_entries, slope and hiking may be NULL and are kept as null strings; the long columns
        // are read without a null check.
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        // Stored as an integer: any non-zero value reads as true and 0 reads as false.
        _tmpLowBatteryMonitor = _tmp != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        // Only dereferences the field; the conversion is done by the static getTab call below.
        this.tabLookup.getClass();
        // The integer in message_equals_respond_string becomes an ActivityKind through TabLookup.
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        // Argument order must match the constructor: policy, add_entries, incoming, slope, hiking,
        // add_entry, flag, kind.
        _result = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose incoming value is nearest to targetIncoming in either direction, or null
  // on an empty table. With stored values 100, 180 and 250 and a target of 200, the distances are
  // 100, 20 and 50, so the 180 row comes back. Which of two equally distant rows is returned is
  // left to SQLite.
  @Override
  public final Entity findClosestByIncoming(final long targetIncoming) {
    // ABS gives the same distance on either side of the target, and LIMIT 1 keeps only the
    // smallest distance.
    final String _sql = "SELECT * FROM hazards ORDER BY ABS(incoming - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, targetIncoming);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      final ResolvedEntry _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        _tmpLowBatteryMonitor = _tmp != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        this.tabLookup.getClass();
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        _result = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like findClosestByIncoming, but only among rows whose add_entries equals address.
  @Override
  public final Entity findNearestByEntriesAndIncoming(final String address,
      final long targetIncoming) {
    final String _sql = "SELECT * FROM hazards WHERE add_entries = ? ORDER BY ABS(incoming - ?) ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null address binds NULL, and add_entries = NULL is never true in SQL, so the result is
    // then null even if rows with NULL add_entries exist.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    // The second placeholder is the target inside ABS, so the binding order must follow the SQL
    // text.
    _argIndex = 2;
    _statement.bindLong(_argIndex, targetIncoming);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      final ResolvedEntry _result;
      if (_cursor.moveToFirst()) {
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        _tmpLowBatteryMonitor = _tmp != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        this.tabLookup.getClass();
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        _result = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limit rows, newest add_entry first. A limit of 0 gives an empty list; SQLite
  // treats a negative LIMIT as no limit, so -1 returns every row.
  @Override
  public final List getRecentHazards(final int limit) {
    final String _sql = "SELECT * FROM hazards ORDER BY add_entry DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      // Sized to the cursor's row count so the list does not grow while it is filled.
      final List<ResolvedEntry> _result = new ArrayList<ResolvedEntry>(_cursor.getCount());
      // The cursor starts before the first row, so this loop visits each row once and ends at once
      // on an empty result.
      while (_cursor.moveToNext()) {
        final ResolvedEntry _item;
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        _tmpLowBatteryMonitor = _tmp != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        this.tabLookup.getClass();
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        _item = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getRecentHazards but keeps only rows whose low_battery_monitor is 0; rows holding 1
  // or any other value are skipped.
  @Override
  public final List getRecentWithoutBatteryMonitor(final int limit) {
    final String _sql = "SELECT * FROM hazards WHERE low_battery_monitor = ? ORDER BY add_entry DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The flag filter is fixed at false, stored as 0, rather than taken from a parameter.
    _tmp = 0;
    _statement.bindLong(_argIndex, _tmp);
    // The limit is the second placeholder, after the flag.
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      final List<ResolvedEntry> _result = new ArrayList<ResolvedEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResolvedEntry _item;
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        // The name _tmp already holds the bound filter value above, so the per-row flag needs its
        // own name.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        _tmpLowBatteryMonitor = _tmp_1 != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        this.tabLookup.getClass();
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        _item = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds rows that have both the given add_entries and the given kind code, newest add_entry
  // first. The LIMIT placeholder is bound to the constant 1, so the list holds at most one entry.
  // For address a and kind 3, the query runs as WHERE add_entries = a AND
  // message_equals_respond_string = 3 ORDER BY add_entry DESC LIMIT 1.
  @Override
  public final List getRecentByEntriesAndMessage(final int kind, final String address) {
    final String _sql = "SELECT * FROM hazards WHERE add_entries = ? AND message_equals_respond_string = ? ORDER BY add_entry DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As in findNearestByEntriesAndIncoming, a null address matches no row and yields an empty
    // list.
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    _argIndex = 2;
    // kind is compared directly with the stored integer code, not passed through TabLookup.
    _statement.bindLong(_argIndex, kind);
    _argIndex = 3;
    // The third placeholder is the LIMIT, fixed at 1.
    final int _tmp;
    _tmp = 1;
    _statement.bindLong(_argIndex, _tmp);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DbUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfAcceptPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
      final int _cursorIndexOfAddEntries = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entries");
      final int _cursorIndexOfIncoming = CursorUtil.getColumnIndexOrThrow(_cursor, "incoming");
      final int _cursorIndexOfSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "slope");
      final int _cursorIndexOfHiking = CursorUtil.getColumnIndexOrThrow(_cursor, "hiking");
      final int _cursorIndexOfAddEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
      final int _cursorIndexOfLowBatteryMonitor = CursorUtil.getColumnIndexOrThrow(_cursor, "low_battery_monitor");
      final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "message_equals_respond_string");
      final List<ResolvedEntry> _result = new ArrayList<ResolvedEntry>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ResolvedEntry _item;
        final long _tmpAcceptPolicy;
        _tmpAcceptPolicy = _cursor.getLong(_cursorIndexOfAcceptPolicy);
        final String _tmpAddEntries;
        if (_cursor.isNull(_cursorIndexOfAddEntries)) {
          _tmpAddEntries = null;
        } else {
          _tmpAddEntries = _cursor.getString(_cursorIndexOfAddEntries);
        }
        final long _tmpIncoming;
        _tmpIncoming = _cursor.getLong(_cursorIndexOfIncoming);
        final String _tmpSlope;
        if (_cursor.isNull(_cursorIndexOfSlope)) {
          _tmpSlope = null;
        } else {
          _tmpSlope = _cursor.getString(_cursorIndexOfSlope);
        }
        final String _tmpHiking;
        if (_cursor.isNull(_cursorIndexOfHiking)) {
          _tmpHiking = null;
        } else {
          _tmpHiking = _cursor.getString(_cursorIndexOfHiking);
        }
        final long _tmpAddEntry;
        _tmpAddEntry = _cursor.getLong(_cursorIndexOfAddEntry);
        final boolean _tmpLowBatteryMonitor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLowBatteryMonitor);
        _tmpLowBatteryMonitor = _tmp_1 != 0;
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final ActivityKind _tmpMessageEqualsRespondSource;
        this.tabLookup.getClass();
        _tmpMessageEqualsRespondSource = TabLookup.getTab(_tmpKind);
        _item = new ResolvedEntry(_tmpAcceptPolicy,_tmpAddEntries,_tmpIncoming,_tmpSlope,_tmpHiking,_tmpAddEntry,_tmpLowBatteryMonitor,_tmpMessageEqualsRespondSource);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs clearStatement with no arguments inside a transaction. The shared statement is acquired
  // before the transaction begins and released only after it ends, so it stays held for the whole
  // run.
  @Override
  public final void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      // The release comes after endTransaction in the finally block, so it also runs when
      // execution throws.
      this.clearStatement.release(_stmt);
    }
  }

  // Binds policy as the statement's only parameter and returns how many rows executeUpdateDelete
  // reports as changed, which is 0 if none matched.
  @Override
  public final int deleteByAcceptPolicy(final long policy) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByPolicyStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, policy);
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteByPolicyStatement.release(_stmt);
    }
  }

  // Deletes every row whose accept_policy is in the list and returns how many were removed. The
  // SQL is built on each call with one placeholder per element, so it is compiled fresh rather
  // than taken from a shared statement.
  @Override
  public final int deleteByAcceptPolicies(final List policies) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM hazards WHERE accept_policy IN (");
    // The placeholder count must equal the number of values bound in the loop below, and both come
    // from policies.size().
    final int _inputSize = policies.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // Binding starts at index 1 and follows list order; a non-Long element throws
    // ClassCastException here, before the transaction starts.
    for (Long _item : (List<Long>) policies) {
      // A null element binds NULL, and accept_policy IN (NULL) matches no row, so it deletes
      // nothing. For the list [4, null, 7], only the rows with keys 4 and 7 can be removed.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution is inside the transaction; building and binding happen before it.
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Binds olderThan as the only parameter of deleteOlderStatement and returns the number of rows
  // the statement changed.
  @Override
  public final int deleteByAddEntry(final long olderThan) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, olderThan);
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteOlderStatement.release(_stmt);
    }
  }

  // Sets low_battery_monitor to 1 on every row whose accept_policy is in the list and returns the
  // count of rows updated.
  @Override
  public final int updateLowBatteryMonitor(final ArrayList policies) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE hazards SET low_battery_monitor = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE accept_policy in (");
    final int _inputSize = policies.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    // The flag value is the first placeholder and is fixed at 1, so this method can only set the
    // flag, never clear it.
    final int _tmp;
    _tmp = 1;
    _stmt.bindLong(_argIndex, _tmp);
    // Policies take placeholders 2 onward: for the list [5, 9], the bindings are 1, 5, 9.
    _argIndex = 2;
    for (Long _item : (ArrayList<Long>) policies) {
      // A null element matches no row, as in deleteByAcceptPolicies.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  // Runs the BaseDao lookup inside a transaction that commits only if the lookup returns normally.
  // A null result passes through the cast; any result that is not a ResolvedEntry throws
  // ClassCastException, and the transaction ends without success.
  @Override
  public final Entity findInTransaction(final String address, final int kind) {
    this.database.beginTransaction();
    try {
      ResolvedEntry _result = (ResolvedEntry) super.findInTransaction(address, kind);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }
}
