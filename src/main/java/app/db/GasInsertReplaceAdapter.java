/*
 * Writes a GasEntity into the gas table with INSERT OR REPLACE, so when a row clashes with an
 * existing unique or primary-key value SQLite removes the old row and inserts this one.
 * Placeholders are filled in column-list order; the access token is stored as its long value and
 * null strings become NULL.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import gas.GasEntity;
import token.AccessToken;

import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl;

public final class GasInsertReplaceAdapter extends EntityInsertionAdapter {
    public final GasDaoImpl owner;

    public GasInsertReplaceAdapter(final GasDaoImpl owner, final WheresMyDroidDatabase_Impl db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) makes an acceptPolicy of 0 go into the table as NULL instead of 0.
        return "INSERT OR REPLACE INTO `gas` (`accept_policy`,`boat`,`add_entry`,`access_token`,`extras`,`directions`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final Object value) {
        final GasEntity entity = (GasEntity) value;
        stmt.bindLong(1, entity.acceptPolicy);
        stmt.bindLong(2, entity.boat);
        stmt.bindLong(3, entity.addEntry);
        this.owner.converters.getClass();
        final AccessToken token = entity.accessToken;
        // accessToken must not be null; only its value field reaches the database.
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
