/*
 * Supplies SQL that removes rows whose add_entry is strictly below one bound value.
 * LoadSettingsDao.deleteOlderThan binds that value and runs it.
 */
package app.connectivity;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteBeforeEntryStatement extends H_2 {
    @Override
    public final String d() {
        return "DELETE FROM load_settings WHERE add_entry < ?";
    }

    public LoadSettingsDeleteBeforeEntryStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
