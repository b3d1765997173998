/*
 * Supplies delete SQL whose IN list has a single placeholder. Each run therefore removes only the
 * rows whose add_entry equals that one bound value.
 */
package app.connectivity;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteEntriesStatement extends H_2 {
    @Override
    public final String d() {
        return "DELETE FROM load_settings WHERE add_entry IN (?)";
    }

    public LoadSettingsDeleteEntriesStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
