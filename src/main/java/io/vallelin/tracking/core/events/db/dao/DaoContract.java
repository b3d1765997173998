package io.vallelin.tracking.core.events.db.dao;

import io.vallelin.tracking.core.events.models.contracts.IdContract;

import java.util.List;

/**
 *<b>Base DAO interface</b> for all Room @Dao annotated
 *interfaces associated with each event entity.
 *
 *Defines base contract for delete, insert and load functionality.
 */
public interface DaoContract<ENTITY> {

    /**
     * The Ignore variants leave an existing row untouched when a key clashes.
     */
    void insertOrIgnore(ENTITY entity);

    void insertOrIgnore(List<? extends ENTITY> addresses);

    /**
     * The Replace variants overwrite an existing row when a key clashes.
     */
    void insertOrReplace(ENTITY entity);

    void insertOrReplace(List<? extends ENTITY> addresses);

    void delete(ENTITY addresses);

    void delete(List<? extends ENTITY> addresses);

    List<ENTITY> getByIds(List<Long> ids);

    ENTITY getById(long id);

    /**
     * Returns rows through the IdContract view, so callers can handle every entity type the same
     * way.
     */
    List<IdContract> loadEventsWithLimit(long limit);

}
