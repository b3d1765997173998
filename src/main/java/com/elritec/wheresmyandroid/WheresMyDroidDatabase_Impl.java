/*
 * Room database implementation that ties the app's DAO types to one SQLite database.
 * createOpenHelper builds the open helper around SchemaOpenDelegate, through which Room creates
 * and validates the schema. createInvalidationTracker names the tables whose changes notify
 * observing queries. The remaining overrides tell Room there are no auto-migrations or
 * auto-migration specs, and that no DAO needs a type converter.
 */
package com.elritec.wheresmyandroid;

import app.dao.DetailsDao;
import app.dao.MatchDaoImpl;

import app.policy.dao.PolicyDao;

import app.setup.db.SetupDao;

import app.db.selection.MessageDaoImpl;
import app.db.selection.SelectionDao;

import app.database.schema.SchemaOpenDelegate;

import app.player.DeviceDao;
import app.player.PlayerDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.hazard.dao.HazardDaoImpl;
import app.hazard.dao.LaneDao;
import app.hazard.dao.SafetyDao;

import app.db.MakeRequestDao;
import app.db.SpeedometerDao;
import app.db.GasDaoImpl;

import app.content.dao.ContentDaoImpl;

import app.settings.SettingsDao;

import app.connectivity.LoadSettingsDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WheresMyDroidDatabase_Impl extends WheresMyDroidDatabase {
  // Each DAO field is volatile, so an instance stored by one thread is seen by readers on other
  // threads.
  public volatile MessageDaoImpl simDao;

  public volatile SelectionDao passcodeDao;

  public volatile SetupDao routeDao;

  public volatile DeviceDao deviceDao;

  public volatile SpeedometerDao cameraDao;

  public volatile SettingsDao settingsDao;

  public volatile LoadSettingsDao stepDao;

  public volatile GasDaoImpl alertDao;

  public volatile MakeRequestDao pinDao;

  public volatile SafetyDao prefsDao;

  public volatile LaneDao historyDao;

  public volatile PlayerDao_Impl tokenDao;

  public volatile MatchDaoImpl zoneDao;

  public volatile PolicyDao noteDao;

  public volatile DetailsDao trackDao;

  public volatile HazardDaoImpl sessionDao;

  public volatile ContentDaoImpl lockDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning no table has FTS shadow tables and no views are declared, so
    // only the listed table names are tracked. A table left off this list would not invalidate
    // queries that observe it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables,
        "main","setup","match","details","lane","hazards","player","safety","speedometer","topography","gas","make_request","content","selection","message","galaxy_round","load_settings");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // When the database opens, RoomOpenHelper compares these two hashes with the ones stored in
    // the database file to detect a schema mismatch, so they must change whenever the schema
    // described by SchemaOpenDelegate changes.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaOpenDelegate(this), "a8c9de550c46b474b884969d3f2e79ef", "796fe92b4c6dc399c67132f23216c575");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; a null config.name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List<K.a_2> getAutoMigrations(final Map autoMigrationSpecsMap) {
    // An empty array means no auto-migrations, so any schema upgrade has to come from the
    // migrations or fallback settings in the configuration.
    return Arrays.asList(new K.a_2[0]);
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet<Class<?>> _autoMigrationSpecsSet = new HashSet<Class<?>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every DAO type maps to an empty list, which tells Room that none of them requires a type
    // converter; a new DAO type would be entered here the same way.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PolicyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SetupDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MatchDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DetailsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LaneDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(HazardDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PlayerDao_Impl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SafetyDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SpeedometerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DeviceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(GasDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MakeRequestDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ContentDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SelectionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDaoImpl.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SettingsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LoadSettingsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
