/*
 * Maps VisualLocXEntity objects to rows of the SQLite table visual_locx and back, through a Room
 * database handle. Writes use two adapters built once in the constructor: an insert-or-replace
 * that binds all 24 columns in a fixed order, and a delete keyed on id. The public write methods
 * wrap each adapter call in a transaction. Most row-loading reads come in pairs: a synchronous
 * form runs its query once, and a LiveData form reruns the same bound query whenever the table is
 * invalidated. Both forms turn each cursor row into a new entity with the same column-by-column
 * mapping. Pooled query statements are released right after a synchronous read, but a LiveData
 * holds its statement until that LiveData is finalized.
 */
package io.vallelin.persistence.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.vallelin.persistence.db.entity.VisualLocXEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO implementation for the visual_locx table. Every query names that table directly, so
 * renaming it or any of its columns means changing the SQL text, the bind indices and the
 * column-name lookups together.
 */
public class VisualLocXDao_Impl implements VisualLocXDao {
  /**
   * Database handle shared by every method here. It supplies transactions, runs cursor queries,
   * and owns the invalidation tracker that the LiveData reads subscribe to.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO and reused for each insert. It compiles the INSERT OR REPLACE statement and
   * fills its 24 parameters from an entity through bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVisualLocXEntity;

  /**
   * Built once per DAO and reused for each delete. It removes rows by primary id only, so every
   * other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVisualLocXEntity;

  /**
   * Creates both adapters eagerly from the given database. An instance is therefore only usable
   * with the database it was built with, and the adapters cannot be swapped out later.
   */
  public VisualLocXDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs a SQL template (createQuery) with a binder (bind). The parameter
    // positions in bind must follow the column order written in the template exactly.
    this.__insertionAdapterOfVisualLocXEntity = new EntityInsertionAdapter<VisualLocXEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint replaces the existing row
        // instead of failing the insert. The id parameter is wrapped in nullif(?, 0), so an entity
        // whose id is 0 reaches the table with a NULL id and the database chooses the id. For
        // example, id 0 is stored as NULL, while id 42 is stored as 42 and overwrites any row
        // already holding 42.
        return "INSERT OR REPLACE INTO `visual_locx`(`createdAt`,`day_month_year`,`id`,`lat`,`lng`,`alt`,`horz_acc`,`vert_acc`,`hdng`,`speed`,`loc_at`,`capt_at`,`net`,`bat`,`source`,`bgrnd`,`ipv4`,`ipv4_time`,`ipv6`,`provider`,`wifi_ssid`,`wifi_bssid`,`all_tech_signals_sent`,`tech_signals_gzipped`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualLocXEntity value) {
        // Positions follow the column list: 1 createdAt, 2 day_month_year, 3 id, and so on up to
        // 24 tech_signals_gzipped. Swapping two bind calls writes values into the wrong columns
        // without any error when both columns accept the same storage type.
        stmt.bindLong(1, value.getCreatedAt());
        // Nullable fields are checked first and written as SQL NULL. Calling bindString on a null
        // reference would fail, so each nullable field needs this branch.
        if (value.getDayMonthYear() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDayMonthYear());
        }
        // The raw id goes into the third parameter. The nullif wrapper in the SQL, not this code,
        // turns 0 into NULL.
        stmt.bindLong(3, value.getId());
        // lat and lng are read as primitives and bound with no null branch, so these columns
        // always receive a number.
        stmt.bindDouble(4, value.getLat());
        stmt.bindDouble(5, value.getLng());
        // alt is a boxed Double and may be absent. A null altitude is stored as NULL rather than
        // 0, which keeps "unknown" distinct from sea level on read-back.
        if (value.getAlt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getAlt());
        }
        // horz_acc, vert_acc, hdng and speed are boxed floats widened to double when bound. For
        // example, 3.7f is stored as 3.700000047683716 and turns back into 3.7f when the reads
        // narrow it with getFloat.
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
        // loc_at and capt_at are primitive longs bound without a null branch. loc_at is the column
        // that every range, ordering and IN query in this DAO filters or sorts on.
        stmt.bindLong(11, value.getLoc_at());
        stmt.bindLong(12, value.getCapt_at());
        if (value.getNet() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getNet());
        }
        // bat is an int widened to a long for binding. Because it is a primitive, it is never
        // written as NULL.
        stmt.bindLong(14, value.getBat());
        if (value.getSource() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSource());
        }
        final int _tmp;
        // SQLite has no boolean storage type here, so true is written as 1 and false as 0. The
        // reads decode this column with a != 0 test.
        _tmp = value.getBgrnd() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getIpv4() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getIpv4());
        }
        // ipv4_time is a primitive long, so it is always stored, even when the ipv4 string next to
        // it is null.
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
        final int _tmp_1;
        // Encoded the same way as bgrnd: 1 for true and 0 for false in position 23.
        _tmp_1 = value.getAll_tech_signals_sent() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        // The last parameter, position 24. It is bound as a string, or as NULL when absent. Its
        // content is stored exactly as the entity holds it.
        if (value.getTech_signals_gzipped() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTech_signals_gzipped());
        }
      }
    };
    // The deletion adapter binds only the id. Passing an entity whose id matches no row deletes
    // nothing and does not throw.
    this.__deletionAdapterOfVisualLocXEntity = new EntityDeletionOrUpdateAdapter<VisualLocXEntity>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on id alone. An entity that was never inserted still carries id
        // 0 and removes a row only if one has id 0.
        return "DELETE FROM `visual_locx` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VisualLocXEntity value) {
        // Only this single parameter is bound. The other fields of value may hold anything without
        // changing which row is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Inserts every entity of the list inside one transaction. Each entity goes through the same OR
   * REPLACE statement, so a later item with the same id as an earlier one replaces that earlier
   * row.
   */
  @Override
  public void insertAll(List<VisualLocXEntity> visualLocXEntities) {
    // The transaction is opened before any statement runs. If the insert throws part way through,
    // the rows already written in this call roll back together.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisualLocXEntity.insert(visualLocXEntities);
      // Marks success only after the insert call returns. An exception skips this line, and
      // endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure so the transaction is always closed. It commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  /**
   * Single-entity form of insertAll, using the same transaction pattern and the same OR REPLACE
   * statement.
   */
  @Override
  public void insert(VisualLocXEntity visualLocXEntity) {
    __db.beginTransaction();
    try {
      // The insert adapter binds this entity through the bind method above and executes it once.
      __insertionAdapterOfVisualLocXEntity.insert(visualLocXEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the listed entities by id in one transaction. Either all matching rows go, or, if a
   * delete throws, none of them do.
   */
  @Override
  public void deleteAll(List<VisualLocXEntity> list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per element. An empty list commits a transaction that
      // changes nothing.
      __deletionAdapterOfVisualLocXEntity.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id equals the entity's id, inside its own transaction.
   */
  @Override
  public void delete(VisualLocXEntity visualLocXEntity) {
    __db.beginTransaction();
    try {
      // Uses the same id-only binding as deleteAll. The other entity fields do not take part in
      // the match.
      __deletionAdapterOfVisualLocXEntity.handle(visualLocXEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the total row count of visual_locx, with no filter.
   */
  @Override
  public int countVisualLocXEntities() {
    final String _sql = "SELECT COUNT(*) FROM visual_locx";
    // acquire takes a pooled query object sized for 0 arguments. The finally block must release
    // it, or the pooled object is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query yields its value in the first row. The 0 fallback covers a cursor that
      // has no row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor closes before the statement is released, so the statement is not handed back
      // while its cursor is still in use.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of loadLocationsWithDatesBetween. The returned LiveData reruns the same
   * bounded query each time visual_locx changes.
   */
  @Override
  public LiveData<List<VisualLocXEntity>> loadLiveLocationsWithDatesBetween(long startTime,
      long endTime, int limit) {
    // Both bounds are inclusive. With startTime 100 and endTime 200, rows at loc_at 100 and at 200
    // are returned. If startTime is greater than endTime, no row matches. There is no ORDER BY, so
    // the row order is whatever SQLite produces.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at >= ? AND loc_at <= ? LIMIT ?";
    // The statement is bound once, here, and reused by every later compute. The bound values
    // cannot change for the life of this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Indices follow the ? order in the SQL: 1 is startTime, 2 is endTime, 3 is limit. The int
    // limit is widened to a long for binding.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // ComputableLiveData calls compute to produce the value and calls it again after invalidate().
    // Each call builds a fresh list from a new query.
    return new ComputableLiveData<List<VisualLocXEntity>>() {
      // Held in a field because the tracker keeps only a weak reference to it. Without this field
      // the observer could be collected, and table changes would stop refreshing the LiveData.
      private Observer _observer;

      @Override
      protected List<VisualLocXEntity> compute() {
        // Registration happens lazily on the first compute and only once per LiveData. Later
        // computes find _observer already set and skip this block.
        if (_observer == null) {
          _observer = new Observer("visual_locx") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The observer is added weakly, so the tracker does not keep this LiveData alive. The
          // subscription lasts only as long as the _observer field is reachable.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the shared, pre-bound statement. A new cursor is opened for each compute and closed
        // in the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a named
          // column.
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
          // The list is presized to the cursor's row count. With LIMIT 5 and only 3 matching rows,
          // the capacity is 3.
          final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so each row, including the first, is visited
          // exactly once. A cursor with no rows yields an empty list, not null.
          while(_cursor.moveToNext()) {
            final VisualLocXEntity _item;
            _item = new VisualLocXEntity();
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            _item.setCreatedAt(_tmpCreatedAt);
            final String _tmpDayMonthYear;
            // String columns are passed to the setter without a null check. A NULL day_month_year
            // is passed on as whatever getString returns for NULL.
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
            // isNull is checked before getDouble so that a NULL altitude becomes a null Double
            // rather than a number.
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
              // getFloat narrows the stored double back to a float. This undoes the widening done
              // by bind for the four accuracy, heading and speed columns.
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
            // bat is read as a primitive int with no NULL check, mirroring the write side, which
            // never stores NULL here.
            _tmpBat = _cursor.getInt(_cursorIndexOfBat);
            _item.setBat(_tmpBat);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final boolean _tmpBgrnd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBgrnd);
            // Any non-zero stored value reads as true. For example, 1 and 2 both give true, and
            // only 0 gives false.
            _tmpBgrnd = _tmp != 0;
            _item.setBgrnd(_tmpBgrnd);
            final String _tmpIpv4;
            _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
            _item.setIpv4(_tmpIpv4);
            final long _tmpIpv4Time;
            _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
            _item.setIpv4Time(_tmpIpv4Time);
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
          return _result;
        } finally {
          // Only the cursor is closed after each compute. The statement must survive for the next
          // recompute, so it is not released here.
          _cursor.close();
        }
      }

      // The statement is released when the ComputableLiveData is garbage-collected. Until then it
      // stays bound and ready for every recompute triggered by invalidation.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot form of the inclusive loc_at range query. It runs on the calling thread and returns a
   * plain list.
   */
  @Override
  public List<VisualLocXEntity> loadLocationsWithDatesBetween(long startTime, long endTime,
      int limit) {
    // Same text and bounds as the LiveData variant: start and end are both inclusive, LIMIT caps
    // the row count, and the row order is left to SQLite.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at >= ? AND loc_at <= ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    // The query runs immediately on the caller's thread. Unlike the LiveData variant, nothing here
    // refreshes the result later.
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
      // Presized to the matched row count, capped by LIMIT. A limit of 0 gives an empty list.
      final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisualLocXEntity _item;
        _item = new VisualLocXEntity();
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
        // Nullable altitude again: a NULL column maps to a null Double, and any stored number is
        // read as a double.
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
          // Read as a float, so a value stored from 3.7f comes back as 3.7f, not as its widened
          // double form.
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
        // Decodes the 0/1 flag written by bind. A non-zero value sets the flag to true.
        _tmpBgrnd = _tmp != 0;
        _item.setBgrnd(_tmpBgrnd);
        final String _tmpIpv4;
        _tmpIpv4 = _cursor.getString(_cursorIndexOfIpv4);
        _item.setIpv4(_tmpIpv4);
        final long _tmpIpv4Time;
        _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item.setIpv4Time(_tmpIpv4Time);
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
      return _result;
    } finally {
      // The cursor closes first, then the statement is released back to the pool. This is the
      // opposite of the LiveData variants, which keep their statement.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable form of loadVisualLocXEntities. It publishes the newest rows by loc_at and
   * recomputes on every change to visual_locx.
   */
  @Override
  public LiveData<List<VisualLocXEntity>> loadLiveVisualLocXEntities(long limit) {
    // Rows are sorted newest loc_at first, then cut to limit. With rows at 10, 20 and 30 and limit
    // 2, the result is the rows at 30 and 20. Rows with equal loc_at have no defined order among
    // themselves.
    final String _sql = "SELECT * FROM visual_locx ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single parameter: the long limit goes straight into the LIMIT slot.
    _statement.bindLong(_argIndex, limit);
    // Each compute returns a new list. Any list an observer already received is not modified by
    // later table changes.
    return new ComputableLiveData<List<VisualLocXEntity>>() {
      private Observer _observer;

      @Override
      protected List<VisualLocXEntity> compute() {
        // Lazily subscribes to visual_locx on the first compute. The field check prevents adding a
        // second observer on later computes.
        if (_observer == null) {
          _observer = new Observer("visual_locx") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Reuses the statement bound above. Only the cursor is new for each recompute.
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
          // Capacity comes from the row count after LIMIT, so it is never larger than limit when
          // limit is positive.
          final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisualLocXEntity _item;
            _item = new VisualLocXEntity();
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
            final long _tmpIpv4Time;
            _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
            _item.setIpv4Time(_tmpIpv4Time);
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
          return _result;
        } finally {
          // The cursor is closed on both success and exception. The statement stays open for the
          // next recompute.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only at finalization, tying its lifetime to this LiveData.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot newest-first query. It returns up to limit entities sorted by loc_at descending.
   */
  @Override
  public List<VisualLocXEntity> loadVisualLocXEntities(long limit) {
    // Same ordering rule as the LiveData form: loc_at descending, and ties left to SQLite.
    final String _sql = "SELECT * FROM visual_locx ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the limit as the only argument. A negative limit imposes no cap under SQLite LIMIT
    // semantics.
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
      // An empty table gives an empty list, not null.
      final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisualLocXEntity _item;
        _item = new VisualLocXEntity();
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
        final long _tmpIpv4Time;
        _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item.setIpv4Time(_tmpIpv4Time);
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
      return _result;
    } finally {
      // Both resources are freed before the list is returned, so the caller holds no database
      // objects.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable lookup of one entity by exact loc_at. The LiveData value is null while no row has
   * that timestamp.
   */
  @Override
  public LiveData<VisualLocXEntity> loadLiveVisualLocXEntity(long timestamp) {
    // Only rows whose loc_at equals the timestamp can match, so ORDER BY loc_at does not choose
    // among several such rows. LIMIT 1 keeps one of them, and which one is left to SQLite.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at = ? ORDER BY loc_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    // The LiveData carries a single entity, or null, rather than a list.
    return new ComputableLiveData<VisualLocXEntity>() {
      private Observer _observer;

      @Override
      protected VisualLocXEntity compute() {
        // Lazy one-time subscription to the table, the same pattern as in the list-returning
        // LiveData methods.
        if (_observer == null) {
          _observer = new Observer("visual_locx") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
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
          final VisualLocXEntity _result;
          // moveToFirst fails on an empty cursor, which sends control to the null branch below.
          // When it succeeds, only the first row is mapped.
          if(_cursor.moveToFirst()) {
            _result = new VisualLocXEntity();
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
            final long _tmpIpv4Time;
            _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
            _result.setIpv4Time(_tmpIpv4Time);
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
            // No match gives null rather than an empty entity, so observers must handle a null
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement stays held until this LiveData is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot lookup by exact loc_at. It returns null when no row matches.
   */
  @Override
  public VisualLocXEntity loadVisualLocXEntity(long timestamp) {
    // The equality filter plus LIMIT 1 returns at most one row. If rows share the timestamp, the
    // kept row is not fixed by the ORDER BY.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at = ? ORDER BY loc_at DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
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
      final VisualLocXEntity _result;
      // Only the first cursor row is read. Any extra rows would already have been cut off by LIMIT
      // 1.
      if(_cursor.moveToFirst()) {
        _result = new VisualLocXEntity();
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
        final long _tmpIpv4Time;
        _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _result.setIpv4Time(_tmpIpv4Time);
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
        // Callers receive null, not an exception, when no row has this loc_at.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, as in every synchronous read in this DAO.
      _statement.release();
    }
  }

  /**
   * Observable page of rows strictly older than a timestamp, newest first.
   */
  @Override
  public LiveData<List<VisualLocXEntity>> loadLiveVisualLocXEarlierThanLocAt(long timestamp,
      int limit) {
    // The strict < excludes the timestamp itself. With rows at 300, 400, 500 and 600, timestamp
    // 500 and limit 1, the result is the row at 400.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at < ? ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Index 1 is the upper bound, and index 2 is the int limit widened to a long.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Recomputed when visual_locx changes. The bound timestamp stays fixed, so new rows appear
    // only if they are older than it.
    return new ComputableLiveData<List<VisualLocXEntity>>() {
      private Observer _observer;

      @Override
      protected List<VisualLocXEntity> compute() {
        // Subscribes once, the first time the value is computed.
        if (_observer == null) {
          _observer = new Observer("visual_locx") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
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
          // Capacity is the cursor's row count, at most limit when limit is positive.
          final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VisualLocXEntity _item;
            _item = new VisualLocXEntity();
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
            final long _tmpIpv4Time;
            _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
            _item.setIpv4Time(_tmpIpv4Time);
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
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the statement bound with this LiveData's timestamp and limit.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * One-shot form of the strictly-earlier page: rows with loc_at below timestamp, newest first, at
   * most limit.
   */
  @Override
  public List<VisualLocXEntity> loadVisualLocXEarlierThanLocAt(long timestamp, int limit) {
    // Same filter and order as the LiveData form. A row with loc_at equal to timestamp is never
    // included.
    final String _sql = "SELECT * FROM visual_locx WHERE loc_at < ? ORDER BY loc_at DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // Executes immediately, so the result reflects the table at the moment of this call.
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
      final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisualLocXEntity _item;
        _item = new VisualLocXEntity();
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
        final long _tmpIpv4Time;
        _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item.setIpv4Time(_tmpIpv4Time);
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
      // The list holds at most limit entities in descending loc_at order.
      return _result;
    } finally {
      // Cursor first, then statement, on both the normal and the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows strictly before realTime, with no LIMIT. This is the total that
   * loadVisualLocXEarlierThanLocAt pages through.
   */
  @Override
  public int countVisualLocXEarlierThanLocAt(long realTime) {
    // Uses the same strict < as the earlier-than loads. A row stamped exactly realTime is not
    // counted.
    final String _sql = "SELECT COUNT(*) FROM visual_locx WHERE loc_at < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, realTime);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Reads the aggregate from the first row and falls back to 0 if the cursor has none.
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
   * Loads every row whose loc_at appears in the given set, newest first. The SQL text is built for
   * each call because the number of placeholders depends on the set size.
   */
  @Override
  public List<VisualLocXEntity> loadVisualLocXAtTimes(Set<Long> realTimes) {
    // The statement text is assembled in pieces: a fixed prefix, one placeholder per element, and
    // a fixed suffix.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM visual_locx WHERE loc_at IN(");
    // The set is not checked for null. A null set throws here before any query runs.
    final int _inputSize = realTimes.size();
    // Appends comma-separated placeholders, one for each element. A set of 3 gives ?,?,?, and an
    // empty set gives an empty list between the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Sorting happens after matching, so results come newest loc_at first, whatever the set's
    // iteration order.
    _stringBuilder.append(") ORDER BY loc_at DESC");
    final String _sql = _stringBuilder.toString();
    // All parameters come from the set, with 0 fixed ones before it. A set of 3 elements needs
    // arguments 1 through 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // The set's iteration order fixes which element goes to which placeholder. For an IN test this
    // order does not change which rows match.
    for (Long _item : realTimes) {
      // A null element is bound as SQL NULL. Under SQL comparison rules, loc_at IN (NULL) matches
      // no row, so a null contributes nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs the freshly built statement once. The cursor and the statement are both freed in the
    // finally block.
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
      final List<VisualLocXEntity> _result = new ArrayList<VisualLocXEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 so it is distinct from _item, the Long loop variable of the binding loop
        // above.
        final VisualLocXEntity _item_1;
        _item_1 = new VisualLocXEntity();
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
        final long _tmpIpv4Time;
        _tmpIpv4Time = _cursor.getLong(_cursorIndexOfIpv4Time);
        _item_1.setIpv4Time(_tmpIpv4Time);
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
      // Every row stamped with any requested time is returned. Two rows sharing one timestamp both
      // appear, so the list can be longer than the set.
      return _result;
    } finally {
      // The statement was sized for this call's argument count and is released once the cursor is
      // closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose loc_at is in the set. The placeholder list is built the same way as in
   * loadVisualLocXAtTimes.
   */
  @Override
  public int countVisualLocXAtTimes(Set<Long> realTimes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No ORDER BY is needed because only a single aggregate value is returned.
    _stringBuilder.append("SELECT COUNT(*) FROM visual_locx WHERE loc_at IN(");
    final int _inputSize = realTimes.size();
    // One placeholder per set element. For example, a set of 2 gives IN(?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding mirrors loadVisualLocXAtTimes: longs for real values, and NULL, which matches
    // nothing, for null elements.
    for (Long _item : realTimes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The count covers rows, not distinct times. For example, with set {10, 20} and rows at 10,
      // 10 and 20, the result is 3.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Frees the cursor and then the statement, as every synchronous method here does.
      _cursor.close();
      _statement.release();
    }
  }
}
