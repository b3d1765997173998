/*
 * Stores, reads and prunes app-info event rows in the app_info_event_entity table of a Room
 * database, mapping each row to an AppInfoEventEntity and back. Writes go through insert and
 * delete adapters or shared statements built once in the constructor. Each write method opens a
 * transaction, runs its statement, marks the transaction successful and ends it in a finally
 * block, so a thrown exception rolls the change back. Reads build a RoomSQLiteQuery, bind its
 * arguments and look up column positions by name. They then copy every column into a fresh entity,
 * converting the two permission lists through StringListTypeConverter and the sent and android_x
 * flags between boolean and 0/1 integers. Every cursor and query is closed or released in a
 * finally block.
 */
package io.vallelin.tracking.core.events.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.tracking.core.events.db.converters.StringListTypeConverter;
import io.vallelin.tracking.core.events.db.entity.AppInfoEventEntity;
import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract AppInfoEventDao against one RoomDatabase. The adapters and statements it
 * holds are final fields, created in the constructor and reused by every call.
 */
@SuppressWarnings("unchecked")
public class AppInfoEventDao_Impl extends AppInfoEventDao {
  /**
   * Database that every method queries and whose transaction calls bracket each write; all
   * adapters and statements below are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter whose statement uses INSERT OR IGNORE: a row that clashes with an existing key
   * or unique constraint is skipped, and the existing row stays unchanged.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppInfoEventEntity;

  /**
   * Second insert adapter with the same column list and bindings but INSERT OR REPLACE, so a
   * clashing existing row is deleted and the new one is written in its place; only the
   * insertOrReplace overloads use it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppInfoEventEntity_1;

  /**
   * Deletes by id alone, so only getId() of the passed entity matters; the entity's other fields
   * may differ from the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<AppInfoEventEntity> __deletionAdapterOfAppInfoEventEntity;

  /**
   * Statement that empties the table. acquire hands out a compiled statement and release returns
   * it for reuse, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  /**
   * UPDATE of the sent flag for one id; its placeholders take the flag first and the id second.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSent;

  /**
   * Delete of rows whose created_at is strictly below the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRowsCreatedAtBefore;

  /**
   * Delete of rows whose year_month_day is strictly below the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEventsOlderThan;

  /**
   * Only builds the adapters and statements; no SQL runs here, and each SQL string is supplied
   * when needed through createQuery.
   */
  public AppInfoEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfoEventEntity = new EntityInsertionAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        // The eighteen columns are bound by position in bind below, so adding, removing or
        // reordering a column means changing both lists together. The id placeholder is wrapped in
        // nullif(?, 0): an id of 0 is written as NULL and any other id as itself, e.g. 0 becomes
        // NULL while 42 stays 42. An entity whose id is still 0 therefore leaves the value to the
        // column's definition; for an integer primary key, SQLite assigns a new rowid.
        return "INSERT OR IGNORE INTO `app_info_event_entity`(`os_version_int`,`os_version_string`,`min_sdk_version`,`target_sdk_version`,`permissions_granted`,`permissions_denied`,`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`source`,`sent`,`id`,`unique_id`,`model`,`manufacturer`,`android_x`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        // Each bind index matches the position of its column in the INSERT list above, starting at
        // 1.
        stmt.bindLong(1, value.getOsVersionInt());
        // Nullable strings are bound as SQL NULL, because bindString is never handed a null.
        if (value.getOsVersionString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOsVersionString());
        }
        stmt.bindLong(3, value.getMinSdkVersion());
        stmt.bindLong(4, value.getTargetSdkVersion());
        final String _tmp;
        // The granted permission list is stored as one string produced by StringListTypeConverter;
        // a null string from the converter is stored as SQL NULL.
        _tmp = StringListTypeConverter.typeListToString(value.getPermissionsGranted());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringListTypeConverter.typeListToString(value.getPermissionsDenied());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // created_at is bound as a long; deleteRowsCreatedAtBefore and the newest-first readers
        // compare against this value.
        stmt.bindLong(7, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        stmt.bindLong(9, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYearMonthDay());
        }
        stmt.bindLong(11, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp_2;
        // SQLite has no boolean type, so sent is stored as 1 for true and 0 for false; the readers
        // treat any nonzero value as true.
        _tmp_2 = value.getSent() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // The raw id is bound here, and the nullif in the SQL turns 0 into NULL.
        stmt.bindLong(14, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getManufacturer());
        }
        final int _tmp_3;
        // android_x uses the same 1/0 encoding as sent.
        _tmp_3 = value.getAndroidX() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    this.__insertionAdapterOfAppInfoEventEntity_1 = new EntityInsertionAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Same column list and placeholder order as the ignore adapter, differing only in the
        // conflict clause; keep both bind bodies in step when the entity changes.
        return "INSERT OR REPLACE INTO `app_info_event_entity`(`os_version_int`,`os_version_string`,`min_sdk_version`,`target_sdk_version`,`permissions_granted`,`permissions_denied`,`created_at`,`event_name`,`duration_millis`,`year_month_day`,`total`,`source`,`sent`,`id`,`unique_id`,`model`,`manufacturer`,`android_x`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        stmt.bindLong(1, value.getOsVersionInt());
        if (value.getOsVersionString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOsVersionString());
        }
        stmt.bindLong(3, value.getMinSdkVersion());
        stmt.bindLong(4, value.getTargetSdkVersion());
        final String _tmp;
        _tmp = StringListTypeConverter.typeListToString(value.getPermissionsGranted());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = StringListTypeConverter.typeListToString(value.getPermissionsDenied());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        stmt.bindLong(7, value.getCreatedAt());
        if (value.getEventName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventName());
        }
        stmt.bindLong(9, value.getDurationMillis());
        if (value.getYearMonthDay() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getYearMonthDay());
        }
        stmt.bindLong(11, value.getTotal());
        if (value.getSource() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSource());
        }
        final int _tmp_2;
        _tmp_2 = value.getSent() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        stmt.bindLong(14, value.getId());
        if (value.getUniqueId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUniqueId());
        }
        if (value.getModel() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getModel());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getManufacturer());
        }
        final int _tmp_3;
        _tmp_3 = value.getAndroidX() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
      }
    };
    this.__deletionAdapterOfAppInfoEventEntity = new EntityDeletionOrUpdateAdapter<AppInfoEventEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_info_event_entity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfoEventEntity value) {
        // Only the id is bound; an id with no stored row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row but keeps the table and its schema.
        final String _query = "DELETE FROM app_info_event_entity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE app_info_event_entity SET sent = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRowsCreatedAtBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info_event_entity WHERE created_at < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEventsOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info_event_entity WHERE year_month_day < ?";
        return _query;
      }
    };
  }

  @Override
  public void clearTable() {
    // The statement is acquired before the transaction and released after the transaction ends, in
    // the finally block, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction is what makes endTransaction commit; if
      // executeUpdateDelete throws, this line is skipped and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  /**
   * Returns the number of rows by reading the single COUNT(*) value from the first cursor row. The
   * 0 fallback covers a cursor with no row; COUNT(*) itself already yields 0 for an empty table.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM app_info_event_entity";
    // The second argument of acquire is the number of bind arguments, 0 here because the SQL has
    // no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally happens even when reading throws,
      // which returns the RoomSQLiteQuery to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same COUNT(*) query as count, so both return the same number for the same table
   * state.
   */
  @Override
  public int countTotalInTable() {
    final String _sql = "SELECT COUNT(*) FROM app_info_event_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes rows whose year_month_day sorts before date and returns how many were removed. The
   * comparison follows SQLite's rules for the stored type. For text values it compares character
   * by character, so it matches chronological order only if every value uses the same fixed-width,
   * most-significant-first layout.
   */
  @Override
  public int deleteEventsOlderThan(String date) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventsOlderThan.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null date is bound as NULL. Because year_month_day < NULL is never true in SQL, nothing
      // is deleted and 0 is returned.
      if (date == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, date);
      }
      // executeUpdateDelete returns the number of rows the DELETE removed, and that number becomes
      // the method's result once the transaction is marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEventsOlderThan.release(_stmt);
    }
  }

  /**
   * Deletes rows with created_at strictly less than createdAt and returns the count. For example,
   * with createdAt 1000 a row at 999 is removed and a row at exactly 1000 is kept.
   */
  @Override
  public int deleteRowsCreatedAtBefore(long createdAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRowsCreatedAtBefore.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, createdAt);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRowsCreatedAtBefore.release(_stmt);
    }
  }

  /**
   * Delegates to getById_2, so both return the same row, or null.
   */
  @Override
  public AppInfoEventEntity getById(long id) {
    return getById_2(id);
  }

  /**
   * Fetches every row whose id appears in ids. The IN list gets one placeholder per element, so
   * three ids give IN (?,?,?) bound at positions 1 to 3. Duplicate ids still match each row once,
   * and rows come back in the order SQLite produces them, not in the order of ids.
   */
  @Override
  public List<AppInfoEventEntity> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM app_info_event_entity WHERE id IN (");
    // ids must not be null, since size() is called on it directly.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The bind count equals the number of ids, because the query has no other placeholders.
    final int _statementSize = _inputSize + 0;
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL; id IN (NULL) never matches, so that element contributes
      // no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, for instance after a schema change that this
      // mapping does not follow.
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      // Capacity is preset to the cursor's row count, which is exactly the number of entities the
      // loop adds.
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item_1;
        _item_1 = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item_1.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item_1.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item_1.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item_1.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPermissionsGranted);
        // The stored permission string is turned back into a list by the same converter that
        // encoded it on insert.
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_tmp);
        _item_1.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPermissionsDenied);
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_tmp_1);
        _item_1.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        // created_at is read with getLong, matching the bindLong used on insert, so the full
        // timestamp range survives the round trip.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item_1.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item_1.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item_1.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item_1.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSent);
        // Any nonzero stored value reads as true, matching the 1/0 written by the insert adapters.
        _tmpSent = _tmp_2 != 0;
        _item_1.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item_1.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item_1.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item_1.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_3 != 0;
        _item_1.setAndroidX(_tmpAndroidX);
        // One new entity is added per cursor row, so the list size equals the number of matched
        // rows.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most min rows, newest created_at first, because the parameter is bound as the
   * LIMIT. A value of 5 yields the five latest rows and 0 an empty list, while SQLite treats a
   * negative LIMIT as no limit. Rows sharing a created_at value have no defined order among
   * themselves.
   */
  @Override
  public List<AppInfoEventEntity> loadAppInfoEventEntities(long min) {
    final String _sql = "SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT ?";
    // One bind argument, the row cap.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, min);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item;
        _item = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPermissionsGranted);
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_tmp);
        _item.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPermissionsDenied);
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_tmp_1);
        _item.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_2 != 0;
        _item.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_3 != 0;
        _item.setAndroidX(_tmpAndroidX);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest created_at, or null when the table is empty. If several rows
   * share that value, the query does not define which one comes back.
   */
  @Override
  public AppInfoEventEntity loadAppInfoEventEntity() {
    final String _sql = "SELECT * FROM app_info_event_entity ORDER BY created_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final AppInfoEventEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null branch.
      if(_cursor.moveToFirst()) {
        // Every column is copied into a fresh entity; no instance is shared between calls.
        _result = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _result.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _result.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _result.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _result.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPermissionsGranted);
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_tmp);
        _result.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPermissionsDenied);
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_tmp_1);
        _result.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_2 != 0;
        _result.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_3 != 0;
        _result.setAndroidX(_tmpAndroidX);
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
   * Runs the superclass implementation inside one transaction, so any database calls it makes
   * commit together or, if it throws, roll back together.
   */
  @Override
  public List<IdContract> loadEventsWithLimit(long min) {
    __db.beginTransaction();
    try {
      final List<IdContract> _result = super.loadEventsWithLimit(min);
      // Reached only if the superclass call returned normally; otherwise endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose sent column equals the passed flag: false selects rows stored with 0,
   * and true selects rows stored with 1.
   */
  @Override
  public List<AppInfoEventEntity> loadUnsentAppInfoEvents(boolean sent) {
    final String _sql = "SELECT * FROM app_info_event_entity WHERE sent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The flag is encoded as 1/0 to match how the insert adapters stored it.
    _tmp = sent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final List<AppInfoEventEntity> _result = new ArrayList<AppInfoEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppInfoEventEntity _item;
        _item = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _item.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _item.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _item.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _item.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        final String _tmp_1;
        // The temporaries here are numbered one higher than in the other readers, because _tmp
        // already holds the bound flag.
        _tmp_1 = _cursor.getString(_cursorIndexOfPermissionsGranted);
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_tmp_1);
        _item.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPermissionsDenied);
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_tmp_2);
        _item.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _item.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _item.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _item.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_3 != 0;
        _item.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _item.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _item.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _item.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_4 != 0;
        _item.setAndroidX(_tmpAndroidX);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets sent on the row with eventId and returns the number of rows changed, which is 0 when no
   * row has that id.
   */
  @Override
  public int updateSent(long eventId, boolean sent) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSent.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = sent ? 1 : 0;
      // The flag fills the first placeholder (SET sent = ?) and the id fills the second (WHERE id
      // = ?); swapping the indexes would write the id into sent.
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, eventId);
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is returned in finally so the next updateSent call can reuse it, even
      // after a failure.
      __preparedStmtOfUpdateSent.release(_stmt);
    }
  }

  /**
   * Deletes the stored row with this entity's id inside a transaction; the adapter's affected-row
   * count is not returned.
   */
  @Override
  public void delete(AppInfoEventEntity appInfoEventEntity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppInfoEventEntity.handle(appInfoEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the single row with the given id, or null if none exists; LIMIT 1 stops after the first
   * match.
   */
  public AppInfoEventEntity getById_2(long id) {
    final String _sql = "SELECT * FROM app_info_event_entity WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfOsVersionInt = _cursor.getColumnIndexOrThrow("os_version_int");
      final int _cursorIndexOfOsVersionString = _cursor.getColumnIndexOrThrow("os_version_string");
      final int _cursorIndexOfMinSdkVersion = _cursor.getColumnIndexOrThrow("min_sdk_version");
      final int _cursorIndexOfTargetSdkVersion = _cursor.getColumnIndexOrThrow("target_sdk_version");
      final int _cursorIndexOfPermissionsGranted = _cursor.getColumnIndexOrThrow("permissions_granted");
      final int _cursorIndexOfPermissionsDenied = _cursor.getColumnIndexOrThrow("permissions_denied");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfEventName = _cursor.getColumnIndexOrThrow("event_name");
      final int _cursorIndexOfDurationMillis = _cursor.getColumnIndexOrThrow("duration_millis");
      final int _cursorIndexOfYearMonthDay = _cursor.getColumnIndexOrThrow("year_month_day");
      final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfSent = _cursor.getColumnIndexOrThrow("sent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUniqueId = _cursor.getColumnIndexOrThrow("unique_id");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfManufacturer = _cursor.getColumnIndexOrThrow("manufacturer");
      final int _cursorIndexOfAndroidX = _cursor.getColumnIndexOrThrow("android_x");
      final AppInfoEventEntity _result;
      // An empty result skips the mapping and leaves _result null, which is returned as is.
      if(_cursor.moveToFirst()) {
        _result = new AppInfoEventEntity();
        final int _tmpOsVersionInt;
        _tmpOsVersionInt = _cursor.getInt(_cursorIndexOfOsVersionInt);
        _result.setOsVersionInt(_tmpOsVersionInt);
        final String _tmpOsVersionString;
        _tmpOsVersionString = _cursor.getString(_cursorIndexOfOsVersionString);
        _result.setOsVersionString(_tmpOsVersionString);
        final int _tmpMinSdkVersion;
        _tmpMinSdkVersion = _cursor.getInt(_cursorIndexOfMinSdkVersion);
        _result.setMinSdkVersion(_tmpMinSdkVersion);
        final int _tmpTargetSdkVersion;
        _tmpTargetSdkVersion = _cursor.getInt(_cursorIndexOfTargetSdkVersion);
        _result.setTargetSdkVersion(_tmpTargetSdkVersion);
        final List<String> _tmpPermissionsGranted;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfPermissionsGranted);
        _tmpPermissionsGranted = StringListTypeConverter.stringToTypeList(_tmp);
        _result.setPermissionsGranted(_tmpPermissionsGranted);
        final List<String> _tmpPermissionsDenied;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfPermissionsDenied);
        _tmpPermissionsDenied = StringListTypeConverter.stringToTypeList(_tmp_1);
        _result.setPermissionsDenied(_tmpPermissionsDenied);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _result.setEventName(_tmpEventName);
        final long _tmpDurationMillis;
        _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
        _result.setDurationMillis(_tmpDurationMillis);
        final String _tmpYearMonthDay;
        _tmpYearMonthDay = _cursor.getString(_cursorIndexOfYearMonthDay);
        _result.setYearMonthDay(_tmpYearMonthDay);
        final int _tmpTotal;
        _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
        _result.setTotal(_tmpTotal);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpSent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSent);
        _tmpSent = _tmp_2 != 0;
        _result.setSent(_tmpSent);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpUniqueId;
        _tmpUniqueId = _cursor.getString(_cursorIndexOfUniqueId);
        _result.setUniqueId(_tmpUniqueId);
        final String _tmpModel;
        _tmpModel = _cursor.getString(_cursorIndexOfModel);
        _result.setModel(_tmpModel);
        final String _tmpManufacturer;
        _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
        _result.setManufacturer(_tmpManufacturer);
        final boolean _tmpAndroidX;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAndroidX);
        _tmpAndroidX = _tmp_3 != 0;
        _result.setAndroidX(_tmpAndroidX);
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
   * Inserts one entity through the OR IGNORE adapter inside a transaction. A conflicting row
   * leaves the table unchanged, and the conflict throws no exception.
   */
  @Override
  public void insertOrIgnore(AppInfoEventEntity appInfoEventEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity.insert(appInfoEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one entity through the OR REPLACE adapter; a conflicting existing row is removed and
   * this entity is written in its place.
   */
  @Override
  public void insertOrReplace(AppInfoEventEntity appInfoEventEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity_1.insert(appInfoEventEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by id within one transaction, so if any delete throws, none of the
   * deletions in the list are kept.
   */
  @Override
  public void delete(List<? extends AppInfoEventEntity> appInfoEventEntities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAppInfoEventEntity.handleMultiple(appInfoEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction, each with OR IGNORE semantics; conflicting entries
   * are skipped while the rest are inserted.
   */
  @Override
  public void insertOrIgnore(List<? extends AppInfoEventEntity> appInfoEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity.insert(appInfoEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all entities in one transaction with OR REPLACE semantics. If two list entries share a
   * key, the later one is the one stored, since it replaces the earlier.
   */
  @Override
  public void insertOrReplace(List<? extends AppInfoEventEntity> appInfoEventEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppInfoEventEntity_1.insert(appInfoEventEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
