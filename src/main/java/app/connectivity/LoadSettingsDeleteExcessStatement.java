/*
 * Supplies SQL that keeps, among rows with a given active value, only the newest ones by add_entry
 * up to a limit, and deletes the rest of that group. Its three slots take active, the limit, then
 * active again. With active 1, limit 2 and such rows at 10, 20 and 30, only the row at 10 is
 * deleted, and rows with other active values are untouched.
 */
package app.connectivity;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteExcessStatement extends H_2 {
    @Override
    public final String d() {
        return "DELETE FROM load_settings WHERE accept_policy NOT IN (SELECT accept_policy FROM load_settings WHERE active = ? ORDER BY add_entry DESC LIMIT ?) AND active = ?";
    }

    public LoadSettingsDeleteExcessStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
