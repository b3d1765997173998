/*
 * Holds SQL that deletes every hazards row whose accept_policy equals the single value the caller
 * binds.
 */
package app.hazard.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class HazardDeleteByPolicyStatement extends H_2 {
	public HazardDeleteByPolicyStatement(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public final String d() {
		return "DELETE FROM hazards WHERE accept_policy = ?";
	}
}
