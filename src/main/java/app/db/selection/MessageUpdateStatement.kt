/*
 * Updates message rows from SyncRecord objects, finding each row by its accept_policy value. OR
 * ABORT makes a constraint violation cancel the current statement and leave the table unchanged.
 */
package app.db.selection

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.sync.SyncRecord
import com.elritec.wheresmyandroid.WheresMyDroidDatabase_Impl

internal class MessageUpdateStatement(
    private val dao: MessageDaoImpl,
    database: WheresMyDroidDatabase_Impl,
) : androidx.room.EntityDeletionOrUpdateAdapter<SyncRecord>(
    database,
) {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `message` SET `accept_policy` = ?,`cam_screen_lock_send_to` = ?,`galaxy_camera` = ?,`call_function_not_enabled` = ?,`add_entry` = ? WHERE `accept_policy` = ?"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: SyncRecord,
    ) {
        statement.bindLong(1, entity.acceptPolicy.toLong())
        statement.bindLong(2, entity.camScreenLockSendTo.toLong())
        val joinToString = entity.galaxyCamera.joinToString(",")
        if (joinToString == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, joinToString)
        }
        statement.bindLong(4, entity.callFunctionNotEnabled.toLong())
        statement.bindLong(5, entity.addEntry.toLong())
        // Binding acceptPolicy a second time, as the WHERE key, means a record updates only the
        // row with its own accept_policy. For example, a record with acceptPolicy 7 rewrites only
        // the row whose accept_policy is 7.
        statement.bindLong(6, entity.acceptPolicy.toLong())
    }
}
