/*
 * Hands out store objects over one shared database, creating each underlying DAO on first use and
 * caching it in a field of the database instance. Each DAO getter follows the same steps: read the
 * cached field, and only if it is empty lock on the database, re-check, create the DAO, then wrap
 * it in a fresh wrapper such as DelegatingCache, LocationStore or RoutingDao. getDaoFor routes a
 * setting kind to one of these getters, and clearAll calls clear on every store in a fixed order.
 * The DAO getters cast the held database to its concrete implementation type, so the constructor's
 * argument must be that type at run time.
 */
package app.data3;

import app.db.selection.DelegatingCache;
import app.db.selection.DatabaseHost;
import app.db.selection.MessageDaoImpl;
import app.db.selection.SelectionDao;
import app.db.selection.GasQueries;

import app.player.DeviceDao;
import app.player.PlayerDao_Impl;
import app.player.PlayerSpec;

import app.hazard.dao.HazardDaoImpl;
import app.hazard.dao.SafetyDao;
import app.hazard.dao.LaneDao;

import app.db.PinDao;
import app.db.SpeedometerDao;
import app.db.GasDaoImpl;

import app.content.dao.ContentDaoImpl;

import app.setup.db.SetupDao;
import app.policy.dao.PolicyDao;

import app.dao.MatchDaoImpl;
import app.dao.DetailsDao;

import app.data.LocationKind;
import app.data.LocationSetupKind;

import app.compat.LegacyBridge;

import app.config2.ConfigKind;

import contract.DaoContract;

import kind.SettingKind;

import gas.GasKind;

import account.AccountKind;
import account.NotificationKind;

import device.DeviceKind;
import device.ZoneKind;

import alarm.PinKind;
import alarm.AlarmKind;
import alarm.PolicyKind;

import history.HistoryKind;

import message.MessageKind;

import scheduler.SchedulerKind;

import profile.ProfileKind;

import tracking.TrackingKind;
import tracking.TrackingDaoImpl;

import routing.RoutingKind;
import routing.RoutingDao;

import trackingstore.SettingsDaoImpl;

import routingstore.StepDao;

import scan.ScanModelKind;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * Lazily creates the database's DAOs and picks the one that stores a given setting kind.
 */
public final class DaoProvider {
   /**
    * Every use below casts this back, either to the concrete implementation to reach the cached
    * DAO fields or to the declared database type to reach contentRepo and preferenceCache.
    */
   public final DatabaseHost database;

   /**
    * Only stores the reference; no DAO is created until a getter is first called.
    */
   public DaoProvider(WheresMyDroidDatabase database) {
      this.database = database;
   }

   /**
    * Returns a new DelegatingCache on each call, but the HazardDaoImpl inside is the cached one,
    * shared by every call and by clearAll; serves HistoryKind in getDaoFor.
    */
   public final DelegatingCache getConfigDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      HazardDaoImpl hazardDao;
      // Double-checked creation of the DAO, cached on the database instance.
      if (db.hazardDao != null) {
         hazardDao = db.hazardDao;
      } else {
         // Locking on the database instance makes creation exclusive across all getters here, so
         // two threads that both saw null still end up with one DAO.
         synchronized (db) {
            // Re-checked under the lock because another thread may have created the DAO between
            // the unlocked check and acquiring the lock.
            if (db.hazardDao == null) {
               db.hazardDao = new HazardDaoImpl(db);
            }

            hazardDao = db.hazardDao;
         }
      }

      // Any state held by the DAO is shared across calls, since only the wrapper is new each time.
      return new DelegatingCache(hazardDao);
   }

   /**
    * Same lazy pattern over ContentDaoImpl; serves DeviceKind in getDaoFor.
    */
   public final DelegatingCache getDeviceDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      ContentDaoImpl contentDao;
      if (db.contentDao != null) {
         contentDao = db.contentDao;
      } else {
         synchronized (db) {
            if (db.contentDao == null) {
               db.contentDao = new ContentDaoImpl(db);
            }

            contentDao = db.contentDao;
         }
      }

      return new DelegatingCache(contentDao);
   }

   /**
    * Wraps the cached GasDaoImpl in GasQueries rather than DelegatingCache; serves GasKind.
    */
   public final GasQueries getWifiDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      GasDaoImpl gasDao;
      if (db.gasDao != null) {
         gasDao = db.gasDao;
      } else {
         synchronized (db) {
            if (db.gasDao == null) {
               db.gasDao = new GasDaoImpl(db);
            }

            gasDao = db.gasDao;
         }
      }

      return new GasQueries(gasDao);
   }

   /**
    * Tests kind against each setting type in order, so a kind implementing several of them gets
    * the first match; LocationKind and LocationSetupKind both reach the LocationStore. A null or
    * unlisted kind fails every instanceof test and throws NoWhenBranchMatchedException.
    */
   public final DaoContract getDaoFor(SettingKind kind) {
      Object dao;
      if (kind instanceof LocationKind) {
         dao = this.getLocationDao();
      } else if (kind instanceof GasKind) {
         dao = this.getWifiDao();
      } else if (kind instanceof AccountKind) {
         dao = this.getAccountDao();
      } else if (kind instanceof ConfigKind) {
         // ConfigKind and ScanModelKind skip lazy creation and use objects the database already
         // holds in fields.
         dao = ((WheresMyDroidDatabase)this.database).contentRepo;
      } else if (kind instanceof ScanModelKind) {
         dao = ((WheresMyDroidDatabase)this.database).preferenceCache;
      } else if (kind instanceof LocationSetupKind) {
         dao = this.getLocationDao();
      } else if (kind instanceof LegacyBridge) {
         dao = this.getSettingsDao();
      } else if (kind instanceof DeviceKind) {
         dao = this.getDeviceDao();
      } else if (kind instanceof PlayerSpec) {
         dao = this.getContactDao();
      } else if (kind instanceof ZoneKind) {
         dao = this.getBackupDao();
      } else if (kind instanceof PinKind) {
         dao = this.getHistoryDao();
      } else if (kind instanceof AlarmKind) {
         dao = this.getAlarmDao();
      } else if (kind instanceof HistoryKind) {
         dao = this.getConfigDao();
      } else if (kind instanceof MessageKind) {
         dao = this.getMessageDao();
      } else if (kind instanceof NotificationKind) {
         dao = this.getNotificationDao();
      } else if (kind instanceof PolicyKind) {
         dao = this.getPolicyDao();
      } else if (kind instanceof SchedulerKind) {
         dao = this.getSchedulerDao();
      } else if (kind instanceof ProfileKind) {
         dao = this.getProfileDao();
      } else if (kind instanceof TrackingKind) {
         dao = this.getTrackingDao();
      } else {
         if (!(kind instanceof RoutingKind)) {
            throw new NoWhenBranchMatchedException();
         }

         dao = this.getRoutingDao();
      }

      Object result;
      // Every getter returns a non-null object, so null can reach the caller only from the two
      // database fields read directly above.
      if (Objects.nonNull(dao)) {
         result = dao;
      } else {
         result = null;
      }

      // Throws ClassCastException if the selected object does not implement DaoContract.
      return (DaoContract)result;
   }

   /**
    * Unlike the other getters this returns the cached MessageDaoImpl itself, not a wrapper, so
    * every caller gets the same object; once it exists the early return skips the lock. Serves
    * AccountKind.
    */
   public final MessageDaoImpl getAccountDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      if (db.messageDao != null) {
         return db.messageDao;
      }

      MessageDaoImpl messageDao;
      synchronized (db) {
         if (db.messageDao == null) {
            db.messageDao = new MessageDaoImpl(db);
         }

         messageDao = db.messageDao;
      }

      return messageDao;
   }

   /**
    * Wraps the cached SetupDao in a LocationStore.
    */
   public final LocationStore getLocationDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      SetupDao setupDao;
      if (db.setupDao != null) {
         setupDao = db.setupDao;
      } else {
         synchronized (db) {
            if (db.setupDao == null) {
               db.setupDao = new SetupDao(db);
            }

            setupDao = db.setupDao;
         }
      }

      return new LocationStore(setupDao);
   }

   /**
    * Cached DeviceDao in a DelegatingCache; serves AlarmKind.
    */
   public final DelegatingCache getAlarmDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      DeviceDao deviceDao;
      if (db.deviceDao != null) {
         deviceDao = db.deviceDao;
      } else {
         synchronized (db) {
            if (db.deviceDao == null) {
               db.deviceDao = new DeviceDao(db);
            }

            deviceDao = db.deviceDao;
         }
      }

      return new DelegatingCache(deviceDao);
   }

   /**
    * Cached PinDao in a DelegatingCache; serves PinKind.
    */
   public final DelegatingCache getHistoryDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      PinDao pinDao;
      if (db.pinDao != null) {
         pinDao = db.pinDao;
      } else {
         synchronized (db) {
            if (db.pinDao == null) {
               db.pinDao = new PinDao(db);
            }

            pinDao = db.pinDao;
         }
      }

      return new DelegatingCache(pinDao);
   }

   /**
    * Clears each store in sequence; because each getter runs first, any DAO not yet created is
    * created just to be cleared. An exception from one clear stops the rest, leaving later stores
    * untouched.
    */
   public final void clearAll() {
      this.getSettingsDao().delegate.clear();
      this.getLocationDao().delegate.clear();
      this.getContactDao().delegate.clear();
      this.getBackupDao().delegate.clear();
      this.getConfigDao().delegate.clear();
      // The lane DAO is fetched inline with the same double-checked steps and the same cached
      // field as getProfileDao, then cleared directly instead of through a wrapper's delegate.
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      DaoContract laneDao;
      if (db.laneDao != null) {
         laneDao = db.laneDao;
      } else {
         synchronized (db) {
            if (db.laneDao == null) {
               db.laneDao = new LaneDao(db);
            }

            laneDao = db.laneDao;
         }
      }

      laneDao.clear();
      this.getAlarmDao().delegate.clear();
      this.getSchedulerDao().delegate.clear();
      this.getMessageDao().delegate.clear();
      this.getPolicyDao().delegate.clear();
      this.getWifiDao().delegate.clear();
      this.getHistoryDao().delegate.clear();
      this.getDeviceDao().delegate.clear();
      this.getNotificationDao().delegate.clear();
      // The account DAO is the unwrapped MessageDaoImpl, so clear is called on it directly.
      this.getAccountDao().clear();
      ((WheresMyDroidDatabase)this.database).contentRepo.clear();
      ((WheresMyDroidDatabase)this.database).preferenceCache.clear();
      this.getTrackingDao().delegate.clear();
      this.getRoutingDao().delegate.clear();
   }

   /**
    * Wraps the cached SettingsDaoImpl in a TrackingDaoImpl; serves TrackingKind.
    */
   public final TrackingDaoImpl getTrackingDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      SettingsDaoImpl settingsDao;
      if (db.settingsDao != null) {
         settingsDao = db.settingsDao;
      } else {
         synchronized (db) {
            if (db.settingsDao == null) {
               db.settingsDao = new SettingsDaoImpl(db);
            }

            settingsDao = db.settingsDao;
         }
      }

      return new TrackingDaoImpl(settingsDao);
   }

   /**
    * Cached StepDao in a RoutingDao; the last branch of getDaoFor and the last store cleared by
    * clearAll.
    */
   public final RoutingDao getRoutingDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      StepDao stepDao;
      if (db.stepDao != null) {
         stepDao = db.stepDao;
      } else {
         synchronized (db) {
            if (db.stepDao == null) {
               db.stepDao = new StepDao(db);
            }

            stepDao = db.stepDao;
         }
      }

      return new RoutingDao(stepDao);
   }

   /**
    * Cached MatchDaoImpl in a DelegatingCache; serves PlayerSpec.
    */
   public final DelegatingCache getContactDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      MatchDaoImpl matchDao;
      if (db.matchDao != null) {
         matchDao = db.matchDao;
      } else {
         synchronized (db) {
            if (db.matchDao == null) {
               db.matchDao = new MatchDaoImpl(db);
            }

            matchDao = db.matchDao;
         }
      }

      return new DelegatingCache(matchDao);
   }

   /**
    * Wraps the cached PolicyDao in SettingsDao, which adds direct delete and lookup statements;
    * serves LegacyBridge and is the first store cleared by clearAll.
    */
   public final SettingsDao getSettingsDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      PolicyDao policyDao;
      if (db.policyDao != null) {
         policyDao = db.policyDao;
      } else {
         synchronized (db) {
            if (db.policyDao == null) {
               db.policyDao = new PolicyDao(db);
            }

            policyDao = db.policyDao;
         }
      }

      return new SettingsDao(policyDao);
   }

   /**
    * Cached PlayerDao_Impl in a DelegatingCache; serves PolicyKind.
    */
   public final DelegatingCache getPolicyDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      PlayerDao_Impl playerDao;
      if (db.playerDao != null) {
         playerDao = db.playerDao;
      } else {
         synchronized (db) {
            if (db.playerDao == null) {
               db.playerDao = new PlayerDao_Impl(db);
            }

            playerDao = db.playerDao;
         }
      }

      return new DelegatingCache(playerDao);
   }

   /**
    * Cached SafetyDao in a DelegatingCache; serves SchedulerKind.
    */
   public final DelegatingCache getSchedulerDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      SafetyDao safetyDao;
      if (db.safetyDao != null) {
         safetyDao = db.safetyDao;
      } else {
         synchronized (db) {
            if (db.safetyDao == null) {
               db.safetyDao = new SafetyDao(db);
            }

            safetyDao = db.safetyDao;
         }
      }

      return new DelegatingCache(safetyDao);
   }

   /**
    * Cached SelectionDao in a DelegatingCache; serves NotificationKind.
    */
   public final DelegatingCache getNotificationDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      SelectionDao selectionDao;
      if (db.selectionDao != null) {
         selectionDao = db.selectionDao;
      } else {
         synchronized (db) {
            if (db.selectionDao == null) {
               db.selectionDao = new SelectionDao(db);
            }

            selectionDao = db.selectionDao;
         }
      }

      return new DelegatingCache(selectionDao);
   }

   /**
    * Cached SpeedometerDao in a DelegatingCache; serves MessageKind.
    */
   public final DelegatingCache getMessageDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      SpeedometerDao speedometerDao;
      if (db.speedometerDao != null) {
         speedometerDao = db.speedometerDao;
      } else {
         synchronized (db) {
            if (db.speedometerDao == null) {
               db.speedometerDao = new SpeedometerDao(db);
            }

            speedometerDao = db.speedometerDao;
         }
      }

      return new DelegatingCache(speedometerDao);
   }

   /**
    * Wraps the cached DetailsDao in a ZonePolicyStore; serves ZoneKind.
    */
   public final ZonePolicyStore getBackupDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      DetailsDao detailsDao;
      if (db.detailsDao != null) {
         detailsDao = db.detailsDao;
      } else {
         synchronized (db) {
            if (db.detailsDao == null) {
               db.detailsDao = new DetailsDao(db);
            }

            detailsDao = db.detailsDao;
         }
      }

      return new ZonePolicyStore(detailsDao);
   }

   /**
    * Shares the cached lane DAO field with clearAll, so the LaneDao cleared there is the one
    * wrapped here; serves ProfileKind.
    */
   public final DelegatingCache getProfileDao() {
      WheresMyDroidDatabase_Impl db = (WheresMyDroidDatabase_Impl)this.database;
      LaneDao laneDao;
      if (db.laneDao != null) {
         laneDao = db.laneDao;
      } else {
         synchronized (db) {
            if (db.laneDao == null) {
               db.laneDao = new LaneDao(db);
            }

            laneDao = db.laneDao;
         }
      }

      return new DelegatingCache(laneDao);
   }
}
