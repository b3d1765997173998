/*
 * Reads and writes rows of the setup table through Room, mapping each row to a Record of fourteen
 * columns and back. Single-row and list queries acquire a pooled RoomSQLiteQuery, bind parameters
 * from index 1, read the cursor by column name and release both in finally blocks. Writes use the
 * insert, update and shared delete statements built in the constructor, or a statement compiled
 * per call in deleteByPolicies. Each write runs inside a transaction on the one database, so a
 * thrown exception leaves nothing committed. Methods that touch the database directly first assert
 * they are not on the main thread.
 */
package app.setup.db;

import app.player.PlayerRecord;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.base.BaseDao;
import app.config2.Entity;
import app.data.Record;
import app.db.CursorUtil;
import app.db.DbUtil;
import app.db.StringUtil;
import app.permission.LongListParser;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the BaseDao operations for the setup table; every statement holder is built on the
 * database passed to the constructor, so their work joins the same transactions.
 */
public final class SetupDao extends BaseDao {
	/**
	 * Room database used for thread checks, transactions, queries and compiling per-call
	 * statements; the same instance backs each adapter below.
	 */
	public final RoomDatabase database;

	/**
	 * Insert statement with OR REPLACE conflict handling, used by insertOrReplace and
	 * insertOrReplaceAll.
	 */
	public final SetupInsertReplaceAdapter insertReplace;

	/**
	 * Insert statement with OR IGNORE conflict handling, used by insertIgnore and insertIgnoreAll.
	 */
	public final SetupInsertIgnoreAdapter insertIgnore;

	/**
	 * Update statement keyed by accept_policy; its handle call returns the number of rows it
	 * changed.
	 */
	public final SetupUpdateAdapter update;

	/**
	 * Shared statement that deletes rows whose add_entry is less than its single bound value.
	 */
	public final SetupDeleteOlderQuery delete;

	/**
	 * Shared statement that empties the setup table; acquired and released by deleteAll.
	 */
	public final SetupDeleteAllQuery clear;

	public final LongListParser listParser = new LongListParser();

	public SetupDao(final WheresMyDroidDatabase_Impl __db) {
		super();
		this.database = __db;
		this.insertIgnore = new SetupInsertIgnoreAdapter(__db);
		this.insertReplace = new SetupInsertReplaceAdapter(__db);
		new SetupDeleteAdapter(__db);
		this.update = new SetupUpdateAdapter(__db);
		new SetupDeleteByPolicyQuery(__db);
		this.delete = new SetupDeleteOlderQuery(__db);
		new SetupDeleteInQuery(__db);
		this.clear = new SetupDeleteAllQuery(__db);
	}

	@Override
	public void deleteAll() {
		// Room throws here when called on the main thread, unless the database was built to allow
		// main-thread queries, so blocking work stays off the UI thread.
		database.assertNotMainThread();
		// acquire hands out the shared compiled statement; the release in finally gives it back
		// for reuse even when the delete throws.
		final SupportSQLiteStatement stmt = clear.acquire();
		database.beginTransaction();
		try {
			stmt.executeUpdateDelete();
			// Marks the transaction for commit; if executeUpdateDelete throws, this is skipped and
			// endTransaction rolls the delete back.
			database.setTransactionSuccessful();
		} finally {
			// endTransaction commits or rolls back before the statement is handed back, so the
			// statement is never released while its work is still open.
			database.endTransaction();
			clear.release(stmt);
		}
	}

	@Override
	public int deleteByAcceptPolicy(final long id) {
		database.assertNotMainThread();
		final SupportSQLiteStatement stmt = delete.acquire();
		// SQLite parameters are numbered from 1, so the single placeholder is index 1.
		int _argIndex = 1;
		stmt.bindLong(_argIndex, id);
		database.beginTransaction();
		try {
			// executeUpdateDelete returns the count of rows removed, e.g. 0 when nothing matched,
			// and that count is the method's result.
			final int _result = stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
			delete.release(stmt);
		}
	}

	@Override
	public int removeByKey(final long objId) {
		return 0;
	}

	@Override
	public int removeAllListed(final ArrayList objs) {
		return 0;
	}

	@Override
	public List insertOrReplaceAll(final List list) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// The whole batch goes through one transaction: ids come back in the list's order, and
			// an exception on any element rolls back every row already written in this call.
			final List $result = insertReplace.insertAndReturnIdsList(list);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Entity findByAcceptPolicy(final long id) {
		// IN with a single placeholder compares like accept_policy = ?, so only rows with that key
		// can match and only the first is mapped.
		final String _sql = "SELECT * FROM setup WHERE accept_policy IN (?)";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotMainThread();
		final Cursor _cursor = DbUtil.query(database, _statement, false, null);
		try {
			// Column positions are looked up by name once per query, so the mapping does not
			// depend on the order in which SELECT * returns columns.
			final int acceptPolicyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
			final int originErrorColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "dont");
			final int appOpenedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "app_opened");
			final int durationColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int duplicateColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicate");
			final int acceptColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
			final int antivirusNotifyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "antivirus_notify");
			final int extrasColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
			final int arrayColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
			final int completeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
			final int deleteDeviceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_device");
			final int didntFindItColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "didnt_find_it");
			final int addEntryColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
			final int expireTimeTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time_type");
			final Record _result;
			// moveToFirst is false on an empty result, which makes the method return null instead
			// of a Record.
			if (_cursor.moveToFirst()) {
				final long _tmpAcceptPolicy;
				_tmpAcceptPolicy = _cursor.getLong(acceptPolicyColumn);
				final String _tmpOriginError;
				// Text columns may hold SQL NULL, so each is checked first and mapped to a Java
				// null rather than read as a string.
				if (_cursor.isNull(originErrorColumn)) {
					_tmpOriginError = null;
				} else {
					_tmpOriginError = _cursor.getString(originErrorColumn);
				}
				final String _tmpAppOpened;
				if (_cursor.isNull(appOpenedColumn)) {
					_tmpAppOpened = null;
				} else {
					_tmpAppOpened = _cursor.getString(appOpenedColumn);
				}
				final String _tmpDuration;
				if (_cursor.isNull(durationColumn)) {
					_tmpDuration = null;
				} else {
					_tmpDuration = _cursor.getString(durationColumn);
				}
				final String _tmpDuplicate;
				if (_cursor.isNull(duplicateColumn)) {
					_tmpDuplicate = null;
				} else {
					_tmpDuplicate = _cursor.getString(duplicateColumn);
				}
				final String _tmpAccept;
				if (_cursor.isNull(acceptColumn)) {
					_tmpAccept = null;
				} else {
					_tmpAccept = _cursor.getString(acceptColumn);
				}
				final String _tmpAntivirusNotify;
				if (_cursor.isNull(antivirusNotifyColumn)) {
					_tmpAntivirusNotify = null;
				} else {
					_tmpAntivirusNotify = _cursor.getString(antivirusNotifyColumn);
				}
				final String _tmpExtras;
				if (_cursor.isNull(extrasColumn)) {
					_tmpExtras = null;
				} else {
					_tmpExtras = _cursor.getString(extrasColumn);
				}
				final int _tmpArray;
				// array is read as an int and add_entry as a long without a null check, unlike the
				// text columns.
				_tmpArray = _cursor.getInt(arrayColumn);
				final String _tmpComplete;
				if (_cursor.isNull(completeColumn)) {
					_tmpComplete = null;
				} else {
					_tmpComplete = _cursor.getString(completeColumn);
				}
				final boolean _tmpDeleteDevice;
				final int _tmp;
				_tmp = _cursor.getInt(deleteDeviceColumn);
				// delete_device is stored as an integer flag: any nonzero value, e.g. 1 or 2,
				// becomes true and only 0 becomes false.
				_tmpDeleteDevice = _tmp != 0;
				final boolean _tmpDidntFindIt;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(didntFindItColumn);
				// didnt_find_it follows the same nonzero-is-true rule.
				_tmpDidntFindIt = _tmp_1 != 0;
				final long _tmpAddEntry;
				_tmpAddEntry = _cursor.getLong(addEntryColumn);
				final String _tmpExpireTimeType;
				if (_cursor.isNull(expireTimeTypeColumn)) {
					_tmpExpireTimeType = null;
				} else {
					_tmpExpireTimeType = _cursor.getString(expireTimeTypeColumn);
				}
				// Arguments follow the table's column order, the same order the insert adapters
				// bind in.
				_result = new Record(_tmpAcceptPolicy, _tmpOriginError, _tmpAppOpened, _tmpDuration, _tmpDuplicate, _tmpAccept, _tmpAntivirusNotify, _tmpExtras, _tmpArray, _tmpComplete, _tmpDeleteDevice, _tmpDidntFindIt, _tmpAddEntry, _tmpExpireTimeType);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			// Closing the cursor and releasing the pooled query in finally hands both back even
			// when a column lookup or read throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public long insertIgnore(final Entity obj) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// This uses the IGNORE adapter, so an existing row with the same key is kept.
			final long $result = insertIgnore.insertAndReturnId(obj);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List listLimited(final int limit) {
		// No ORDER BY, so which rows fill the limit is up to SQLite; e.g. limit 3 on a five-row
		// table yields three rows, and SQLite treats a negative limit as no limit.
		final String _sql = "SELECT * FROM setup LIMIT ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, limit);
		database.assertNotMainThread();
		final Cursor _cursor = DbUtil.query(database, _statement, false, null);
		try {
			final int acceptPolicyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
			final int originErrorColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "dont");
			final int appOpenedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "app_opened");
			final int durationColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int duplicateColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicate");
			final int acceptColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
			final int antivirusNotifyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "antivirus_notify");
			final int extrasColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
			final int arrayColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
			final int completeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
			final int deleteDeviceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_device");
			final int didntFindItColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "didnt_find_it");
			final int addEntryColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
			final int expireTimeTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time_type");
			// Presized to the cursor's row count so adding rows does not grow the list.
			final ArrayList _result = new ArrayList(_cursor.getCount());
			// The cursor starts before the first row, so moveToNext visits every row; an empty
			// table gives an empty list, never null.
			while (_cursor.moveToNext()) {
				final Record _item;
				final long _tmpAcceptPolicy;
				_tmpAcceptPolicy = _cursor.getLong(acceptPolicyColumn);
				final String _tmpOriginError;
				if (_cursor.isNull(originErrorColumn)) {
					_tmpOriginError = null;
				} else {
					_tmpOriginError = _cursor.getString(originErrorColumn);
				}
				final String _tmpAppOpened;
				if (_cursor.isNull(appOpenedColumn)) {
					_tmpAppOpened = null;
				} else {
					_tmpAppOpened = _cursor.getString(appOpenedColumn);
				}
				final String _tmpDuration;
				if (_cursor.isNull(durationColumn)) {
					_tmpDuration = null;
				} else {
					_tmpDuration = _cursor.getString(durationColumn);
				}
				final String _tmpDuplicate;
				if (_cursor.isNull(duplicateColumn)) {
					_tmpDuplicate = null;
				} else {
					_tmpDuplicate = _cursor.getString(duplicateColumn);
				}
				final String _tmpAccept;
				if (_cursor.isNull(acceptColumn)) {
					_tmpAccept = null;
				} else {
					_tmpAccept = _cursor.getString(acceptColumn);
				}
				final String _tmpAntivirusNotify;
				if (_cursor.isNull(antivirusNotifyColumn)) {
					_tmpAntivirusNotify = null;
				} else {
					_tmpAntivirusNotify = _cursor.getString(antivirusNotifyColumn);
				}
				final String _tmpExtras;
				if (_cursor.isNull(extrasColumn)) {
					_tmpExtras = null;
				} else {
					_tmpExtras = _cursor.getString(extrasColumn);
				}
				final int _tmpArray;
				_tmpArray = _cursor.getInt(arrayColumn);
				final String _tmpComplete;
				if (_cursor.isNull(completeColumn)) {
					_tmpComplete = null;
				} else {
					_tmpComplete = _cursor.getString(completeColumn);
				}
				final boolean _tmpDeleteDevice;
				final int _tmp;
				_tmp = _cursor.getInt(deleteDeviceColumn);
				_tmpDeleteDevice = _tmp != 0;
				final boolean _tmpDidntFindIt;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(didntFindItColumn);
				_tmpDidntFindIt = _tmp_1 != 0;
				final long _tmpAddEntry;
				_tmpAddEntry = _cursor.getLong(addEntryColumn);
				final String _tmpExpireTimeType;
				if (_cursor.isNull(expireTimeTypeColumn)) {
					_tmpExpireTimeType = null;
				} else {
					_tmpExpireTimeType = _cursor.getString(expireTimeTypeColumn);
				}
				_item = new Record(_tmpAcceptPolicy, _tmpOriginError, _tmpAppOpened, _tmpDuration, _tmpDuplicate, _tmpAccept, _tmpAntivirusNotify, _tmpExtras, _tmpArray, _tmpComplete, _tmpDeleteDevice, _tmpDidntFindIt, _tmpAddEntry, _tmpExpireTimeType);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List insertIgnoreAll(final List list) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// Each element is inserted with OR IGNORE in one transaction; an element skipped on
			// conflict writes nothing and its slot holds -1 as the reported id.
			final List $result = insertIgnore.insertAndReturnIdsList(list);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Entity findClosest(final String id, final long len) {
		// Runs findClosestEntry with len as the target add_entry value inside a transaction that
		// commits only if the lookup returns normally.
		database.beginTransaction();
		try {
			final Entity $result = findClosestEntry(len);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Entity findWithKey(final String key, final int fallback) {
		// Runs the inherited findWithKey inside a transaction here, committing only when it
		// returns without throwing.
		database.beginTransaction();
		try {
			final Entity $result = super.findWithKey(key, fallback);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public int deleteByPolicies(final List ids) {
		database.assertNotMainThread();
		// The SQL is built per call because the number of placeholders depends on ids.size().
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("DELETE FROM setup WHERE accept_policy IN (");
		final int _inputSize = ids.size();
		// One placeholder per id goes between the parentheses; e.g. three ids give three
		// parameters, bound at indices 1, 2 and 3 below.
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		// Compiled directly rather than through a shared statement holder, since its SQL text
		// changes with the list size.
		final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
		int _argIndex = 1;
		// ids is cast to a list of Long, so a non-Long element throws ClassCastException during
		// this loop.
		for (final Long _item : (List<Long>)ids) {
			if (_item == null) {
				// A null id binds SQL NULL, which never equals any accept_policy in an IN test, so
				// on its own it deletes nothing.
				_stmt.bindNull(_argIndex);
			} else {
				_stmt.bindLong(_argIndex, _item);
			}
			_argIndex++;
		}
		database.beginTransaction();
		try {
			// Returns the number of rows deleted across all listed ids.
			final int _result = _stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List listTopWithKey(final int limit, final String key) {
		database.beginTransaction();
		try {
			final List $result = listLimited(1);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public List listFirst(final int limit) {
		database.beginTransaction();
		try {
			// Wraps listLimited in a transaction; limit passes straight through to the LIMIT
			// parameter.
			final List $result = listLimited(limit);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public int update(final PlayerRecord obj) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// handle binds the object and runs the UPDATE, returning how many rows it changed; 0
			// means no row had a matching accept_policy.
			final int _result = update.handle(obj);
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public long insertOrReplace(final Entity obj) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// This uses the REPLACE adapter, so an existing row with the same key is overwritten.
			final long $result = insertReplace.insertAndReturnId(obj);
			database.setTransactionSuccessful();
			return $result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public Record findClosestEntry(final long id) {
		// Orders rows by their distance from the bound value and keeps the nearest; e.g. add_entry
		// values 100 and 130 with a target of 120 give distances 20 and 10, so the 130 row wins.
		// Rows at equal distance come back in an order SQLite picks, and an empty table gives
		// null.
		final String _sql = "SELECT * FROM setup ORDER BY ABS(add_entry - ?) ASC LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		database.assertNotMainThread();
		final Cursor _cursor = DbUtil.query(database, _statement, false, null);
		try {
			final int acceptPolicyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept_policy");
			final int originErrorColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "dont");
			final int appOpenedColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "app_opened");
			final int durationColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
			final int duplicateColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "duplicate");
			final int acceptColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "accept");
			final int antivirusNotifyColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "antivirus_notify");
			final int extrasColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
			final int arrayColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "array");
			final int completeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "complete");
			final int deleteDeviceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_device");
			final int didntFindItColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "didnt_find_it");
			final int addEntryColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "add_entry");
			final int expireTimeTypeColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time_type");
			final Record _result;
			if (_cursor.moveToFirst()) {
				final long _tmpAcceptPolicy;
				_tmpAcceptPolicy = _cursor.getLong(acceptPolicyColumn);
				final String _tmpOriginError;
				if (_cursor.isNull(originErrorColumn)) {
					_tmpOriginError = null;
				} else {
					_tmpOriginError = _cursor.getString(originErrorColumn);
				}
				final String _tmpAppOpened;
				if (_cursor.isNull(appOpenedColumn)) {
					_tmpAppOpened = null;
				} else {
					_tmpAppOpened = _cursor.getString(appOpenedColumn);
				}
				final String _tmpDuration;
				if (_cursor.isNull(durationColumn)) {
					_tmpDuration = null;
				} else {
					_tmpDuration = _cursor.getString(durationColumn);
				}
				final String _tmpDuplicate;
				if (_cursor.isNull(duplicateColumn)) {
					_tmpDuplicate = null;
				} else {
					_tmpDuplicate = _cursor.getString(duplicateColumn);
				}
				final String _tmpAccept;
				if (_cursor.isNull(acceptColumn)) {
					_tmpAccept = null;
				} else {
					_tmpAccept = _cursor.getString(acceptColumn);
				}
				final String _tmpAntivirusNotify;
				if (_cursor.isNull(antivirusNotifyColumn)) {
					_tmpAntivirusNotify = null;
				} else {
					_tmpAntivirusNotify = _cursor.getString(antivirusNotifyColumn);
				}
				final String _tmpExtras;
				if (_cursor.isNull(extrasColumn)) {
					_tmpExtras = null;
				} else {
					_tmpExtras = _cursor.getString(extrasColumn);
				}
				final int _tmpArray;
				_tmpArray = _cursor.getInt(arrayColumn);
				final String _tmpComplete;
				if (_cursor.isNull(completeColumn)) {
					_tmpComplete = null;
				} else {
					_tmpComplete = _cursor.getString(completeColumn);
				}
				final boolean _tmpDeleteDevice;
				final int _tmp;
				_tmp = _cursor.getInt(deleteDeviceColumn);
				_tmpDeleteDevice = _tmp != 0;
				final boolean _tmpDidntFindIt;
				final int _tmp_1;
				_tmp_1 = _cursor.getInt(didntFindItColumn);
				_tmpDidntFindIt = _tmp_1 != 0;
				final long _tmpAddEntry;
				_tmpAddEntry = _cursor.getLong(addEntryColumn);
				final String _tmpExpireTimeType;
				if (_cursor.isNull(expireTimeTypeColumn)) {
					_tmpExpireTimeType = null;
				} else {
					_tmpExpireTimeType = _cursor.getString(expireTimeTypeColumn);
				}
				_result = new Record(_tmpAcceptPolicy, _tmpOriginError, _tmpAppOpened, _tmpDuration, _tmpDuplicate, _tmpAccept, _tmpAntivirusNotify, _tmpExtras, _tmpArray, _tmpComplete, _tmpDeleteDevice, _tmpDidntFindIt, _tmpAddEntry, _tmpExpireTimeType);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
