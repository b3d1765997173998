/*
 * A Room delete adapter: d gives the SQL, and g binds the given Record's acceptPolicy, so only the
 * row with that key is removed.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import app.entity.Record;

public final class DeleteRoundByAcceptPolicy extends androidx.room.p_2 {
    public DeleteRoundByAcceptPolicy(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String d() {
        return "DELETE FROM `galaxy_round` WHERE `accept_policy` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement statement, Object obj) {
        // obj must be a Record; any other type fails the cast with ClassCastException.
        statement.bindLong(1, ((Record) obj).acceptPolicy);
    }
}
