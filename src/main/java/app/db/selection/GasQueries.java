/*
 * Counts gas rows through a pooled Room query, keeping the DAO both as the DelegatingCache
 * delegate and as a typed field.
 */
package app.db.selection;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.GasDaoImpl;
import util.DbUtil;

public final class GasQueries extends DelegatingCache {
    public final GasDaoImpl database;

    public GasQueries(GasDaoImpl database) {
        super(database);
        this.database = database;
    }

    // Counts gas rows added after the given time whose directions contain the filter text.
    public final int countSince(String filter, long since) {
        GasDaoImpl dao = this.database;
        // Wrapping the bound filter in '%' makes it a substring match in which its own % or _
        // still act as wildcards; a row whose add_entry equals since is not counted.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM gas WHERE add_entry > ? AND extras IS NOT NULL AND directions LIKE '%' || ? || '%'",
                2);
        query.bindLong(1, since);
        query.bindString(2, filter);
        dao.database.d();
        RoomDatabase roomDatabase = dao.database;
        Cursor cursor = DbUtil.query(roomDatabase, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
