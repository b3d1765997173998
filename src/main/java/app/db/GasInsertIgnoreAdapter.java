/*
 * Writes a GasEntity into the gas table with INSERT OR IGNORE, so a row that clashes with an
 * existing unique or primary-key value is skipped by SQLite instead of raising an error. bind
 * fills the six placeholders in the same order as the column list, storing the access token as its
 * long value and null strings as NULL.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import gas.GasEntity;
import token.AccessToken;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class GasInsertIgnoreAdapter extends EntityInsertionAdapter {
    /**
     * Kept so bind can reach the owning DAO's converters.
     */
    public final GasDaoImpl owner;

    public GasInsertIgnoreAdapter(final GasDaoImpl owner, final WheresMyDroidDatabase_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `gas` (`accept_policy`,`boat`,`add_entry`,`access_token`,`extras`,`directions`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final GasEntity entity = (GasEntity) value;
        // Goes through nullif(?, 0) in the query, so an acceptPolicy of 0 is stored as NULL rather
        // than 0.
        stmt.bindLong(1, entity.acceptPolicy);
        stmt.bindLong(2, entity.boat);
        stmt.bindLong(3, entity.addEntry);
        // The result is discarded; the call throws NullPointerException if converters is null.
        this.owner.converters.getClass();
        final AccessToken token = entity.accessToken;
        // accessToken must not be null, because its value field is read directly.
        stmt.bindLong(4, token.value);
        final String _tmpExtras = entity.extras;
        if (_tmpExtras == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, _tmpExtras);
        }

        final String _tmpDirections = entity.directions;
        if (_tmpDirections == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _tmpDirections);
        }
    }
}
