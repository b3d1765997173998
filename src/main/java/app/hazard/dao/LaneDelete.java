package app.hazard.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import lane.LaneEntity;

/**
 * Deletes a lane row by accept_policy only; the other fields are ignored.
 */
public final class LaneDelete extends EntityDeletionOrUpdateAdapter {
    public LaneDelete(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `lane` WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object safety) {
        stmt.bindLong(1, ((LaneEntity) safety).acceptPolicy);
    }
}
