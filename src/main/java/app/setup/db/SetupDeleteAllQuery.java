/*
 * Supplies the SQL for a shared statement that removes every row of the setup table and takes no
 * parameters.
 */
package app.setup.db;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SetupDeleteAllQuery extends SharedSQLiteStatement {

	public SetupDeleteAllQuery(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		final String query = "DELETE FROM setup";
		return query;
	}
}
