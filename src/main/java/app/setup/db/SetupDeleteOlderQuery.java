/*
 * Supplies the SQL for a shared delete of rows with add_entry strictly below the bound value; e.g.
 * 100 removes 99 but keeps 100.
 */
package app.setup.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SetupDeleteOlderQuery extends SharedSQLiteStatement {

	public SetupDeleteOlderQuery(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		final String query = "DELETE FROM setup WHERE add_entry < ?";
		return query;
	}
}
