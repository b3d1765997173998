/*
 * Room update adapter that rewrites every column of the player row whose accept_policy equals the
 * entity's own. Room compiles createQuery once and then calls bind for each entity, so placeholder
 * positions 1 to 13 must stay aligned with the column order in the SQL. UPDATE OR ABORT makes a
 * constraint violation undo the current statement's changes and raise an error.
 */
package app.player;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import Z1.PlayerEntity;
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;
import n1.ActivityKind;

public final class PlayerEntityUpdater extends EntityDeletionOrUpdateAdapter {

    /**
     * Holds the owning DAO, whose converter is touched before the message column is bound.
     */
    public final PlayerDao_Impl database;

    public PlayerEntityUpdater(PlayerDao_Impl dao, WheresMyDroidDatabase_Impl db) {
        super(db);
        this.database = dao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `player` SET `accept_policy` = ?,`add_entries` = ?,`incoming` = ?,`add_to_history` = ?,`all_tasks_done` = ?,`auto_theft_enabled` = ?,`boot_receiver` = ?,`camera_front_request` = ?,`cant_stop_end_timer` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
        PlayerEntity entity = (PlayerEntity) object;
        // Position 1 sets accept_policy and position 13 repeats the same value for the WHERE
        // clause, so the key column is rewritten to itself.
        supportSQLiteStatement.bindLong(1, entity.acceptPolicy);
        String addEntries = entity.addEntries;
        // Nullable reference columns bind SQL NULL when the field is null; positions 4 through 9
        // follow the same pattern.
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
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        supportSQLiteStatement.bindLong(11, entity.lowBatteryMonitor ? 1 : 0);

        // getClass() throws NullPointerException if the DAO's converter is null; the enum's code
        // is then read directly.
        this.database.converter.getClass();
        ActivityKind kind = entity.messageEqualsRespondString;
        // messageEqualsRespondString must be non-null, or reading its code throws; the column
        // stores the enum's integer code.
        int code = kind.code;
        supportSQLiteStatement.bindLong(12, code);

        // WHERE key; an entity with no matching row updates nothing and raises no error.
        supportSQLiteStatement.bindLong(13, entity.acceptPolicy);
    }
}
