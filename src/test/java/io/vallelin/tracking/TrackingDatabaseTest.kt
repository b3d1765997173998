package io.vallelin.tracking

import io.vallelin.tracking.core.events.db.entity.JobInfoEntity
import io.vallelin.tracking.core.events.db.entity.LocationEventEntity
import io.vallelin.tracking.core.events.db.entity.SimpleEventEntity
import io.vallelin.tracking.core.events.models.types.AggregationName
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.persistence.db.TrackingDatabase
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** TrackingDatabase ("basic-x-tracking-db") through its hand-written Room _Impls. */
@RunWith(RobolectricTestRunner::class)
class TrackingDatabaseTest {

    private val io = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, which is the test's thread under Robolectric. */
    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    @After
    fun tearDown() {
        TrackingDatabase.INSTANCE?.close()
        TrackingDatabase.INSTANCE = null
        io.shutdown()
    }

    @Test
    fun eventsAggregateBySurviveARestartAndAreDeletedByAge() {
        val context = RuntimeEnvironment.getApplication()
        onIo {
            val db = TrackingDatabase.getInstance(context)
            db.simpleEventDao().insertOrReplace(SimpleEventEntity(eventName = EventName.ENTERED_FOREGROUND.name, durationMillis = 400))
            db.simpleEventDao().insertOrReplace(SimpleEventEntity(eventName = EventName.ENTERED_FOREGROUND.name, durationMillis = 600))
            db.locationEventDao().insertOrReplace(LocationEventEntity(eventName = EventName.LOCATION_PASSIVE_UPDATE.name,
                latitude = 52.5, longitude = 13.4, locTime = 1_000L, speed = 3f))
            db.jobInfoDao().insertOrReplace(JobInfoEntity(service = "io.vallelin.Work", jobId = 7, workTags = "a,b"))
        }
        // Restart: the open database is closed and a new one is built over the same file.
        TrackingDatabase.INSTANCE!!.close()
        TrackingDatabase.INSTANCE = null
        onIo {
            val db = TrackingDatabase.getInstance(context)
            assertEquals(2, db.simpleEventDao().countTotalInTable())
            assertEquals(52.5, db.locationEventDao().load(10).single().latitude, 0.0)
            assertEquals("a,b", db.jobInfoDao().loadMostRecentEntity().workTags)

            val aggregations = AggregationName.ENTERED_FOREGROUND.provideAggregations(db, 10)
            assertEquals(1, aggregations.size)
            assertEquals(2, aggregations.single().ids!!.size)

            // Rows of days before tomorrow go: every row stored today.
            db.deleteAllRowsFromAllTablesOlderThanDaysAgo(-1)
            assertEquals(0, db.allDaos().sumOf { it.countTotalInTable() })
        }
    }
}
