/*
 * Adds DetailsDao to the delegating cache and keeps it reachable under its own type through the
 * dao field.
 */
package app.data3;

import app.db.selection.DelegatingCache;

import app.dao.DetailsDao;

/**
 * Wrapper around DetailsDao.
 */
public final class ZonePolicyStore extends DelegatingCache {
   public final DetailsDao dao;

   public ZonePolicyStore(DetailsDao dao) {
      super(dao);
      this.dao = dao;
   }
}
