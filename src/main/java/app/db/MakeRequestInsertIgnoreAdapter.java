/*
 * Inserts a MakeRequestEntity into make_request with INSERT OR IGNORE, skipping it when it clashes
 * with an existing unique or primary-key value. bind maps the seven fields in column-list order:
 * longs as they are, addEntries as text or NULL, the boolean as 1 or 0, and the ActivityKind as
 * its integer value.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ui.lazy.TabLookup;
import model.ActivityKind;
import request.MakeRequestEntity;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class MakeRequestInsertIgnoreAdapter extends EntityInsertionAdapter {
    public final MakeRequestDao owner;

    public MakeRequestInsertIgnoreAdapter(final MakeRequestDao owner, final WheresMyDroidDatabase_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `make_request` (`accept_policy`,`trigger_sim`,`add_entries`,`incoming`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object value) {
        final MakeRequestEntity entity = (MakeRequestEntity) value;
        // Bound through nullif(?, 0), so an acceptPolicy of 0 is written as NULL.
        statement.bindLong(1, entity.acceptPolicy);
        statement.bindLong(2, entity.triggerSim);

        final String addEntries = entity.addEntries;
        if (addEntries == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, addEntries);
        }

        statement.bindLong(4, entity.incoming);
        statement.bindLong(5, entity.addEntry);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        statement.bindLong(6, (long) (entity.lowBatteryMonitor ? 1 : 0));
        final TabLookup converters = this.owner.converters;
        // The result is unused; the call throws NullPointerException if the owner's converters is
        // null.
        converters.getClass();
        // messageEqualsRespondString must not be null, because its value is read directly. Its
        // integer value is what gets stored.
        final ActivityKind tab = entity.messageEqualsRespondString;
        statement.bindLong(7, tab.value);
    }
}
