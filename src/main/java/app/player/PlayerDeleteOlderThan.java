/*
 * Room shared statement that deletes every player row whose add_entry is strictly below the bound
 * cutoff, whatever its other columns hold.
 */
package app.player;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerDeleteOlderThan extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM player WHERE add_entry < ?";
    }

    public PlayerDeleteOlderThan(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
