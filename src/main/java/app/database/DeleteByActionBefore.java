package app.database;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByActionBefore extends H_2 {
    public DeleteByActionBefore(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // Strict less-than, so a row whose action equals the bound is kept.
        return "DELETE FROM galaxy_round WHERE action < ?";
    }
}
