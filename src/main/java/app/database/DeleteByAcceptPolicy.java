package app.database;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByAcceptPolicy extends H_2 {
    public DeleteByAcceptPolicy(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        // A value with no matching row deletes nothing and raises no error.
        return "DELETE FROM galaxy_round WHERE accept_policy = ?";
    }
}
