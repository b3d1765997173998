/*
 * A Room shared statement that removes every row of galaxy_round; it binds no arguments, and Room
 * reuses the compiled statement.
 */
package app.database;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DeleteAllRounds extends SharedSQLiteStatement {
    public DeleteAllRounds(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM galaxy_round";
    }
}
