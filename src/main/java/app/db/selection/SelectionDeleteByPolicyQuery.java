/*
 * Shared Room statement that deletes the selection rows whose accept_policy equals the single
 * value bound to its placeholder.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionDeleteByPolicyQuery extends SharedSQLiteStatement {
    public SelectionDeleteByPolicyQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM selection WHERE accept_policy = ?";
    }
}
