/*
 * Supplies the SQL for a shared delete whose IN list has one placeholder, so it matches only rows
 * whose add_entry equals that value.
 */
package app.setup.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SetupDeleteInQuery extends SharedSQLiteStatement {

	public SetupDeleteInQuery(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		final String query = "DELETE FROM setup WHERE add_entry IN (?)";
		return query;
	}
}
