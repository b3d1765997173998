/*
 * Reads and writes rows of the load_settings table as AddressInfo objects, on top of BaseDao. Each
 * query binds its arguments, copies the cursor into AddressInfo column by column, and closes the
 * cursor and releases the statement in finally. Each write runs after database.e() and before
 * database.y(), with database.i() in finally, so y is reached only when the write returns without
 * throwing. The insert, replace and update adapters and the delete statements are built once in
 * the constructor and reused by the methods below.
 */
package app.connectivity;

import android.database.Cursor;

import androidx.room.B_2;
import androidx.room.E_2;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config2.Entity;
import app.dao.BaseDao;
import app.model.AddressInfo;
import app.player.PlayerRecord;
import app.sync.flow.TypeConverter;
import app.sync3.ActiveState;
import app.sync3.ActiveStateOff;
import app.sync3.ActiveStateOn;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LoadSettingsDao extends BaseDao {
    /**
     * Shared with every adapter and statement built in the constructor. Each method that runs SQL
     * calls into it.
     */
    public final B_2 database;
    public final LoadSettingsInsertIgnoreAdapter insertIgnoreAdapter;
    public final LoadSettingsInsertReplaceAdapter insertReplaceAdapter;
    public final LoadSettingsUpdateAdapter updateAdapter;
    public final LoadSettingsDeleteBeforeEntryStatement deleteBeforeEntryStatement;
    public final LoadSettingsDeleteAllStatement deleteAllStatement;
    public final LoadSettingsDeleteExcessStatement deleteExcessStatement;
    public final TypeConverter typeConverter = new TypeConverter();

    /**
     * Every adapter and statement gets the same database. The insert and update adapters also get
     * this DAO.
     */
    public LoadSettingsDao(WheresMyDroidDatabase_Impl database) {
        this.database = database;
        this.insertIgnoreAdapter = new LoadSettingsInsertIgnoreAdapter(this, database);
        this.insertReplaceAdapter = new LoadSettingsInsertReplaceAdapter(this, database);
        new LoadSettingsDeleteAdapter(database);
        this.updateAdapter = new LoadSettingsUpdateAdapter(this, database);
        new LoadSettingsDeleteByPolicyStatement(database);
        this.deleteBeforeEntryStatement = new LoadSettingsDeleteBeforeEntryStatement(database);
        new LoadSettingsDeleteEntriesStatement(database);
        this.deleteAllStatement = new LoadSettingsDeleteAllStatement(database);
        this.deleteExcessStatement = new LoadSettingsDeleteExcessStatement(database);
    }

    @Override
    public final Entity findById(long policy) {
        // IN with one placeholder matches only the row whose accept_policy equals policy. When no
        // row matches, result stays null and null is returned.
        E_2 statement = E_2.e("SELECT * FROM load_settings WHERE accept_policy IN (?)", 1);
        statement.bindLong(1, policy);
        this.database.d();
        AddressInfo result = null;
        Cursor cursor = L.c_2.b(this.database, statement, false, null);
        try {
            int index0 = L.b_2.e(cursor, "accept_policy");
            int index1 = L.b_2.e(cursor, "start_setup");
            int index2 = L.b_2.e(cursor, "galaxy_ace");
            int index3 = L.b_2.e(cursor, "galaxy_ace_style");
            int index4 = L.b_2.e(cursor, "add_entry");
            int index5 = L.b_2.e(cursor, "active");
            int index6 = L.b_2.e(cursor, "failed_to_stop_task");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(index0);
                String startSetup = cursor.isNull(index1) ? null : cursor.getString(index1);
                String galaxyAce = cursor.isNull(index2) ? null : cursor.getString(index2);
                String galaxyAceStyle = cursor.isNull(index3) ? null : cursor.getString(index3);
                long addEntry = cursor.getLong(index4);
                int activeValue = cursor.getInt(index5);
                // The stored number is the position in this list
                ActiveState active = (ActiveState) CollectionsKt.listOf(new ActiveState[]{ActiveStateOff.INSTANCE, ActiveStateOn.INSTANCE}).get(activeValue);
                String failedToStopTask = cursor.isNull(index6) ? null : cursor.getString(index6);
                result = new AddressInfo(id, startSetup, galaxyAce, galaxyAceStyle, addEntry, active, failedToStopTask);
            }
        } finally {
            // Runs whether reading succeeds or throws, so the cursor and statement are released
            // before the method exits.
            cursor.close();
            statement.release();
        }
        return result;
    }

    @Override
    public final Entity findByName(String name, long index) {
        return null;
    }

    @Override
    public final void deleteAll() {
        this.database.d();
        // The statement comes from deleteAllStatement before the write. It is passed back through
        // f in finally, even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteAllStatement.a();
        this.database.e();
        try {
            acquire.executeUpdateDelete();
            // Reached only if executeUpdateDelete returns without throwing.
            this.database.y();
        } finally {
            this.database.i();
            this.deleteAllStatement.f(acquire);
        }
    }

    @Override
    public final int deleteOlderThan(long time) {
        this.database.d();
        SupportSQLiteStatement acquire = this.deleteBeforeEntryStatement.a();
        // The comparison is strict. With time 100, a row whose add_entry is 99 is deleted and one
        // whose add_entry is 100 is kept. The number of rows removed is returned.
        acquire.bindLong(1, time);
        this.database.e();
        try {
            int affectedRows = acquire.executeUpdateDelete();
            this.database.y();
            return affectedRows;
        } finally {
            this.database.i();
            this.deleteBeforeEntryStatement.f(acquire);
        }
    }

    @Override
    public final int deleteByTime(long time) {
        return 0;
    }

    @Override
    public final int deleteByValues(ArrayList values) {
        return 0;
    }

    @Override
    public final List insertOrReplaceAll(List entities) {
        this.database.d();
        this.database.e();
        try {
            // If insertReplaceAdapter.i throws, database.y is skipped and database.i in finally
            // still runs. The list is returned only after y.
            List<Long> insert = this.insertReplaceAdapter.i(entities);
            this.database.y();
            return insert;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insertOrReplace(Entity entity) {
        // An entity that is not an AddressInfo fails this cast with ClassCastException before any
        // database call.
        AddressInfo element = (AddressInfo) entity;
        this.database.d();
        this.database.e();
        try {
            long insertIfNotExists = this.insertReplaceAdapter.h(element);
            this.database.y();
            return insertIfNotExists;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final List getLatest(int limit) {
        // Returns the newest rows first by add_entry. With limit 3 and add_entry values 5, 9, 7,
        // 1, rows come back as 9, 7, 5. In SQLite a negative limit removes the cap.
        E_2 statement = E_2.e("SELECT * FROM load_settings ORDER BY add_entry DESC LIMIT ?", 1);
        statement.bindLong(1, limit);
        this.database.d();
        Cursor cursor = L.c_2.b(this.database, statement, false, null);
        try {
            int index0 = L.b_2.e(cursor, "accept_policy");
            int index1 = L.b_2.e(cursor, "start_setup");
            int index2 = L.b_2.e(cursor, "galaxy_ace");
            int index3 = L.b_2.e(cursor, "galaxy_ace_style");
            int index4 = L.b_2.e(cursor, "add_entry");
            int index5 = L.b_2.e(cursor, "active");
            int index6 = L.b_2.e(cursor, "failed_to_stop_task");
            // Sized to the row count. An empty table gives an empty list, not null.
            ArrayList result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(index0);
                String startSetup = cursor.isNull(index1) ? null : cursor.getString(index1);
                String galaxyAce = cursor.isNull(index2) ? null : cursor.getString(index2);
                String galaxyAceStyle = cursor.isNull(index3) ? null : cursor.getString(index3);
                long addEntry = cursor.getLong(index4);
                int activeValue = cursor.getInt(index5);
                ActiveState active = (ActiveState) CollectionsKt.listOf(new ActiveState[]{ActiveStateOff.INSTANCE, ActiveStateOn.INSTANCE}).get(activeValue);
                String failedToStopTask = cursor.isNull(index6) ? null : cursor.getString(index6);
                result.add(new AddressInfo(id, startSetup, galaxyAce, galaxyAceStyle, addEntry, active, failedToStopTask));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public final List insertOrIgnoreAll(List entities) {
        this.database.d();
        this.database.e();
        try {
            List<Long> insert = this.insertIgnoreAdapter.i(entities);
            this.database.y();
            return insert;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity loadByName(String name, int index) {
        // Only the base-class lookup runs between e and y. Its result is cast to AddressInfo, so a
        // non-null value of another type throws before y runs.
        this.database.e();
        try {
            AddressInfo result = (AddressInfo) super.loadByName(name, index);
            this.database.y();
            return result;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final int deleteByIds(List ids) {
        this.database.d();
        StringBuilder stringBuilder = L.f_2.b();
        // ids.size() is passed to L.f_2.a, and the loop below binds one value per id in iteration
        // order, starting at index 1.
        stringBuilder.append("DELETE FROM load_settings WHERE accept_policy IN (");
        L.f_2.a(stringBuilder, ids.size());
        stringBuilder.append(")");
        SupportSQLiteStatement statement = this.database.f(stringBuilder.toString());
        int i = 1;
        for (Long id : (List<Long>) ids) {
            // A null id binds SQL NULL, which matches no row in an IN list. For [4, null, 7], only
            // the rows with accept_policy 4 and 7 are deleted.
            if (id == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, id);
            }
            i++;
        }
        this.database.e();
        try {
            int affectedRows = statement.executeUpdateDelete();
            this.database.y();
            return affectedRows;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final Entity findNearest(long time) {
        // Picks the row whose add_entry is closest to time in either direction. With time 50 and
        // rows at 40 and 58, the distances are 10 and 8, so 58 is chosen. On a tie, whichever row
        // SQLite returns first wins; an empty table gives null.
        E_2 statement = E_2.e("SELECT * FROM load_settings ORDER BY ABS(add_entry - ?) ASC LIMIT 1", 1);
        statement.bindLong(1, time);
        this.database.d();
        AddressInfo result = null;
        Cursor cursor = L.c_2.b(this.database, statement, false, null);
        try {
            int index0 = L.b_2.e(cursor, "accept_policy");
            int index1 = L.b_2.e(cursor, "start_setup");
            int index2 = L.b_2.e(cursor, "galaxy_ace");
            int index3 = L.b_2.e(cursor, "galaxy_ace_style");
            int index4 = L.b_2.e(cursor, "add_entry");
            int index5 = L.b_2.e(cursor, "active");
            int index6 = L.b_2.e(cursor, "failed_to_stop_task");
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(index0);
                String startSetup = cursor.isNull(index1) ? null : cursor.getString(index1);
                String galaxyAce = cursor.isNull(index2) ? null : cursor.getString(index2);
                String galaxyAceStyle = cursor.isNull(index3) ? null : cursor.getString(index3);
                long addEntry = cursor.getLong(index4);
                int activeValue = cursor.getInt(index5);
                ActiveState active = (ActiveState) CollectionsKt.listOf(new ActiveState[]{ActiveStateOff.INSTANCE, ActiveStateOn.INSTANCE}).get(activeValue);
                String failedToStopTask = cursor.isNull(index6) ? null : cursor.getString(index6);
                result = new AddressInfo(id, startSetup, galaxyAce, galaxyAceStyle, addEntry, active, failedToStopTask);
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return result;
    }

    @Override
    public final List getByError(int limit, String error) {
        return CollectionsKt.emptyList();
    }

    @Override
    public final List getPending(int limit) {
        return CollectionsKt.emptyList();
    }

    @Override
    public final int update(PlayerRecord record) {
        // The cast through Object compiles whatever the declared types are. At run time, a record
        // that is not an AddressInfo throws ClassCastException.
        AddressInfo element = (AddressInfo) (Object) record;
        this.database.d();
        this.database.e();
        try {
            int affectedRows = this.updateAdapter.h(element);
            this.database.y();
            return affectedRows;
        } finally {
            this.database.i();
        }
    }

    @Override
    public final long insertOrIgnore(Entity entity) {
        AddressInfo element = (AddressInfo) entity;
        this.database.d();
        this.database.e();
        try {
            long insertIfNotExists = this.insertIgnoreAdapter.h(element);
            this.database.y();
            return insertIfNotExists;
        } finally {
            this.database.i();
        }
    }

    /**
     * Reports whether any row has galaxy_ace among the given strings and active equal to the given
     * value. The SQL has one placeholder per list element plus one for active, so argCount is size
     * + 1. For ["a", "b"] with active 1, slots 1 and 2 take the strings and slot 3 takes 1.
     */
    public final boolean existsGalaxyAceActive(ArrayList arrayList, int active) {
        StringBuilder stringBuilder = L.f_2.b();
        stringBuilder.append("SELECT EXISTS (SELECT 1 FROM load_settings WHERE galaxy_ace IN (");
        int size = arrayList.size();
        L.f_2.a(stringBuilder, size);
        stringBuilder.append(")");
        stringBuilder.append(" and active = ");
        stringBuilder.append("?");
        stringBuilder.append(")");
        int argCount = size + 1;
        E_2 statement = E_2.e(stringBuilder.toString(), argCount);
        Iterator it = arrayList.iterator();
        int i = 1;
        while (it.hasNext()) {
            // Each element must be a String or null; any other type throws ClassCastException. A
            // null binds SQL NULL, which matches nothing in IN.
            String next = (String) it.next();
            if (next == null) statement.bindNull(i);
            else statement.bindString(i, next);
            ++i;
        }
        statement.bindLong(argCount, active);
        this.database.d();
        Cursor cursor = L.c_2.b(this.database, statement, false, null);
        try {
            // EXISTS yields a single 0 or 1 in column 0, and the method returns true only when
            // that value is nonzero.
            if (cursor.moveToFirst() && cursor.getInt(0) != 0) {
                return true;
            }
            return false;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
