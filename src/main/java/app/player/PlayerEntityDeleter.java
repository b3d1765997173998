/*
 * Room adapter that deletes one player row per entity, matched on accept_policy; Room compiles
 * createQuery once, then calls bind for each entity passed in.
 */
package app.player;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import Z1.PlayerEntity;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerEntityDeleter extends EntityDeletionOrUpdateAdapter {

    @Override
    public final String createQuery() {
        return "DELETE FROM `player` WHERE `accept_policy` = ?";
    }

    public PlayerEntityDeleter(WheresMyDroidDatabase_Impl db) {
        super(db);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        // Only the key is bound; the object must be a PlayerEntity or the cast throws
        // ClassCastException.
        supportSQLiteStatement.bindLong(1, ((PlayerEntity) object).acceptPolicy);
    }
}
