/*
 * Inserts a PlayerRecord as a match row: d gives the statement and g binds four fields in column
 * order. A row that would break a uniqueness constraint is silently skipped instead of raising an
 * error.
 */
package app.dao;

import app.player.PlayerRecord;

import androidx.room.q_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchInsertOrIgnoreAdapter extends q_2 {
	public MatchInsertOrIgnoreAdapter(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		// nullif turns a bound 0 into NULL, so an acceptPolicy of 0 is stored as NULL while 5 is
		// stored as 5.
		return "INSERT OR IGNORE INTO `match` (`accept_policy`,`apollo`,`add_entry`,`cant_stop_timer`) VALUES (nullif(?, 0),?,?,?)";
	}

	@Override
	public void g(SupportSQLiteStatement supportSQLiteStatement, Object o) {
		PlayerRecord workRecord = (PlayerRecord) o;
		supportSQLiteStatement.bindLong(1, workRecord.acceptPolicy);
		supportSQLiteStatement.bindLong(2, workRecord.incoming);
		supportSQLiteStatement.bindLong(3, workRecord.addEntry);
		// The boolean is stored as 1 for true and 0 for false.
		supportSQLiteStatement.bindLong(4, workRecord.lowBatteryMonitor ? 1L : 0L);
	}
}
