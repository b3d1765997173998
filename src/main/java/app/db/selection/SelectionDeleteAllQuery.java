/*
 * Shared Room statement that removes every row from the selection table in one execution and binds
 * no arguments.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionDeleteAllQuery extends SharedSQLiteStatement {
    public SelectionDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM selection";
    }
}
