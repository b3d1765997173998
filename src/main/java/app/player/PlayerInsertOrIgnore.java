/*
 * Room insertion adapter that adds one player row per entity and silently skips any row that would
 * break a constraint such as a duplicate key. Room compiles createQuery once and then calls bind
 * for each entity, so the twelve placeholders must keep the same order as the column list.
 * Nullable fields become SQL NULL and the enum column is stored as its integer code.
 */
package app.player;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import Z1.PlayerEntity;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;
import n1.ActivityKind;

public final class PlayerInsertOrIgnore extends EntityInsertionAdapter {

    /**
     * Holds the owning DAO, whose converter is touched before the last column is bound.
     */
    public final PlayerDao_Impl database;

    public PlayerInsertOrIgnore(PlayerDao_Impl dao, WheresMyDroidDatabase_Impl db) {
        super(db);
        this.database = dao;
    }

    @Override

    public final String createQuery() {
        // nullif(?, 0) sends NULL instead of an acceptPolicy of 0, leaving that column to SQLite's
        // handling of a NULL insert; any other value, e.g. 7, is inserted as given and the row is
        // skipped if it conflicts.
        return "INSERT OR IGNORE INTO `player` (`accept_policy`,`add_entries`,`incoming`,`add_to_history`,`all_tasks_done`,`auto_theft_enabled`,`boot_receiver`,`camera_front_request`,`cant_stop_end_timer`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        PlayerEntity entity = (PlayerEntity) object;
        // The raw value is bound here; the zero-to-NULL step happens inside the SQL, not in Java.
        supportSQLiteStatement.bindLong(1, entity.acceptPolicy);
        String addEntries = entity.addEntries;
        // Null reference fields bind SQL NULL; positions 4 through 9 repeat this pattern.
        if (addEntries == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, addEntries);
        }
        supportSQLiteStatement.bindLong(3, entity.incoming);
        String addToHistory = entity.addToHistory;
        if (addToHistory == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, (String) addToHistory);
        }

        Long allTasksDone = entity.allTasksDone;
        if (allTasksDone == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindLong(5, (long) allTasksDone);
        }

        Integer autoTheftEnabled = entity.autoTheftEnabled;
        if (autoTheftEnabled == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindLong(6, (long) autoTheftEnabled);
        }

        Integer bootReceiver = entity.bootReceiver;
        if (bootReceiver == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindLong(7, (long) bootReceiver);
        }

        String cameraFrontRequest = entity.cameraFrontRequest;
        if (cameraFrontRequest == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, cameraFrontRequest);
        }

        String cantStopEndTimer = entity.cantStopEndTimer;
        if (cantStopEndTimer == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, cantStopEndTimer);
        }

        supportSQLiteStatement.bindLong(10, entity.addEntry);
        // Stored as an integer: true becomes 1, false 0.
        supportSQLiteStatement.bindLong(11, entity.lowBatteryMonitor ? 1 : 0);

        // getClass() throws NullPointerException if the DAO's converter is null; the enum's code
        // is then read directly.
        this.database.converter.getClass();
        ActivityKind kind = entity.messageEqualsRespondString;
        // messageEqualsRespondString must be non-null, or reading its code throws before the row
        // is inserted.
        int code = kind.code;
        supportSQLiteStatement.bindLong(12, code);
    }
}
