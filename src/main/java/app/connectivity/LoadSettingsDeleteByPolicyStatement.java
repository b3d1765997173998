/*
 * Supplies SQL that removes the row whose accept_policy equals one bound value. A caller must bind
 * that value at index 1 before running it.
 */
package app.connectivity;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteByPolicyStatement extends H_2 {
    @Override
    public final String d() {
        return "DELETE FROM load_settings WHERE accept_policy = ?";
    }

    public LoadSettingsDeleteByPolicyStatement(WheresMyDroidDatabase_Impl database) {
        super(database);
    }
}
