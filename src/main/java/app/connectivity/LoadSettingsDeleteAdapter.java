/*
 * Deletes one load_settings row, chosen by the accept_policy of an AddressInfo. d supplies the SQL
 * and g binds the object's id to its single placeholder, so any argument that is not an
 * AddressInfo throws ClassCastException.
 */
package app.connectivity;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.AddressInfo;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class LoadSettingsDeleteAdapter extends p_2 {
    @Override
    public final String d() {
        return "DELETE FROM `load_settings` WHERE `accept_policy` = ?";
    }

    public LoadSettingsDeleteAdapter(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((AddressInfo) o).id);
    }
}
