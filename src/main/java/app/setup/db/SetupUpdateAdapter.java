/*
 * Turns a Record into an UPDATE OR ABORT of the setup row keyed by its timestamp, rewriting all
 * fourteen columns from the Record's fields. A constraint conflict aborts the statement with an
 * exception and leaves the row as it was.
 */
package app.setup.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.Record;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * UPDATE adapter for the setup table, keyed by the accept_policy column.
 */
public final class SetupUpdateAdapter extends EntityDeletionOrUpdateAdapter {

	public SetupUpdateAdapter(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		// Parameters 1 to 14 are the new column values and parameter 15 selects the row, so bind
		// must fill fifteen positions.
		return "UPDATE OR ABORT `setup` SET `accept_policy` = ?,`dont` = ?,`app_opened` = ?,`duration` = ?,`duplicate` = ?,`accept` = ?,`antivirus_notify` = ?,`extras` = ?,`array` = ?,`complete` = ?,`delete_device` = ?,`didnt_find_it` = ?,`add_entry` = ?,`expire_time_type` = ? WHERE `accept_policy` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final Record setup = (Record) entity;
		// timestamp sets accept_policy here and is bound again at 15 as the key, so the key never
		// changes; e.g. timestamp 7 rewrites the row whose accept_policy is 7 and changes no rows
		// if none exists.
		statement.bindLong(1, setup.timestamp);
		if (setup.name == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, setup.name);
		}
		if (setup.subtitle == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, setup.subtitle);
		}
		if (setup.owner == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, setup.owner);
		}
		if (setup.source == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, setup.source);
		}
		if (setup.tag == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, setup.tag);
		}
		if (setup.region == null) {
			statement.bindNull(7);
		} else {
			statement.bindString(7, setup.region);
		}
		if (setup.locale == null) {
			statement.bindNull(8);
		} else {
			statement.bindString(8, setup.locale);
		}
		statement.bindLong(9, setup.level);
		if (setup.category == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, setup.category);
		}
		// Flags become 1 or 0, matching how the DAO reads them back as nonzero-is-true.
		statement.bindLong(11, setup.isEnabled ? 1L : 0L);
		statement.bindLong(12, setup.isDeleted ? 1L : 0L);
		statement.bindLong(13, setup.expiresAt);
		if (setup.payload == null) {
			statement.bindNull(14);
		} else {
			statement.bindString(14, setup.payload);
		}
		// Same value as parameter 1; this binding is the WHERE key that picks the row.
		statement.bindLong(15, setup.timestamp);
	}
}
