/*
 * Inserts a SpeedometerEntity into the speedometer table with INSERT OR IGNORE, so a row clashing
 * with an existing unique or primary-key value is skipped rather than raising an error. bind fills
 * the nine placeholders in column-list order; the read methods in SpeedometerDao look up these
 * same column names, so a column change here must be matched there.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.ui.lazy.TabLookup;
import model.ActivityKind;
import speedometer.SpeedometerEntity;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class SpeedometerInsertIgnoreAdapter extends EntityInsertionAdapter {
    /**
     * Gives bind access to the DAO's converters.
     */
    public final SpeedometerDao owner;

    public SpeedometerInsertIgnoreAdapter(final SpeedometerDao owner, final WheresMyDroidDatabase_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `speedometer` (`accept_policy`,`add_entries`,`incoming`,`account`,`avoid_traffic`,`add_entry`,`low_battery_monitor`,`message_equals_respond_string`,`is_auto_renewing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final SpeedometerEntity entity = (SpeedometerEntity) value;
        // Bound through nullif(?, 0), so an acceptPolicy of 0 is stored as NULL.
        stmt.bindLong(1, entity.acceptPolicy);
        final String addEntries = entity.addEntries;
        // Null strings are bound as NULL explicitly; the DAO's reads turn them back into null by
        // checking isNull.
        if (addEntries == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, addEntries);
        }

        stmt.bindLong(3, entity.incoming);
        final String account = entity.account;
        if (account == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, account);
        }

        final String _tmpAvoidTraffic = entity.avoidTraffic;
        if (_tmpAvoidTraffic == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmpAvoidTraffic);
        }

        stmt.bindLong(6, entity.addEntry);
        // Stored as 1 or 0; the DAO reads any nonzero value as true, and getRecentNonAlarm selects
        // rows on 0.
        stmt.bindLong(7, (long) (entity.lowBatteryMonitor ? 1 : 0));
        final TabLookup converters = this.owner.converters;
        // Throws NullPointerException if the owner's converters is null, stopping before column 8
        // is bound.
        converters.getClass();
        // messageEqualsRespondString must not be null, because its value is read directly. Its
        // integer is the value that TabLookup.getTab decodes on read.
        final ActivityKind tab = entity.messageEqualsRespondString;
        stmt.bindLong(8, tab.value);
        final String autoRenewing = entity.autoRenewing;
        // A null autoRenewing is stored as NULL and reads back as null from the is_auto_renewing
        // column.
        if (autoRenewing == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, autoRenewing);
        }
    }
}
