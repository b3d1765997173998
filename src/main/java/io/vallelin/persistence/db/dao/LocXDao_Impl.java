/*
 * Stores and reads location records in the SQLite table locx through Room, mapping each LocXEntity
 * field to one of 24 columns in a fixed order. The constructor builds one insert adapter, one
 * delete-by-id adapter and two reusable DELETE statements, all bound to the single RoomDatabase
 * held in __db. Every write runs inside a transaction that commits only if
 * setTransactionSuccessful is reached, so any exception rolls the write back in endTransaction.
 * Every read acquires a pooled RoomSQLiteQuery, binds its arguments, walks a Cursor to build
 * entities column by column, then closes the cursor and releases the query in finally. Filters
 * taking a list or set of values build their IN clause at call time, one placeholder per element,
 * so their SQL text changes with the input size.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.db.entity.LocXEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Silences the unchecked warnings from calling insert and handle on the adapter fields below,
 * which are declared without a type argument but created as LocXEntity adapters.
 */
@SuppressWarnings("unchecked")
public class LocXDao_Impl implements LocXDao {
  /**
   * The one database that every adapter, shared statement and query here runs against; it also
   * supplies the beginTransaction, setTransactionSuccessful and endTransaction calls that each
   * write method wraps itself in.
   */
  private final RoomDatabase __db;

  /**
   * Holds the 24-column INSERT OR REPLACE text and the binder that fills it from an entity;
   * insert, insertForId, insertAll and insertForIds all go through this one adapter.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLocXEntity;

  /**
   * Deletes by primary key only: its binder reads nothing but getId(), so the other fields of the
   * entity passed to delete or deleteAll play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLocXEntity;

  /**
   * Reusable statement for deleting rows before a loc_at cutoff; each call must pair acquire with
   * release so the next call can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocXEntitiesOlderThan;

  /**
   * Reusable statement that removes every row of locx; it takes no arguments, so acquire needs no
   * binding before execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInTable;

  /**
   * Only supplies SQL text and binders here; each adapter and shared statement hands its text over
   * through createQuery when Room compiles it on first use, so nothing touches the database during
   * construction.
   */
  public LocXDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binder for all inserts; the order of the bind calls below must stay in step with the column
    // list in createQuery, since placeholders are matched by position, not by name.
    this.__insertionAdapterOfLocXEntity = new EntityInsertionAdapter<LocXEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indexes: createdAt is 1, id is 3, tech_signals_gzipped is
        // 24. OR REPLACE makes a row that collides with an existing key or unique value replace it
        // instead of failing. nullif(?, 0) turns an id of 0 into NULL before it is written; for
        // example an entity with id 0 binds 0 at index 3 and the row gets NULL there, while an
        // entity with id 42 is written with 42.
        return "INSERT OR REPLACE INTO `locx`(`createdAt`,`day_month_year`,`id`,`lat`,`lng`,`alt`,`horz_acc`,`vert_acc`,`hdng`,`speed`,`loc_at`,`capt_at`,`net`,`bat`,`source`,`bgrnd`,`ipv4`,`ipv4_time`,`ipv6`,`provider`,`wifi_ssid`,`wifi_bssid`,`all_tech_signals_sent`,`tech_signals_gzipped`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocXEntity value) {
        // createdAt is a primitive long, so it is always bound and can never be NULL in the row.
        stmt.bindLong(1, value.getCreatedAt());
        // Checked for null first because bindString does not accept null; the same test guards
        // every optional string column below.
        if (value.getDayMonthYear() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDayMonthYear());
        }
        // Bound as the raw value; mapping 0 to NULL is done by nullif in the SQL text, not here.
        stmt.bindLong(3, value.getId());
        // Latitude and longitude are primitive doubles and are always present in the row.
        stmt.bindDouble(4, value.getLat());
        stmt.bindDouble(5, value.getLng());
        // Boxed optional value: unboxing a null Double into bindDouble would throw, so an absent
        // altitude is stored as NULL instead.
        if (value.getAlt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getAlt());
        }
        // This and the next three columns come from Float fields; they are widened to double when
        // bound and narrowed back to Float when read by the load methods.
        if (value.getHorz_acc() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getHorz_acc());
        }
        if (value.getVert_acc() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getVert_acc());
        }
        if (value.getHdng() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getHdng());
        }
        if (value.getSpeed() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getSpeed());
        }
        // loc_at is the timestamp every time-based query below filters and sorts on; capt_at
        // beside it is a separate primitive long.
        stmt.bindLong(11, value.getLoc_at());
        stmt.bindLong(12, value.getCapt_at());
        if (value.getNet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNet());
        }
        // The int battery value is widened to long for binding and read back with getInt.
        stmt.bindLong(14, value.getBat());
        if (value.getSource() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSource());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.getBgrnd() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getIpv4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIpv4());
        }
        // ipv4_time is primitive, so it is written even when ipv4 itself is null.
        stmt.bindLong(18, value.getIpv4Time());
        if (value.getIpv6() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getIpv6());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getProvider());
        }
        if (value.getWifi_ssid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getWifi_ssid());
        }
        if (value.getWifi_bssid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getWifi_bssid());
        }
        // Same 1/0 encoding as bgrnd; loadLocationsSyncLimit, locXCount and countRows compare this
        // column against a bound 1 or 0, so the encoding must stay as it is.
        final int _tmp_1;
        _tmp_1 = value.getAll_tech_signals_sent() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        // The compressed payload is bound as text, with NULL when the entity holds none.
        if (value.getTech_signals_gzipped() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTech_signals_gzipped());
        }
      }
    };
    // Delete-by-id adapter; an entity that was never stored but carries a matching id still
    // removes the stored row.
    this.__deletionAdapterOfLocXEntity = new EntityDeletionOrUpdateAdapter<LocXEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so an entity whose id is 0 deletes nothing unless some row really
        // has id 0.
        return "DELETE FROM `locx` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocXEntity value) {
        // Only the id is bound; this one placeholder is the whole WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
    // Cutoff delete: the comparison is strict, so a row whose loc_at equals the argument is kept.
    this.__preparedStmtOfDeleteLocXEntitiesOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locx WHERE loc_at < ?";
        return _query;
      }
    };
    // No WHERE clause, so executing it removes every row in the table.
    this.__preparedStmtOfDeleteAllInTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM locx";
        return _query;
      }
    };
  }

  /**
   * Writes one row in its own transaction; if binding or execution throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insert(LocXEntity entity) {
    __db.beginTransaction();
    try {
      // Goes through the OR REPLACE statement, so a conflicting existing row is replaced, not
      // kept.
      __insertionAdapterOfLocXEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as insert but returns the row id reported by the insert for the new row.
   */
  @Override
  public long insertForId(LocXEntity entity) {
    __db.beginTransaction();
    try {
      // The id is captured before the transaction is ended; the return still runs the finally, so
      // the transaction is always closed.
      long _result = __insertionAdapterOfLocXEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every entity inside one transaction, in list order, so a failure part-way leaves none
   * of the list written.
   */
  @Override
  public void insertAll(List<LocXEntity> entities) {
    __db.beginTransaction();
    try {
      // The adapter reuses one statement for the whole list, rebinding it for each element.
      __insertionAdapterOfLocXEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one row id per input entity, in the same order as the input list.
   */
  @Override
  public List<Long> insertForIds(List<LocXEntity> entities) {
    __db.beginTransaction();
    try {
      // Ids are collected while the transaction is still open and only handed back once it has
      // been marked successful.
      List<Long> _result = __insertionAdapterOfLocXEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id equals the entity's id, inside a transaction; an id with no matching
   * row changes nothing.
   */
  @Override
  public void delete(LocXEntity entity) {
    __db.beginTransaction();
    try {
      // handle binds getId() and runs the DELETE once.
      __deletionAdapterOfLocXEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the id delete once for each element inside a single transaction, so an error on any
   * element rolls back all of them.
   */
  @Override
  public void deleteAll(List<LocXEntity> entities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocXEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes rows strictly before the cutoff and returns how many went. Example: rows with loc_at
   * 100, 200 and 300 and beforeThisDate 200 delete only the 100 row and return 1.
   */
  @Override
  public int deleteLocXEntitiesOlderThan(final long beforeThisDate) {
    // The shared statement is acquired and bound before the transaction opens; binding needs no
    // transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocXEntitiesOlderThan.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, beforeThisDate);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows removed, which becomes the method's result.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release runs on every path and after endTransaction, handing the statement back so the
      // next call can reuse it instead of compiling another.
      __preparedStmtOfDeleteLocXEntitiesOlderThan.release(_stmt);
    }
  }

  /**
   * Empties the table in a transaction; the removed-row count is not returned.
   */
  @Override
  public void deleteAllInTable() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInTable.acquire();
    __db.beginTransaction();
    try {
      // The count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInTable.release(_stmt);
    }
  }

  /**
   * Returns every row, newest loc_at first, as fully filled entities; an empty table gives an
   * empty list, not null.
   */
  @Override
  public List<LocXEntity> loadLocationsSync() {
    final String _sql = "SELECT * FROM locx ORDER BY loc_at DESC";
    // Zero bind arguments; RoomSQLiteQuery objects are pooled, which is why the finally below
    // releases this one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor has to be closed on every path, which the finally below does even if mapping a
    // row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before the loop, so each row read is a plain
      // index access; a column missing from the result makes getColumnIndexOrThrow throw before
      // any entity is built.
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      // Sized to the row count up front so the list does not regrow while being filled.
      final List<LocXEntity> _result = new ArrayList<LocXEntity>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last.
      while (_cursor.moveToNext()) {
        final LocXEntity _item;
        _item = new LocXEntity();
        final long _tmpCreatedAt;
        // Primitive columns such as createdAt, id, lat and lng are read without an isNull test;
        // the entity field types leave no null to store.
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        // getString gives null for a NULL cell, so optional string columns need no isNull test.
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        // Optional numeric columns are tested with isNull first because getDouble and getFloat
        // return primitives with no null value; the test keeps an absent altitude null in the
        // entity.
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _item.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          // Read with getFloat, matching the Float field type even though the value was bound with
          // bindDouble.
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _item.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _item.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _item.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _item.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _item.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _item.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _item.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        // Any nonzero integer counts as true, so the 1 written by bind reads back as true and 0 as
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _item.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _item.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _item.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
        // One entity per cursor row, appended in the cursor's order, which is newest loc_at first
        // for this query.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed before the query is returned to the pool; both run whether mapping succeeded
      // or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads the rows whose id is in the given list. Example: ids [5, 9, 12] produce SELECT * FROM
   * locx WHERE id in (?,?,?) with 5, 9 and 12 bound at indexes 1 to 3.
   */
  @Override
  public List<LocXEntity> loadWithIds(List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM locx WHERE id in (");
    final int _inputSize = ids.size();
    // Appends one placeholder per id, comma separated, so the SQL text is built fresh on every
    // call.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the list size because the IN list holds every placeholder in this
    // query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding follows list iteration order starting at index 1; a null element binds NULL, which
    // matches no id because NULL never compares equal in SQL.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      // Same column-by-column mapping as loadLocationsSync; only the SQL and its arguments differ.
      final List<LocXEntity> _result = new ArrayList<LocXEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocXEntity _item_1;
        _item_1 = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item_1.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item_1.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item_1.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _item_1.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _item_1.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _item_1.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _item_1.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _item_1.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item_1.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _item_1.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _item_1.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _item_1.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _item_1.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item_1.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item_1.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item_1.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item_1.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _item_1.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _item_1.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _item_1.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _item_1.setTech_signals_gzipped(_tmpTech_signals_gzipped);
        _result.add(_item_1);
      }
      // The query has no ORDER BY, so the row order is not fixed; duplicate ids in the input still
      // yield each matching row only once.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads rows strictly before the cutoff, with no ORDER BY. Using the same value for this and
   * then deleteLocXEntitiesOlderThan covers the same rows only if nothing is written between the
   * two calls, since each runs on its own.
   */
  @Override
  public List<LocXEntity> loadLocXEntitiesOlderThan(final long olderThanTime) {
    final String _sql = "SELECT * FROM locx WHERE loc_at < ?";
    // One argument: the cutoff bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, olderThanTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      // Mapping below matches loadLocationsSync field for field.
      final List<LocXEntity> _result = new ArrayList<LocXEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocXEntity _item;
        _item = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _item.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _item.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _item.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _item.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _item.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _item.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _item.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _item.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _item.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _item.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _item.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _item.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _item.setTech_signals_gzipped(_tmpTech_signals_gzipped);
        _result.add(_item);
      }
      // Empty list when no row is older than the cutoff.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads rows whose loc_at matches any of the given timestamps, newest first. Example: timestamps
   * {300, 100} produce loc_at IN(?,?) ORDER BY loc_at DESC and return the 300 row before the 100
   * row.
   */
  @Override
  public List<LocXEntity> loadLocXEntities(Set<Long> timeStamps) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Being a Set, the input already holds no duplicate timestamps, so each placeholder carries a
    // distinct value.
    _stringBuilder.append("SELECT * FROM locx WHERE loc_at IN(");
    final int _inputSize = timeStamps.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY loc_at DESC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Set iteration order decides which placeholder each value lands in; that has no effect on the
    // result because IN is unordered and ORDER BY sorts the rows afterwards.
    for (Long _item : timeStamps) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      final List<LocXEntity> _result = new ArrayList<LocXEntity>(_cursor.getCount());
      // Several rows sharing one timestamp are all returned, each as its own entity.
      while (_cursor.moveToNext()) {
        final LocXEntity _item_1;
        _item_1 = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item_1.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item_1.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item_1.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _item_1.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _item_1.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _item_1.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _item_1.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _item_1.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item_1.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _item_1.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _item_1.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _item_1.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _item_1.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item_1.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item_1.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item_1.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item_1.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _item_1.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _item_1.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _item_1.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _item_1.setTech_signals_gzipped(_tmpTech_signals_gzipped);
        _result.add(_item_1);
      }
      // An empty list comes back when no timestamp matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single row by exact loc_at; returns null when no row has that value.
   */
  @Override
  public LocXEntity loadLocXEntity(final long lat_long_time) {
    // LIMIT 1 keeps at most one row; when several rows share the same loc_at they tie under the
    // ORDER BY and only one of them comes back.
    final String _sql = "SELECT * FROM locx WHERE loc_at = ? ORDER BY loc_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lat_long_time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      final LocXEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return in the else
      // branch.
      if(_cursor.moveToFirst()) {
        _result = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _result.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _result.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _result.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _result.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _result.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _result.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _result.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _result.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _result.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _result.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _result.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _result.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _result.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _result.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _result.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _result.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _result.setTech_signals_gzipped(_tmpTech_signals_gzipped);
      } else {
        // Absent row is reported as null rather than an empty entity, so callers must check the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest loc_at, or null when the table is empty.
   */
  @Override
  public LocXEntity loadMostRecentLocXEntity() {
    // DESC with LIMIT 1 picks the largest loc_at without reading the rest of the table into
    // memory.
    final String _sql = "SELECT * FROM locx ORDER BY loc_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      final LocXEntity _result;
      // A single row is mapped with the same steps as the list readers, directly into _result.
      if(_cursor.moveToFirst()) {
        _result = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _result.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _result.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _result.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _result.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _result.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _result.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _result.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _result.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _result.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _result.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _result.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp != 0;
        _result.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _result.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _result.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _result.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _result.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _result.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _result.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_1 != 0;
        _result.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _result.setTech_signals_gzipped(_tmpTech_signals_gzipped);
      } else {
        // Empty table gives null here, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows whose all_tech_signals_sent flag equals allSent, newest first.
   * Example: allSent false and limit 50 return the 50 most recent rows stored with flag 0, or
   * fewer if fewer exist.
   */
  @Override
  public List<LocXEntity> loadLocationsSyncLimit(final int limit, final boolean allSent) {
    final String _sql = "SELECT * FROM locx WHERE all_tech_signals_sent = ? ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is turned into the same 1/0 encoding the insert binder writes, so the comparison
    // matches stored rows.
    _tmp = allSent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // limit fills the second placeholder; SQLite treats a negative LIMIT as no upper bound, and 0
    // returns no rows.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("createdAt");
      final int _cursorIndexOfDayMonthYear = _cursor.getColumnIndexOrThrow("day_month_year");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfHorzAcc = _cursor.getColumnIndexOrThrow("horz_acc");
      final int _cursorIndexOfVertAcc = _cursor.getColumnIndexOrThrow("vert_acc");
      final int _cursorIndexOfHdng = _cursor.getColumnIndexOrThrow("hdng");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("speed");
      final int _cursorIndexOfLocAt = _cursor.getColumnIndexOrThrow("loc_at");
      final int _cursorIndexOfCaptAt = _cursor.getColumnIndexOrThrow("capt_at");
      final int _cursorIndexOfNet = _cursor.getColumnIndexOrThrow("net");
      final int _cursorIndexOfBat = _cursor.getColumnIndexOrThrow("bat");
      final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
      final int _cursorIndexOfBgrnd = _cursor.getColumnIndexOrThrow("bgrnd");
      final int _cursorIndexOfIpv4 = _cursor.getColumnIndexOrThrow("ipv4");
      final int _cursorIndexOfIpv4Time = _cursor.getColumnIndexOrThrow("ipv4_time");
      final int _cursorIndexOfIpv6 = _cursor.getColumnIndexOrThrow("ipv6");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfWifiSsid = _cursor.getColumnIndexOrThrow("wifi_ssid");
      final int _cursorIndexOfWifiBssid = _cursor.getColumnIndexOrThrow("wifi_bssid");
      final int _cursorIndexOfAllTechSignalsSent = _cursor.getColumnIndexOrThrow("all_tech_signals_sent");
      final int _cursorIndexOfTechSignalsGzipped = _cursor.getColumnIndexOrThrow("tech_signals_gzipped");
      // Mapping below matches loadLocationsSync; only local variable names differ.
      final List<LocXEntity> _result = new ArrayList<LocXEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocXEntity _item_1;
        _item_1 = new LocXEntity();
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpDayMonthYear;
        _tmpDayMonthYear = _cursor.getString(_cursorIndexOfDayMonthYear);
        _item_1.setDayMonthYear(_tmpDayMonthYear);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _item_1.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _item_1.setLng(_tmpLng);
        final Double _tmpAlt;
        if (_cursor.isNull(_cursorIndexOfAlt)) {
          _tmpAlt = null;
        } else {
          _tmpAlt = _cursor.getDouble(_cursorIndexOfAlt);
        }
        _item_1.setAlt(_tmpAlt);
        final Float _tmpHorz_acc;
        if (_cursor.isNull(_cursorIndexOfHorzAcc)) {
          _tmpHorz_acc = null;
        } else {
          _tmpHorz_acc = _cursor.getFloat(_cursorIndexOfHorzAcc);
        }
        _item_1.setHorz_acc(_tmpHorz_acc);
        final Float _tmpVert_acc;
        if (_cursor.isNull(_cursorIndexOfVertAcc)) {
          _tmpVert_acc = null;
        } else {
          _tmpVert_acc = _cursor.getFloat(_cursorIndexOfVertAcc);
        }
        _item_1.setVert_acc(_tmpVert_acc);
        final Float _tmpHdng;
        if (_cursor.isNull(_cursorIndexOfHdng)) {
          _tmpHdng = null;
        } else {
          _tmpHdng = _cursor.getFloat(_cursorIndexOfHdng);
        }
        _item_1.setHdng(_tmpHdng);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        _item_1.setSpeed(_tmpSpeed);
        final long _tmpLoc_at;
        _tmpLoc_at = _cursor.getLong(_cursorIndexOfLocAt);
        _item_1.setLoc_at(_tmpLoc_at);
        final long _tmpCapt_at;
        _tmpCapt_at = _cursor.getLong(_cursorIndexOfCaptAt);
        _item_1.setCapt_at(_tmpCapt_at);
        final String _tmpNet;
        _tmpNet = _cursor.getString(_cursorIndexOfNet);
        _item_1.setNet(_tmpNet);
        final int _tmpBat;
        _tmpBat = _cursor.getInt(_cursorIndexOfBat);
        _item_1.setBat(_tmpBat);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item_1.setSource(_tmpSource);
        final boolean _tmpBgrnd;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBgrnd);
        _tmpBgrnd = _tmp_1 != 0;
        _item_1.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item_1.setIpv4(_tmpIpv4);
        final long _tmpIpv4_time;
        _tmpIpv4_time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item_1.setIpv4Time(_tmpIpv4_time);
        final String _tmpIpv6;
        _tmpIpv6 = _cursor.getString(_cursorIndexOfIpv6);
        _item_1.setIpv6(_tmpIpv6);
        final String _tmpProvider;
        _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        _item_1.setProvider(_tmpProvider);
        final String _tmpWifi_ssid;
        _tmpWifi_ssid = _cursor.getString(_cursorIndexOfWifiSsid);
        _item_1.setWifi_ssid(_tmpWifi_ssid);
        final String _tmpWifi_bssid;
        _tmpWifi_bssid = _cursor.getString(_cursorIndexOfWifiBssid);
        _item_1.setWifi_bssid(_tmpWifi_bssid);
        final boolean _tmpAll_tech_signals_sent;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllTechSignalsSent);
        _tmpAll_tech_signals_sent = _tmp_2 != 0;
        _item_1.setAll_tech_signals_sent(_tmpAll_tech_signals_sent);
        final String _tmpTech_signals_gzipped;
        _tmpTech_signals_gzipped = _cursor.getString(_cursorIndexOfTechSignalsGzipped);
        _item_1.setTech_signals_gzipped(_tmpTech_signals_gzipped);
        _result.add(_item_1);
      }
      // Rows come back in descending loc_at order, capped at limit.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every row in the table.
   */
  @Override
  public int countAll() {
    final String _sql = "SELECT COUNT(*) FROM locx";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) returns exactly one row even for an empty table, so an empty table gives 0
      // through the first branch and the else is only a fallback.
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column the COUNT query produces.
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
   * Counts rows whose flag matches allSent, using the same 1/0 encoding as the insert binder.
   */
  @Override
  public int locXCount(final boolean allSent) {
    final String _sql = "SELECT COUNT(*) FROM locx WHERE all_tech_signals_sent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = allSent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Example: three rows stored with flag 1 and two with flag 0 give 3 for allSent true and 2
        // for false.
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
   * Runs the same SQL as locXCount with the same binding, so both return the same number for the
   * same argument.
   */
  @Override
  public int countRows(final boolean allSent) {
    final String _sql = "SELECT COUNT(*) FROM locx WHERE all_tech_signals_sent = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = allSent ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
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
   * Counts rows matching both a source and a day string. Example: source "gps" and day
   * "01-02-2020" count the rows holding exactly those two values.
   */
  @Override
  public int countForSourceAndDay(final String source, final String dayMonthYear) {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) FROM locx WHERE source = ? AND day_month_year = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and = NULL is never true in SQL, so passing null for either
    // value returns 0 even if rows hold NULL in that column.
    if (source == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, source);
    }
    // The day string goes to the second placeholder; the comparison is exact text equality.
    _argIndex = 2;
    if (dayMonthYear == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dayMonthYear);
    }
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
   * Sets ipv4 and ipv4_time on every row whose id is listed. Example: ids [4, 7] give UPDATE locx
   * SET ipv4 = ?, ipv4_time = ? WHERE id in (?,?), with the ids bound at indexes 3 and 4.
   */
  @Override
  public void updateEntitiesWithIpv4(List<Long> ids, String ipv4, long ipv4Time) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE locx SET ipv4 = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", ipv4_time = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    final int _inputSize = ids.size();
    // One placeholder per id, so the statement text depends on the list size.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than shared, because the SQL text changes with the number
    // of ids.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null ipv4 clears the column to NULL on the matched rows.
    if (ipv4 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ipv4);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ipv4Time);
    // Ids start at index 3, right after the two SET values; changing the SET list would shift this
    // starting index.
    _argIndex = 3;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is built and bound outside the transaction; only its execution runs inside, so
    // a failure rolls back the update.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; listed ids with no matching row are skipped without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites six columns on every row whose id is listed and leaves all other columns as they
   * are.
   */
  @Override
  public void updateEntitiesWithValues(List<Long> ids, String ipv6, String wifiSsid,
      String wifiBssid, int bat, String net, boolean bgrnd) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE locx SET ipv6 = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", wifi_ssid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", wifi_bssid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", bat = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", net = ");
    _stringBuilder.append("?");
    _stringBuilder.append(", bgrnd = ");
    _stringBuilder.append("?");
    // SET placeholders take indexes 1 to 6, so the id list begins at index 7.
    _stringBuilder.append(" WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each nullable string binds NULL when absent, clearing that column on the matched rows
    // instead of leaving the old value.
    if (ipv6 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ipv6);
    }
    _argIndex = 2;
    if (wifiSsid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wifiSsid);
    }
    _argIndex = 3;
    if (wifiBssid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wifiBssid);
    }
    _argIndex = 4;
    // Battery level widened from int to long for binding.
    _stmt.bindLong(_argIndex, bat);
    _argIndex = 5;
    if (net == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, net);
    }
    _argIndex = 6;
    final int _tmp;
    // Same 1/0 boolean encoding the insert binder uses for bgrnd.
    _tmp = bgrnd ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Ids start at 7; with two ids they take indexes 7 and 8, for eight arguments in all.
    _argIndex = 7;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only execution runs in the transaction; building and binding happened above.
    __db.beginTransaction();
    try {
      // The count of updated rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
