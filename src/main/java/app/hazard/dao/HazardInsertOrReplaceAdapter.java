/*
 * Binds a ResolvedEntry into an insert into hazards that replaces any row it conflicts with; the
 * column list and binding order match HazardInsertAdapter, and only the conflict clause differs.
 */
package app.hazard.dao;

import androidx.room.q_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.model.ActivityKind;
import app.model.ResolvedEntry;
import app.ui.lazy.TabLookup;

public final class HazardInsertOrReplaceAdapter extends q_2 {
	public final HazardDaoImpl owner;

	public HazardInsertOrReplaceAdapter(HazardDaoImpl owner, WheresMyDroidDatabase_Impl database) {
		super(database);
		this.owner = owner;
	}

	@Override
	public final String d() {
		// Under OR REPLACE, SQLite deletes the existing conflicting row before inserting, so the
		// new values win; nullif still turns id 0 into NULL.
		return "INSERT OR REPLACE INTO `hazards` (`accept_policy`,`add_entries`,`incoming`,`slope`,`hiking`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
	}

	@Override
	public final void g(SupportSQLiteStatement statement, Object o) {
		ResolvedEntry entry = (ResolvedEntry) o;
		statement.bindLong(1, entry.id);
		if (entry.addEntries == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, entry.addEntries);
		}

		statement.bindLong(3, entry.incoming);
		if (entry.slope == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, entry.slope);
		}

		if (entry.hiking == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, entry.hiking);
		}

		statement.bindLong(6, entry.addEntry);
		// lowBatteryMonitor is stored as 1 for true and 0 for false.
		statement.bindLong(7, (long)(entry.lowBatteryMonitor ? 1 : 0));
		TabLookup converter = this.owner.typeConverter;
		ActivityKind kind = entry.kind;
		converter.getClass();
		statement.bindLong(8, kind.value);
	}
}
