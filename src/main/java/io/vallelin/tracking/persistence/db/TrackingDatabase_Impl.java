package io.vallelin.tracking.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.vallelin.tracking.core.events.db.dao.SimpleEventDao;
import io.vallelin.tracking.core.events.db.dao.SimpleEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.LocationEventDao;
import io.vallelin.tracking.core.events.db.dao.LocationEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.PowerEventDao;
import io.vallelin.tracking.core.events.db.dao.PowerEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.SignalEventDao;
import io.vallelin.tracking.core.events.db.dao.SignalEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.AppInfoEventDao;
import io.vallelin.tracking.core.events.db.dao.AppInfoEventDao_Impl;
import io.vallelin.tracking.core.events.db.dao.AggregationDao;
import io.vallelin.tracking.core.events.db.dao.AggregationDao_Impl;
import io.vallelin.tracking.core.events.db.dao.JobInfoDao;
import io.vallelin.tracking.core.events.db.dao.JobInfoDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Room's implementation of TrackingDatabase, in the form room-compiler generates (room-compiler does
 * not run in this build). The tables and columns are those the DAO _Impls read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingDatabase_Impl extends TrackingDatabase {
  private static final String[] TABLES = {"simple_event_entity", "location_event_entity", "power_event_entity", "signal_event_entity", "app_info_event_entity", "aggregation_entity", "job_info_entity"};

  private volatile SimpleEventDao _simpleEventDao;

  private volatile LocationEventDao _locationEventDao;

  private volatile PowerEventDao _powerEventDao;

  private volatile SignalEventDao _signalEventDao;

  private volatile AppInfoEventDao _appInfoEventDao;

  private volatile AggregationDao _aggregationDao;

  private volatile JobInfoDao _jobInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `simple_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `loc_time` INTEGER NOT NULL, `speed` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL, `passive_request` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `power_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `battery_percentage` INTEGER NOT NULL, `power_event_type` TEXT NOT NULL, `battery_event_type` TEXT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signal_event_entity` (`created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `name` TEXT NOT NULL, `total` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `address` TEXT NOT NULL, `signal_event_type` TEXT NOT NULL, `unique_id` TEXT NOT NULL, `source` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `scan_time` INTEGER NOT NULL, `signal_type` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_info_event_entity` (`os_version_int` INTEGER NOT NULL, `os_version_string` TEXT NOT NULL, `min_sdk_version` INTEGER NOT NULL, `target_sdk_version` INTEGER NOT NULL, `permissions_granted` TEXT NOT NULL, `permissions_denied` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `total` INTEGER NOT NULL, `source` TEXT NOT NULL, `sent` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `model` TEXT NOT NULL, `manufacturer` TEXT NOT NULL, `android_x` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `aggregation_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `total` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `event_name` TEXT NOT NULL, `total_duration_millis` INTEGER NOT NULL, `unique_id` TEXT NOT NULL, `sent` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_aggregation_entity_event_name_year_month_day` ON `aggregation_entity` (`event_name`, `year_month_day`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `job_info_entity` (`service` TEXT NOT NULL, `job_id` INTEGER NOT NULL, `work_spec_id` TEXT, `work_name` TEXT, `interval_millis` INTEGER, `created_at` INTEGER NOT NULL, `total` INTEGER NOT NULL, `source` TEXT NOT NULL, `event_name` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `year_month_day` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `unique_id` TEXT NOT NULL, `work_state_ordinal` INTEGER, `work_tags` TEXT, `worker_class_name` TEXT, `work_system_id` INTEGER, `work_extra_is_periodic` INTEGER, `exists_in_work_db` INTEGER, `work_manager_initialized` INTEGER, `work_is_periodic` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e0c1a9b7d3f2e4a6c8b0d1f3a5c7e9b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e0c1a9b7d3f2e4a6c8b0d1f3a5c7e9b", "9b7e5c3a1f0d2b4e6a8c0e2d4f6a8c1e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SimpleEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocationEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PowerEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignalEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AppInfoEventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AggregationDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(JobInfoDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public SimpleEventDao simpleEventDao() {
    if (_simpleEventDao == null) {
      synchronized (this) {
        if (_simpleEventDao == null) _simpleEventDao = new SimpleEventDao_Impl(this);
      }
    }
    return _simpleEventDao;
  }

  @Override
  public LocationEventDao locationEventDao() {
    if (_locationEventDao == null) {
      synchronized (this) {
        if (_locationEventDao == null) _locationEventDao = new LocationEventDao_Impl(this);
      }
    }
    return _locationEventDao;
  }

  @Override
  public PowerEventDao powerEventDao() {
    if (_powerEventDao == null) {
      synchronized (this) {
        if (_powerEventDao == null) _powerEventDao = new PowerEventDao_Impl(this);
      }
    }
    return _powerEventDao;
  }

  @Override
  public SignalEventDao signalEventDao() {
    if (_signalEventDao == null) {
      synchronized (this) {
        if (_signalEventDao == null) _signalEventDao = new SignalEventDao_Impl(this);
      }
    }
    return _signalEventDao;
  }

  @Override
  public AppInfoEventDao appInfoEventDao() {
    if (_appInfoEventDao == null) {
      synchronized (this) {
        if (_appInfoEventDao == null) _appInfoEventDao = new AppInfoEventDao_Impl(this);
      }
    }
    return _appInfoEventDao;
  }

  @Override
  public AggregationDao aggregationDao() {
    if (_aggregationDao == null) {
      synchronized (this) {
        if (_aggregationDao == null) _aggregationDao = new AggregationDao_Impl(this);
      }
    }
    return _aggregationDao;
  }

  @Override
  public JobInfoDao jobInfoDao() {
    if (_jobInfoDao == null) {
      synchronized (this) {
        if (_jobInfoDao == null) _jobInfoDao = new JobInfoDao_Impl(this);
      }
    }
    return _jobInfoDao;
  }
}
