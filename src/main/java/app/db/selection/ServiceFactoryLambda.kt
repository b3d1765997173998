/*
 * Each call builds a new TaskStopRepository from the owner's current helper and database, plus a
 * fresh ApiConfig.
 */
package app.db.selection

import app.response.ApiConfig
import crash.reporting.TaskStopRepository

internal class ServiceFactoryLambda(
    private val owner: SelectionRepository,
) : () -> TaskStopRepository {
    override fun invoke(): TaskStopRepository =
        TaskStopRepository(
            sqliteOpenHelper = owner.helper,
            supportSqliteDatabase = owner.database,
            runtimeReflectionBridge = ApiConfig(),
        )
}
