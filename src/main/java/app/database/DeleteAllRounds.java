package app.database;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteAllRounds extends H_2 {
    public DeleteAllRounds(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // There is no WHERE clause, so every row in galaxy_round is removed.
        return "DELETE FROM galaxy_round";
    }
}
