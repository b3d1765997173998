/*
 * Shared Room statement that empties the message table; clearAll in MessageDaoImpl obtains it,
 * runs it and releases it.
 */
package app.db.selection;

import androidx.room.SharedSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MessageDeleteAllQuery extends SharedSQLiteStatement {
    public MessageDeleteAllQuery(WheresMyDroidDatabase_Impl database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM message";
    }
}
