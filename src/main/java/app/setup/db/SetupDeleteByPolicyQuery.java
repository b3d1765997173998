/*
 * Supplies the SQL for a shared statement that deletes the setup row whose accept_policy equals
 * its single bound parameter.
 */
package app.setup.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SetupDeleteByPolicyQuery extends SharedSQLiteStatement {

	public SetupDeleteByPolicyQuery(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		final String query = "DELETE FROM setup WHERE accept_policy = ?";
		return query;
	}
}
