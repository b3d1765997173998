package app.database;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAddEntryBefore extends H_2 {
    public DeleteByAddEntryBefore(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // Strict less-than, so a row whose add_entry equals the bound survives.
        return "DELETE FROM galaxy_round WHERE add_entry < ?";
    }
}
