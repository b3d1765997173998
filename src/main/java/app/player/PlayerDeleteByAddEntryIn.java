/*
 * Room shared statement that deletes player rows whose add_entry equals one bound value; IN (?)
 * has a single placeholder, so it matches exactly one value.
 */
package app.player;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class PlayerDeleteByAddEntryIn extends SharedSQLiteStatement {


    @Override
    public final String createQuery() {
        return "DELETE FROM player WHERE add_entry IN (?)";
    }

    public PlayerDeleteByAddEntryIn(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
