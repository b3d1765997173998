/*
 * Room insertion adapter that writes a SelectionRecord into the selection table with INSERT OR
 * REPLACE, so under SQLite a row that clashes on a unique key is deleted and the new one is
 * inserted. bind fills the seven placeholders in column-list order.
 */
package app.db.selection;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.convert.ActionsConverter;
import app.db.entity.SelectionRecord;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SelectionInsertReplaceAdapter extends EntityInsertionAdapter {
    public final SelectionDao selectionDao;

    public SelectionInsertReplaceAdapter(final SelectionDao selectionDao, final WheresMyDroidDatabase_Impl database) {
        super(database);
        this.selectionDao = selectionDao;
    }

    @Override
    public final String createQuery() {
        // nullif stores an acceptPolicy of 0 as NULL and any other value unchanged: 0 becomes
        // NULL, 5 stays 5.
        return "INSERT OR REPLACE INTO `selection` (`accept_policy`,`add_entries`,`incoming`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`actions`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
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
        // The boolean becomes 1 or 0, matching the low_battery_monitor = 1 test used by the
        // low-battery delete query.
        statement.bindLong(5, (long)(obj.lowBatteryMonitor ? 1 : 0));
        this.selectionDao.modeConverter.getClass();
        // The sixth column, message_equals_respond_string, gets activityKind.code.
        statement.bindLong(6, obj.activityKind.code);
        this.selectionDao.actionsConverter.getClass();
        // When serialize returns null, the actions column is bound as SQL NULL.
        final String string = ActionsConverter.serialize(obj.actions);
        if (string == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, string);
        }
    }
}
