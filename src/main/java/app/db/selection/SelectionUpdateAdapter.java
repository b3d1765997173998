/*
 * Room update adapter that rewrites every column of the selection row whose accept_policy matches
 * the record, using UPDATE OR ABORT; under SQLite a constraint violation aborts the statement,
 * undoes its changes and raises an error.
 */
package app.db.selection;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.convert.ActionsConverter;
import app.db.entity.SelectionRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final SelectionDao selectionDao;

    public SelectionUpdateAdapter(final SelectionDao selectionDao, final WheresMyDroidDatabase_Impl database) {
        super(database);
        this.selectionDao = selectionDao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `selection` SET `accept_policy` = ?,`add_entries` = ?,`incoming` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ?,`actions` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final SelectionRecord obj = (SelectionRecord) o;
        // Unlike the insert adapters, no nullif is applied, so an acceptPolicy of 0 is written as
        // 0.
        statement.bindLong(1, obj.acceptPolicy);
        if (obj.addEntries == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, obj.addEntries);
        }
        statement.bindLong(3, obj.incoming);
        statement.bindLong(4, obj.addEntry);
        // Stored as 1 or 0, the same encoding the insert adapters use.
        statement.bindLong(5, (long)(obj.lowBatteryMonitor ? 1 : 0));
        this.selectionDao.modeConverter.getClass();
        statement.bindLong(6, obj.activityKind.code);
        this.selectionDao.actionsConverter.getClass();
        // A null serialization is bound as SQL NULL for actions.
        final String string = ActionsConverter.serialize(obj.actions);
        if (string == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, string);
        }
        // Placeholder 8 is the WHERE key and gets the same acceptPolicy as placeholder 1: a record
        // with acceptPolicy 7 sets accept_policy = 7 on the row where accept_policy = 7, so the
        // key stays the same.
        statement.bindLong(8, obj.acceptPolicy);
    }
}
