/*
 * Turns a ResolvedEntry into the eight values of an insert into hazards that skips any row
 * violating a constraint; d supplies the SQL and g binds the entry's fields to it in column order.
 */
package app.hazard.dao;

import androidx.room.q_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.model.ActivityKind;
import app.model.ResolvedEntry;
import app.ui.lazy.TabLookup;

public final class HazardInsertAdapter extends q_2 {
	public final HazardDaoImpl owner;

	public HazardInsertAdapter(HazardDaoImpl owner, WheresMyDroidDatabase_Impl database) {
		super(database);
		this.owner = owner;
	}

	@Override
	public final String d() {
		// nullif stores an id of 0 as NULL and any other id as given, so 42 stays 42; OR IGNORE
		// drops a conflicting row without raising an error.
		return "INSERT OR IGNORE INTO `hazards` (`accept_policy`,`add_entries`,`incoming`,`slope`,`hiking`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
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
		statement.bindLong(7, (long)(entry.lowBatteryMonitor ? 1 : 0));
		TabLookup converter = this.owner.typeConverter;
		ActivityKind kind = entry.kind;
		// getClass() throws NullPointerException if the owner's typeConverter is null; kind.value
		// is bound directly, so a null kind also throws here.
		converter.getClass();
		statement.bindLong(8, kind.value);
	}
}
