/*
 * Shared Room statement deleting selection rows whose add_entry equals the one bound value; its IN
 * list holds exactly one placeholder.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionDeleteByAddEntryInQuery extends SharedSQLiteStatement {
    public SelectionDeleteByAddEntryInQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM selection WHERE add_entry IN (?)";
    }
}
