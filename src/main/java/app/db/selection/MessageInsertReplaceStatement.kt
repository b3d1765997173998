/*
 * Writes SyncRecord rows into the message table. When a new row conflicts with an existing unique
 * or primary key, the old row is deleted and the new one inserted in its place. Room prepares
 * createQuery's statement once and calls bind for each entity.
 */
package app.db.selection

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.sync.SyncRecord
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl

internal class MessageInsertReplaceStatement(
    private val dao: MessageDaoImpl,
    database: WheresMyDroidDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<SyncRecord>(
    database,
) {
    override fun createQuery(): String {
        // nullif stores an acceptPolicy of 0 as NULL. Any other value is kept as given.
        return "INSERT OR REPLACE INTO `message` (`accept_policy`,`cam_screen_lock_send_to`,`galaxy_camera`,`call_function_not_enabled`,`add_entry`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: SyncRecord,
    ) {
        statement.bindLong(1, entity.acceptPolicy.toLong())
        statement.bindLong(2, entity.camScreenLockSendTo.toLong())
        // The galaxyCamera entries become one comma-joined string, so ["a", "b"] is stored as
        // "a,b".
        val joinToString = entity.galaxyCamera.joinToString(",")
        if (joinToString == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, joinToString)
        }
        statement.bindLong(4, entity.callFunctionNotEnabled.toLong())
        statement.bindLong(5, entity.addEntry.toLong())
    }
}
