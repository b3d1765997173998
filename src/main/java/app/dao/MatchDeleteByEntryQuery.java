/*
 * Supplies a SQL delete for match rows whose add_entry equals the single value bound to its one
 * placeholder.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchDeleteByEntryQuery extends H_2 {
	public MatchDeleteByEntryQuery(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "DELETE FROM match WHERE add_entry IN (?)";
	}
}
