/*
 * Rewrites all four columns of the match row whose accept_policy equals the record's own
 * acceptPolicy. On a constraint violation the statement aborts and its changes are undone.
 */
package app.dao;

import app.player.PlayerRecord;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchUpdateAdapter extends p_2 {
	public MatchUpdateAdapter(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "UPDATE OR ABORT `match` SET `accept_policy` = ?,`apollo` = ?,`add_entry` = ?,`cant_stop_timer` = ? WHERE `accept_policy` = ?";
	}

	@Override
	public void g(SupportSQLiteStatement supportSQLiteStatement, Object o) {
		PlayerRecord record = (PlayerRecord) o;
		supportSQLiteStatement.bindLong(1, record.acceptPolicy);
		supportSQLiteStatement.bindLong(2, record.incoming);
		supportSQLiteStatement.bindLong(3, record.addEntry);
		supportSQLiteStatement.bindLong(4, record.lowBatteryMonitor ? 1L : 0L);
		// acceptPolicy is bound a second time for the WHERE clause, so the row is found by the
		// same key that is written back and that key itself never changes.
		supportSQLiteStatement.bindLong(5, record.acceptPolicy);
	}
}
