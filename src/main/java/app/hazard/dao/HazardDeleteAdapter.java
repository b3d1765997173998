/*
 * Builds a delete of one hazards row, matched on accept_policy, from a ResolvedEntry.
 */
package app.hazard.dao;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.model.ResolvedEntry;

public final class HazardDeleteAdapter extends p_2 {
	public HazardDeleteAdapter(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public final String d() {
		return "DELETE FROM `hazards` WHERE `accept_policy` = ?";
	}

	@Override
	public final void g(SupportSQLiteStatement statement, Object o) {
		// entry.id fills the only placeholder; any argument that is not a ResolvedEntry fails the
		// cast.
		statement.bindLong(1, ((ResolvedEntry) o).id);
	}
}
