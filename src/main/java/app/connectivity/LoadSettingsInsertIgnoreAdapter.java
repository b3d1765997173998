/*
 * Binds an AddressInfo to an INSERT OR IGNORE into load_settings. d supplies the SQL and g fills
 * its seven slots in column order. A row whose insert would break a constraint is skipped instead
 * of raising an error.
 */
package app.connectivity;

import androidx.room.q_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AddressInfo;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsInsertIgnoreAdapter extends q_2 {
    public final LoadSettingsDao dao;

    public LoadSettingsInsertIgnoreAdapter(LoadSettingsDao dao, WheresMyDroidDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final String d() {
        // nullif turns a bound id of 0 into NULL, so id 0 is inserted as NULL while any other id
        // is inserted as given.
        return "INSERT OR IGNORE INTO `load_settings` (`accept_policy`,`start_setup`,`galaxy_ace`,`galaxy_ace_style`,`add_entry`,`active`,`failed_to_stop_task`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object o) {
        AddressInfo item = (AddressInfo) o;
        // Slot numbers must follow the column order in d. Each nullable string binds SQL NULL when
        // it is null.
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
    }
}
