/*
 * Room insertion adapter that writes a SelectionRecord into the selection table with INSERT OR
 * IGNORE, so under SQLite a row that breaks a uniqueness or other constraint is skipped instead of
 * raising an error. bind fills the seven placeholders in the same order as the column list.
 */
package app.db.selection;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.convert.ActionsConverter;
import app.db.entity.SelectionRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final SelectionDao selectionDao;

    public SelectionInsertIgnoreAdapter(final SelectionDao selectionDao, final WheresMyDroidDatabase_Impl database) {
        super(database);
        this.selectionDao = selectionDao;
    }

    @Override
    public final String createQuery() {
        // nullif turns an acceptPolicy of 0 into NULL, while any other value is stored as is; for
        // example, 0 becomes NULL and 12 stays 12.
        return "INSERT OR IGNORE INTO `selection` (`accept_policy`,`add_entries`,`incoming`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`actions`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        final SelectionRecord obj = (SelectionRecord) o;
        statement.bindLong(1, obj.acceptPolicy);
        if (obj.addEntries == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, obj.addEntries);
        }
        statement.bindLong(3, obj.incoming);
        statement.bindLong(4, obj.addEntry);
        // low_battery_monitor is stored as 1 for true and 0 for false, the form the low-battery
        // delete query matches on.
        statement.bindLong(5, (long)(obj.lowBatteryMonitor ? 1 : 0));
        this.selectionDao.modeConverter.getClass();
        // message_equals_respond_string receives activityKind.code, not a string from the record.
        statement.bindLong(6, obj.activityKind.code);
        this.selectionDao.actionsConverter.getClass();
        // A null result from serialize is bound as SQL NULL, not as text.
        final String string = ActionsConverter.serialize(obj.actions);
        if (string == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, string);
        }
    }
}
