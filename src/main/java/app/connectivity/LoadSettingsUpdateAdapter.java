/*
 * Binds an AddressInfo to an UPDATE OR ABORT of load_settings that rewrites all seven columns of
 * the row whose accept_policy equals the object's id. d supplies the SQL and g fills its eight
 * slots.
 */
package app.connectivity;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AddressInfo;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsUpdateAdapter extends p_2 {
    public final LoadSettingsDao dao;

    @Override
    public final String d() {
        // With OR ABORT, a constraint violation stops this statement and undoes its changes, while
        // earlier statements in the same transaction stay in place.
        return "UPDATE OR ABORT `load_settings` SET `accept_policy` = ?,`start_setup` = ?,`galaxy_ace` = ?,`galaxy_ace_style` = ?,`add_entry` = ?,`active` = ?,`failed_to_stop_task` = ? WHERE `accept_policy` = ?";
    }

    public LoadSettingsUpdateAdapter(LoadSettingsDao dao, WheresMyDroidDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object o) {
        AddressInfo item = (AddressInfo) o;
        // Slot 1 sets accept_policy to the same id that slot 8 matches in the WHERE clause, so the
        // key itself keeps its value.
        statement.bindLong(1, item.id);
        String startSetup = item.startSetup;
        if (startSetup == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, startSetup);
        }
        String galaxyAce = item.galaxyAce;
        if (galaxyAce == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, galaxyAce);
        }
        String galaxyAceStyle = item.galaxyAceStyle;
        if (galaxyAceStyle == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, galaxyAceStyle);
        }
        statement.bindLong(5, item.addEntry);
        // active is stored as its value field. The DAO's readers use the stored number as an index
        // into [ActiveStateOff, ActiveStateOn].
        statement.bindLong(6, item.active.value);
        String failedToStopTask = item.failedToStopTask;
        if (failedToStopTask == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, failedToStopTask);
        }
        // Feeds the WHERE clause. If this slot were left unbound, SQLite would treat it as NULL
        // and the update would match no row.
        statement.bindLong(8, item.id);
    }
}
