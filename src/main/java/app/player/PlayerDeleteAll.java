/*
 * Room shared statement that deletes every row of the player table, reusing one compiled statement
 * across calls.
 */
package app.player;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerDeleteAll extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM player";
    }

    public PlayerDeleteAll(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

}
