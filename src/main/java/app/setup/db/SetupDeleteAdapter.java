/*
 * Binds a Record's timestamp as the key of a single-row DELETE on the setup table.
 */
package app.setup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.Record;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * DELETE adapter for the setup table, keyed by the accept_policy column.
 */
public final class SetupDeleteAdapter extends EntityDeletionOrUpdateAdapter {

	public SetupDeleteAdapter(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `setup` WHERE `accept_policy` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final Record setup = (Record) entity;
		// The only parameter is accept_policy, so handle removes the row whose key equals
		// timestamp; if none matches, nothing changes.
		statement.bindLong(1, setup.timestamp);
	}
}
