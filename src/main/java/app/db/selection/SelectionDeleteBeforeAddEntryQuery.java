/*
 * Shared Room statement deleting each selection row whose add_entry is strictly less than the
 * bound value; a row equal to it stays.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionDeleteBeforeAddEntryQuery extends SharedSQLiteStatement {
    public SelectionDeleteBeforeAddEntryQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM selection WHERE add_entry < ?";
    }
}
