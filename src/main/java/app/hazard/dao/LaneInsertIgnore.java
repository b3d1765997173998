package app.hazard.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

import kinds.ActivityKind;
import lane.LaneEntity;
import app.jobs.Priority;

/**
 * Binds LaneEntity fields in the same order as the column list. Changing either side requires
 * changing both.
 */
public final class LaneInsertIgnore extends EntityInsertionAdapter {
    public final LaneDao dao;

    public LaneInsertIgnore(LaneDao laneDao, WheresMyDroidDatabase_Impl db) {
        super(db);
        this.dao = laneDao;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an accept_policy of 0 into NULL, which lets SQLite assign the key.
        return "INSERT OR IGNORE INTO `lane` (`accept_policy`,`forecast`,`add_entries`,`incoming`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`speed`,`unable_to_resolve_host`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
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
        // The enum's value and level fields are stored, so the fields must not be null.
        stmt.bindLong(7, type.value);
        Priority priority = entity.speed;
        stmt.bindLong(8, priority.level);
        stmt.bindLong(9, entity.unableToResolveHost);
    }
}
