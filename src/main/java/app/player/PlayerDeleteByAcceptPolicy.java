/*
 * Room shared statement that deletes player rows whose accept_policy equals the value bound at
 * placeholder 1 before execution.
 */
package app.player;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerDeleteByAcceptPolicy extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM player WHERE accept_policy = ?";
    }

    public PlayerDeleteByAcceptPolicy(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
