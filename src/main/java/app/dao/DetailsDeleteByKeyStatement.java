/*
 * Deletes the row of one Details entity: d gives the SQL, and g binds the entity's acceptPolicy to
 * the only placeholder.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Details;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class DetailsDeleteByKeyStatement extends androidx.room.p_2 {
    public DetailsDeleteByKeyStatement(WheresMyDroidDatabase_Impl wheresMyDroidDatabase_Impl) {
        super(wheresMyDroidDatabase_Impl);
    }

    @Override
    public final String d() {
        return "DELETE FROM `details` WHERE `accept_policy` = ?";
    }

    @Override
    public final void g(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        supportSQLiteStatement.bindLong(1, (long)((Details)object).acceptPolicy);
    }
}
