/*
 * Supplies a SQL delete that removes match rows whose accept_policy equals the value bound to its
 * placeholder.
 */
package app.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchDeleteByPolicyQuery extends H_2 {
	public MatchDeleteByPolicyQuery(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "DELETE FROM match WHERE accept_policy = ?";
	}
}
