/*
 * Writes SyncRecord rows into the message table. On a conflict with an existing unique or primary
 * key, the new row is skipped rather than raising an error. Room prepares createQuery's statement
 * once and calls bind for each entity inserted.
 */
package app.db.selection

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.sync.SyncRecord
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl

internal class MessageInsertIgnoreStatement(
    private val dao: MessageDaoImpl,
    database: WheresMyDroidDatabase_Impl,
) : androidx.room.EntityInsertionAdapter<SyncRecord>(
    database,
) {
    override fun createQuery(): String {
        // nullif stores a bound acceptPolicy of 0 as NULL in accept_policy, and stores any other
        // value as given.
        return "INSERT OR IGNORE INTO `message` (`accept_policy`,`cam_screen_lock_send_to`,`galaxy_camera`,`call_function_not_enabled`,`add_entry`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: SyncRecord,
    ) {
        statement.bindLong(1, entity.acceptPolicy.toLong())
        statement.bindLong(2, entity.camScreenLockSendTo.toLong())
        // The galaxyCamera entries are joined with commas, so ["a", "b"] is stored as "a,b".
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
