/*
 * Adds SetupDao to the delegating cache and keeps it reachable under its own type through the dao
 * field.
 */
package app.data3;

import app.db.selection.DelegatingCache;

import app.setup.db.SetupDao;

/**
 * Wrapper around SetupDao.
 */
public final class LocationStore extends DelegatingCache {
   public final SetupDao dao;

   public LocationStore(SetupDao dao) {
      super(dao);
      this.dao = dao;
   }
}
