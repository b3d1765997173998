/*
 * Deletes rows from the gas table one entity at a time, matching only on accept_policy; bind
 * copies the entity's acceptPolicy into the single placeholder, so every other field of the entity
 * has no effect on which rows go.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import gas.GasEntity;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class GasDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public GasDeleteAdapter(final WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `gas` WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final GasEntity entity = (GasEntity) value;
        stmt.bindLong(1, entity.acceptPolicy);
    }
}
