/*
 * Deletes the match row keyed by accept_policy: d supplies the statement text and g binds the
 * record's acceptPolicy to its only placeholder.
 */
package app.dao;

import app.player.PlayerRecord;

import androidx.room.p_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MatchDeleteByPolicyAdapter extends p_2 {
	public MatchDeleteByPolicyAdapter(WheresMyDroidDatabase_Impl database) {
		super(database);
	}

	@Override
	public String d() {
		return "DELETE FROM `match` WHERE `accept_policy` = ?";
	}

	@Override
	public void g(SupportSQLiteStatement supportSQLiteStatement, Object o) {
		// Placeholder indices start at 1, and any object that is not a PlayerRecord makes the cast
		// throw.
		supportSQLiteStatement.bindLong(1, ((PlayerRecord) o).acceptPolicy);
	}
}
