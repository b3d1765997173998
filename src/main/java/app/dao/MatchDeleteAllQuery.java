/*
 * Supplies a parameterless SQL statement that removes every row from the match table.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchDeleteAllQuery extends H_2 {
	public MatchDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "DELETE FROM match";
	}
}
