/*
 * Supplies a SQL delete that removes match rows whose add_entry is strictly less than the bound
 * value.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchDeleteOlderQuery extends H_2 {
	public MatchDeleteOlderQuery(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "DELETE FROM match WHERE add_entry < ?";
	}
}
