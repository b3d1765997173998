/*
 * Holds SQL that deletes hazards rows whose add_entry is strictly below the bound cutoff; rows
 * equal to it stay.
 */
package app.hazard.dao;

import androidx.room.H_2;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class HazardDeleteOlderStatement extends H_2 {
	public HazardDeleteOlderStatement(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public final String d() {
		return "DELETE FROM hazards WHERE add_entry < ?";
	}
}
