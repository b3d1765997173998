/*
 * Supplies SQL with no parameters that removes every row of load_settings.
 * LoadSettingsDao.deleteAll acquires and runs it.
 */
package app.connectivity;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteAllStatement extends H_2 {
    @Override
    public final String d() {
        return "DELETE FROM load_settings";
    }

    public LoadSettingsDeleteAllStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
