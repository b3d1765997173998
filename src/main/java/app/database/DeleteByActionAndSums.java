/*
 * Deletes rows whose action is below the first bound value and whose three summed columns fall
 * below the second; a sum of 2 against 3 is deleted.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteByActionAndSums extends SharedSQLiteStatement {
    public DeleteByActionAndSums(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round WHERE action < ? AND (ringer_adjustment + request_elite_status + save_settings) < ?";
    }
}
