/*
 * Writes every field of a ResolvedEntry over the hazards row whose accept_policy equals the
 * entry's id; g binds nine values, eight for SET and the id again for WHERE.
 */
package app.hazard.dao;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.model.ActivityKind;
import app.model.ResolvedEntry;
import app.ui.lazy.TabLookup;

public final class HazardUpdateAdapter extends p_2 {
	public final HazardDaoImpl owner;

	public HazardUpdateAdapter(HazardDaoImpl owner, WheresMyDroidDatabase_Impl database) {
		super(database);
		this.owner = owner;
	}

	@Override
	public final String d() {
		// OR ABORT makes a constraint conflict abort this statement; unlike the inserts there is
		// no nullif here, so id 0 only matches a row whose accept_policy is 0.
		return "UPDATE OR ABORT `hazards` SET `accept_policy` = ?,`add_entries` = ?,`incoming` = ?,`slope` = ?,`hiking` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ? WHERE `accept_policy` = ?";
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
		converter.getClass();
		statement.bindLong(8, kind.value);
		// Index 9 repeats the id from index 1, so for id 7 the row keyed 7 is rewritten and keeps
		// the key 7.
		statement.bindLong(9, entry.id);
	}
}
