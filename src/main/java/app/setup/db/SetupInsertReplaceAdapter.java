/*
 * Turns a Record into one INSERT OR REPLACE on the setup table: createQuery gives the SQL and bind
 * fills its fourteen parameters from the Record's fields. When the new row conflicts with a stored
 * one, SQLite deletes the stored row and inserts this one in its place.
 */
package app.setup.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.Record;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

/**
 * INSERT OR REPLACE adapter for the setup table; bind order matches the columns:
 * accept_policy, dont, app_opened, duration, duplicate, accept, antivirus_notify, extras, array, complete, delete_device, didnt_find_it, add_entry, expire_time_type
 */
public final class SetupInsertReplaceAdapter extends EntityInsertionAdapter {

	public SetupInsertReplaceAdapter(WheresMyDroidDatabase_Impl _wheresmydroiddatabase_impl) {
		super(_wheresmydroiddatabase_impl);
	}

	@Override
	public final String createQuery() {
		// nullif(?, 0) stores NULL instead of 0 in accept_policy, so a timestamp of 0 reaches the
		// table as NULL, while e.g. 42 is stored as 42 and replaces any row already keyed 42.
		return "INSERT OR REPLACE INTO `setup` (`accept_policy`,`dont`,`app_opened`,`duration`,`duplicate`,`accept`,`antivirus_notify`,`extras`,`array`,`complete`,`delete_device`,`didnt_find_it`,`add_entry`,`expire_time_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final Record setup = (Record) entity;
		statement.bindLong(1, setup.timestamp);
		// bindString is only given non-null values; a null field binds SQL NULL at its position
		// instead, and the same check repeats for each nullable string below.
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
		// level is a primitive, so it is bound directly with no null branch.
		statement.bindLong(9, setup.level);
		if (setup.category == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, setup.category);
		}
		// The two booleans are stored as 1 or 0, matching the DAO's nonzero-is-true reading.
		statement.bindLong(11, setup.isEnabled ? 1L : 0L);
		statement.bindLong(12, setup.isDeleted ? 1L : 0L);
		// expiresAt goes into add_entry, the column that the DAO's closest-entry query and the
		// shared delete queries compare against.
		statement.bindLong(13, setup.expiresAt);
		if (setup.payload == null) {
			statement.bindNull(14);
		} else {
			statement.bindString(14, setup.payload);
		}
	}
}
