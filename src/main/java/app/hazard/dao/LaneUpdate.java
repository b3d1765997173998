package app.hazard.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import kinds.ActivityKind;
import lane.LaneEntity;
import app.jobs.Priority;

/**
 * Writes every column of the row matched by the entity's current accept_policy.
 */
public final class LaneUpdate extends EntityDeletionOrUpdateAdapter {
    public final LaneDao dao;

    public LaneUpdate(LaneDao laneDao, WheresMyDroidDatabase_Impl db) {
        super(db);
        this.dao = laneDao;
    }

    @Override
    public final String createQuery() {
        // ABORT rolls back this statement on a constraint conflict.
        return "UPDATE OR ABORT `lane` SET `accept_policy` = ?,`forecast` = ?,`add_entries` = ?,`incoming` = ?,`add_entry` = ?,`low_battery_monitor` = ?,`message_equals_respond_string` = ?,`speed` = ?,`unable_to_resolve_host` = ? WHERE `accept_policy` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object safety) {
        LaneEntity entity = (LaneEntity) safety;
        stmt.bindLong(1, entity.acceptPolicy);
        if (entity.forecast == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.forecast);
        }
        if (entity.addEntries == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, entity.addEntries);
        }
        stmt.bindLong(4, entity.incoming);
        stmt.bindLong(5, entity.addEntry);
        boolean lowBattery = entity.lowBatteryMonitor;
        int integer = lowBattery ? 1 : 0;
        stmt.bindLong(6, integer);
        ActivityKind type = entity.messageEqualsRespondString;
        stmt.bindLong(7, type.value);
        Priority priority = entity.speed;
        stmt.bindLong(8, priority.level);
        stmt.bindLong(9, entity.unableToResolveHost);
        // Placeholder 10 is the WHERE key. It is bound from the same field as the SET value, so
        // the key itself never changes.
        stmt.bindLong(10, entity.acceptPolicy);
    }
}
