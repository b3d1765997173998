package app.database;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAddEntryIn extends H_2 {
    public DeleteByAddEntryIn(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // With one placeholder, IN (?) matches a single bound add_entry value.
        return "DELETE FROM galaxy_round WHERE add_entry IN (?)";
    }
}
