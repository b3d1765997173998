package io.vallelin.persistence

import io.vallelin.persistence.db.entity.ApiCallEntity
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

/** The persistence part's tables of AppDatabase ("basic-x-db") as the SDK core's cleaner uses them. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTablesTest {

    private val io = Executors.newSingleThreadExecutor()

    /**
     * Room refuses the main thread, which is the test's thread under Robolectric. get() waits for
     * the block and rethrows its failure.
     */
    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    private fun restart() {
        // Close before clearing the singleton. The next getInstance then reopens the file, so the
        // assertions read what was stored, not what was held in memory.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close()
        ReflectionHelpers.setStaticField(AppDatabase::class.java, "sInstance", null)
    }

    @After
    fun tearDown() {
        restart()
        io.shutdown()
    }

    @Test
    fun apiCallsAreKeptAcrossARestartAndCleanedByDayInChunks() {
        val context = RuntimeEnvironment.getApplication()
        onIo {
            val dao = AppDatabase.getInstance(context).apiCallDao()
            (1..3).forEach { dao.insert(ApiCallEntity(endpoint = "sdk-metrics", dayMonthYear = "13-12-2026", meteredBytes = it * 100L)) }
            dao.insert(ApiCallEntity(endpoint = "locations", dayMonthYear = "14-12-2026"))
        }
        restart()
        onIo {
            val db = AppDatabase.getInstance(context)
            val dao = db.apiCallDao()
            assertEquals(3, dao.countApiCallsForDate("13-12-2026"))
            // With a limit of 2, one of the three rows is left after the chunk is deleted. The
            // 14th is never touched.
            val chunk = dao.loadApiCallsForDate("13-12-2026", 2)
            assertEquals(2, chunk.size)
            dao.deleteAll(chunk)
            assertEquals(1, dao.countApiCallsForDate("13-12-2026"))
            assertEquals(1, dao.countApiCallsForDate("14-12-2026"))

            // Time-based cleaning of the tables nothing else reads.
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO event_entity (time, tag, duration_millis, day_month_year, total_sent, data, generic) VALUES (?, 'entered_background', 5, '13-12-2026', 0, '', '')",
                arrayOf<Any>(1_000L))
            // The event at 1000 is older than 2000, so exactly one row goes. No signals were
            // stored, so none are deleted.
            assertEquals(1, db.eventDao().deleteWorkReportsOlderThan(2_000L))
            assertEquals(0, db.signalDao().deleteSignalsOlderThan(2_000L))
            assertEquals(0, db.bCaptureDao().countBCapturesAtTime(1_000L))
        }
    }
}
