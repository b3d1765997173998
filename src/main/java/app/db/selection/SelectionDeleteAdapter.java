/*
 * Room deletion adapter that removes the selection row whose accept_policy equals a record's
 * acceptPolicy; bind fills the one placeholder.
 */
package app.db.selection;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.SelectionRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public SelectionDeleteAdapter(final WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `selection` WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // An object that is not a SelectionRecord fails here with ClassCastException before
        // anything is bound.
        statement.bindLong(1, ((SelectionRecord) o).acceptPolicy);
    }
}
