package app.hazard.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import kinds.ActivityKind;
import lane.LaneEntity;
import app.jobs.Priority;

/**
 * This matches LaneInsertIgnore except for the conflict rule. A row with an existing key replaces
 * the old row.
 */
public final class LaneInsertReplace extends EntityInsertionAdapter {
    public final LaneDao dao;

    public LaneInsertReplace(LaneDao laneDao, WheresMyDroidDatabase_Impl db) {
        super(db);
        this.dao = laneDao;
    }

    @Override
    public final String createQuery() {
        // With REPLACE, an accept_policy of 0 still becomes NULL and creates a new row rather than
        // replacing one.
        return "INSERT OR REPLACE INTO `lane` (`accept_policy`,`forecast`,`add_entries`,`incoming`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`speed`,`unable_to_resolve_host`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    /**
     * The bind order must match the column list above, in the same order as the ignore variant.
     */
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
    }
}
