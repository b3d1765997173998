package io.vallelin.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.vallelin.persistence.db.dao.ActivityRecognitionDao;
import io.vallelin.persistence.db.dao.ActivityTransitionDao;
import io.vallelin.persistence.db.dao.ApiCallDao;
import io.vallelin.persistence.db.dao.ApiCallDao_Impl;
import io.vallelin.persistence.db.dao.BCaptureDao;
import io.vallelin.persistence.db.dao.BCaptureDao_Impl;
import io.vallelin.persistence.db.dao.BatchDao;
import io.vallelin.persistence.db.dao.BatchDao_Impl;
import io.vallelin.persistence.db.dao.BcnKnownDao;
import io.vallelin.persistence.db.dao.BcnKnownDao_Impl;
import io.vallelin.persistence.db.dao.EventDao;
import io.vallelin.persistence.db.dao.EventDao_Impl;
import io.vallelin.persistence.db.dao.GeofenceDao;
import io.vallelin.persistence.db.dao.GeofenceDao_Impl;
import io.vallelin.persistence.db.dao.LocXDao;
import io.vallelin.persistence.db.dao.LocXDao_Impl;
import io.vallelin.persistence.db.dao.SignalDao;
import io.vallelin.persistence.db.dao.SignalDao_Impl;
import io.vallelin.persistence.db.dao.VisualLocXDao;
import io.vallelin.persistence.db.dao.WorkReportDao;
import io.vallelin.persistence.db.dao.WorkReportDao_Impl;
import io.vallelin.persistence.db.dao.XTechSignalDao;
import io.vallelin.persistence.db.dao.XTechSignalDao_Impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Room's implementation of AppDatabase, in the form room-compiler generates. It holds the tables whose
 * DAOs have queries (locx, work_report, geofences, and the signal, beacon, batch, capture, event and
 * api-call tables of the persistence part); the DAOs that declare none stay accessors with nothing to run.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private static final String[] TABLES = {"locx", "work_report", "geofences", "signal", "x_tech_signal", "bcn_known", "event_entity", "batch", "b_capture", "api_call"};

  private volatile LocXDao _locXDao;

  private volatile WorkReportDao _workReportDao;

  private volatile GeofenceDao _geofenceDao;

  private volatile SignalDao _signalDao;

  private volatile XTechSignalDao _xTechSignalDao;

  private volatile BcnKnownDao _bcnKnownDao;

  private volatile EventDao _eventDao;

  private volatile BatchDao _batchDao;

  private volatile BCaptureDao _bCaptureDao;

  private volatile ApiCallDao _apiCallDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `locx` (`createdAt` INTEGER NOT NULL, `day_month_year` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `alt` REAL, `horz_acc` REAL, `vert_acc` REAL, `hdng` REAL, `speed` REAL, `loc_at` INTEGER NOT NULL, `capt_at` INTEGER NOT NULL, `net` TEXT, `bat` INTEGER NOT NULL, `source` TEXT, `bgrnd` INTEGER NOT NULL, `ipv4` TEXT, `ipv4_time` INTEGER NOT NULL, `ipv6` TEXT, `provider` TEXT, `wifi_ssid` TEXT, `wifi_bssid` TEXT, `all_tech_signals_sent` INTEGER NOT NULL, `tech_signals_gzipped` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `work_report` (`time` INTEGER NOT NULL, `tag` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `duration_millis` INTEGER NOT NULL, `day_month_year` TEXT NOT NULL, `total_sent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geofences` (`request_id` TEXT NOT NULL, `transitions` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `radius` REAL NOT NULL, `notification_responsiveness` INTEGER NOT NULL, `expiration_duration` INTEGER NOT NULL, `loitering_delay` INTEGER NOT NULL, PRIMARY KEY(`request_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT NOT NULL, `name` TEXT NOT NULL, `tech` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `loc_at` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `start_run_time` INTEGER NOT NULL, `horizontal_accuracy` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `x_tech_signal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac` TEXT NOT NULL, `name` TEXT NOT NULL, `time` INTEGER NOT NULL, `tech` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `loc_at` INTEGER NOT NULL, `scan_record` TEXT NOT NULL, `state` INTEGER NOT NULL, `major_device_class` INTEGER NOT NULL, `device_class` INTEGER NOT NULL, `connected_profiles` TEXT NOT NULL, `isCharging` INTEGER NOT NULL, `activity` INTEGER NOT NULL, `activityConfidence` INTEGER NOT NULL, `transitionActivity` INTEGER NOT NULL, `transitionType` INTEGER NOT NULL, `beaconType` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bcn_known` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, `hasThree` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `device_lat` TEXT NOT NULL, `device_lng` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_entity` (`time` INTEGER NOT NULL, `tag` TEXT NOT NULL, `duration_millis` INTEGER NOT NULL, `day_month_year` TEXT NOT NULL, `total_sent` INTEGER NOT NULL, `data` TEXT NOT NULL, `generic` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `batch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `provider` TEXT NOT NULL, `time` INTEGER NOT NULL, `elapsed_realtime_nanos` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `bearing` REAL NOT NULL, `accuracy` REAL NOT NULL, `can_transmit` INTEGER NOT NULL, `model` TEXT NOT NULL, `sdk_version` TEXT NOT NULL, `ad_id` TEXT NOT NULL, `vert_acc` REAL NOT NULL, `platform` TEXT NOT NULL, `os_version` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `b_capture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mac_address` TEXT NOT NULL, `uuid` TEXT NOT NULL, `major` TEXT NOT NULL, `minor` TEXT NOT NULL, `mumm` TEXT NOT NULL, `distance` REAL NOT NULL, `bluetooth_name` TEXT NOT NULL, `locationTime` INTEGER NOT NULL, `scannedAt` INTEGER NOT NULL, `layout_name` TEXT NOT NULL, `rssi` INTEGER NOT NULL, `hasLocation` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_call` (`endpoint` TEXT NOT NULL, `time` INTEGER NOT NULL, `metered_bytes` INTEGER NOT NULL, `unmetered_bytes` INTEGER NOT NULL, `day_month_year` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1f4f9a3c0d2e5a7b8c9d0e1f2a3b4c5')");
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
    }, "b1f4f9a3c0d2e5a7b8c9d0e1f2a3b4c5", "3c2e9d7a1b0f4e6a8c5d2b9e7f1a0c3d");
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
    _typeConvertersMap.put(LocXDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(WorkReportDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GeofenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SignalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(XTechSignalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BcnKnownDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EventDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BatchDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BCaptureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ApiCallDao.class, Collections.<Class<?>>emptyList());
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
  public LocXDao locXDao() {
    if (_locXDao == null) {
      synchronized (this) {
        if (_locXDao == null) _locXDao = new LocXDao_Impl(this);
      }
    }
    return _locXDao;
  }

  @Override
  public WorkReportDao workReportDao() {
    if (_workReportDao == null) {
      synchronized (this) {
        if (_workReportDao == null) _workReportDao = new WorkReportDao_Impl(this);
      }
    }
    return _workReportDao;
  }

  @Override
  public GeofenceDao geofenceDao() {
    if (_geofenceDao == null) {
      synchronized (this) {
        if (_geofenceDao == null) _geofenceDao = new GeofenceDao_Impl(this);
      }
    }
    return _geofenceDao;
  }

  /* The DAOs below declare no queries yet; each is an accessor with nothing to run. */

  @Override
  public SignalDao signalDao() {
    if (_signalDao == null) {
      synchronized (this) {
        if (_signalDao == null) _signalDao = new SignalDao_Impl(this);
      }
    }
    return _signalDao;
  }

  @Override
  public BCaptureDao bCaptureDao() {
    if (_bCaptureDao == null) {
      synchronized (this) {
        if (_bCaptureDao == null) _bCaptureDao = new BCaptureDao_Impl(this);
      }
    }
    return _bCaptureDao;
  }

  @Override
  public XTechSignalDao xTechSignalDao() {
    if (_xTechSignalDao == null) {
      synchronized (this) {
        if (_xTechSignalDao == null) _xTechSignalDao = new XTechSignalDao_Impl(this);
      }
    }
    return _xTechSignalDao;
  }

  @Override
  public BcnKnownDao bcnKnownDao() {
    if (_bcnKnownDao == null) {
      synchronized (this) {
        if (_bcnKnownDao == null) _bcnKnownDao = new BcnKnownDao_Impl(this);
      }
    }
    return _bcnKnownDao;
  }

  @Override
  public ActivityRecognitionDao activityRecognitionDao() {
    return new ActivityRecognitionDao() { };
  }

  @Override
  public ActivityTransitionDao activityTransitionDao() {
    return new ActivityTransitionDao() { };
  }

  @Override
  public BatchDao batchDao() {
    if (_batchDao == null) {
      synchronized (this) {
        if (_batchDao == null) _batchDao = new BatchDao_Impl(this);
      }
    }
    return _batchDao;
  }

  @Override
  public EventDao eventDao() {
    if (_eventDao == null) {
      synchronized (this) {
        if (_eventDao == null) _eventDao = new EventDao_Impl(this);
      }
    }
    return _eventDao;
  }

  @Override
  public VisualLocXDao visualLocXDao() {
    return new VisualLocXDao() { };
  }

  @Override
  public ApiCallDao apiCallDao() {
    if (_apiCallDao == null) {
      synchronized (this) {
        if (_apiCallDao == null) _apiCallDao = new ApiCallDao_Impl(this);
      }
    }
    return _apiCallDao;
  }
}
