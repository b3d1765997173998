package io.vallelin.tracking.movement.lite.helpers

import io.vallelin.tracking.core.events.db.dao.LocationEventDao
import io.vallelin.tracking.core.events.models.types.MovementType
import io.vallelin.tracking.movement.lite.contracts.MovementHelperContract
import io.vallelin.tracking.movement.lite.models.TimeWindow
import kotlin.math.abs

/**
 *
 * Helper class for [MovementType] tracking (currently only working for [MovementType.IN_VEHICLE]).
 *
 *
 * @property locationEventDao source of the location event data.
 * @property config thresholds used for the movement checks.
 */
@Suppress("MemberVisibilityCanBePrivate", "unused")
class LocationEventMovementHelper(private val locationEventDao: LocationEventDao,
                                  private val config: Config) : MovementHelperContract {


    /**
     *
     * Determines if **location events** are detected at the given [hz] ([Int]) between
     * the provided [startTime] and [endTime].
     *
     * @param startTime long specifying the start time window of when travel occurred.
     * @param endTime long specifying the end time window of when the travel stopped.
     * @param hz integer specifying the number of location events per second.
     *
     * @return boolean value whether hz of location events were detected during the time frame.
     */
    fun areLocationEventsAtHz(startTime: Long, endTime: Long, hz: Int): Boolean {
        return locationEventDao.getLocationEventsAtHz(startTime, endTime, hz).isNotEmpty()
    }


    /**
     *
     * Function determines from the provided parameters passed in, if
     * [LocationEventDao] has acceleration values above
     * [Config.minAccelerationMetersPerSecondSquared] to determine if movement has
     * recently occurred of the **vehicle**.
     *
     * @param timeWindow containing a [TimeWindow.startTime] and [TimeWindow.endTime].
     *
     * @return boolean value if recent vehicle acceleration movement was detected
     * from [LocationEventDao] class instance.
     */
    fun hasRecentAccelerationOfVehicle(timeWindow: TimeWindow): Boolean {
        return hasRecentAccelerationOfVehicle(timeWindow.startTime, timeWindow.endTime)
    }


    /**
     *
     * Function determines from the provided [timeMillis] if the calculated
     * time windows [TimeWindow] instances indicate recent [MovementType.IN_VEHICLE] movement
     * based on [LocationEventDao] acceleration event entries.
     *
     * @param timeMillis timestamp the time windows end at.
     *
     * @return boolean value if a time window has indicated recent [MovementType.IN_VEHICLE]
     * from the instances provided by [provideTimeWindowsForAcceleration].
     */
    fun hasRecentAccelerationOfVehicleForTimeWindows(timeMillis: Long): Boolean {
        // any stops at the first window with a strong acceleration, so the most recent window is
        // queried first and the older windows may never hit the DAO.
        return provideTimeWindowsForAcceleration(timeMillis)
            .any {
                hasRecentAccelerationOfVehicle(it)
            }
    }


    /**
     *
     * Indicates if the [MovementType.IN_VEHICLE] type is detected for the provided [timeMillis]
     * (defaults to `now`).
     *
     * @param timeMillis long specifying timestamp to check.
     *
     * @return boolean value if [MovementType.IN_VEHICLE] activity has been detected at
     * the provided [timeMillis].
     */
    fun inVehicle(timeMillis: Long = System.currentTimeMillis()): Boolean {
        // Both checks are evaluated before any, because the list is built eagerly; both DAO
        // queries therefore always run, even when the first result is already true.
        return listOf(
            isAverageSpeedAboveForTimeWindows(timeMillis),
            hasRecentAccelerationOfVehicleForTimeWindows(timeMillis)
        ).any { it }
    }


    /**
     *
     * Function determines from the provided [timeMillis] if the calculated
     * time windows [TimeWindow] instances indicate recent [MovementType.IN_VEHICLE] movement
     * based on [LocationEventDao] location event entries.
     *
     * @param timeMillis timestamp the time windows end at.
     *
     * @return boolean value if a time window has indicated recent [MovementType.IN_VEHICLE]
     * from the instances provided by [provideTimeWindowsForAvgSpeed].
     */
    fun isAverageSpeedAboveForTimeWindows(timeMillis: Long): Boolean {
        // Stops at the first window whose average speed is above the threshold; a window with no
        // average from the DAO counts as not above.
        return provideTimeWindowsForAvgSpeed(timeMillis)
            .any {
                isAverageSpeedAbove(it)
            }
    }


    /**
     *
     * Function determines from the parameters passed to the function, if
     * the average speed within the provided time window is above the given threshold.
     *
     * @param timeWindow containing a [TimeWindow.startTime] and [TimeWindow.endTime].
     * @param minSpeedMph float specifying the average minimum speed mile per hour (mph)
     * threshold to determine average speed over time window.
     *
     * @return boolean value if the average speed within the provided time window is
     * above the given threshold.
     */
    fun isAverageSpeedAbove(timeWindow: TimeWindow, minSpeedMph: Float = config.minAvgSpeedMph): Boolean {
        return isAverageSpeedAbove(timeWindow.startTime, timeWindow.endTime, minSpeedMph)
    }


    /**
     * Only IN_VEHICLE is evaluated; every other movement type reports false, which makes it always
     * "not in progress".
     */
    override fun isInProgress(movementType: MovementType, timeMillis: Long): Boolean {
        return when(movementType) {
            MovementType.IN_VEHICLE -> {
                inVehicle(timeMillis)
            }
            else -> {
                false
            }
        }
    }


    override fun isNotInProgress(movementType: MovementType, timeMillis: Long): Boolean {
        return !isInProgress(movementType, timeMillis)
    }


    /**
     * Consecutive time windows going back from [timeMillis], each ending where the previous one starts.
     */
    fun provideTimeWindowsForAcceleration(timeMillis: Long): List<TimeWindow> {
        // The windows do not overlap and together cover the 41 seconds before timeMillis: 1 s,
        // then 5 s, then 35 s, each ending where the previous one starts.
        val timeWindowOne = timeWindowAtSecondsAgo(1L, timeMillis)
        val timeWindowFive = timeWindowAtSecondsAgo(5L, timeWindowOne.startTime)
        val timeWindowThirtyFive = timeWindowAtSecondsAgo(35L, timeWindowFive.startTime)
        return listOf(timeWindowOne, timeWindowFive, timeWindowThirtyFive)
    }


    /**
     * Consecutive time windows going back from [timeMillis], each ending where the previous one starts.
     */
    fun provideTimeWindowsForAvgSpeed(timeMillis: Long): List<TimeWindow> {
        // Same chaining as the acceleration windows, but extended to 566 seconds in total
        // (1+5+35+65+95+125+240). Each window is averaged on its own, so one fast stretch is
        // enough even if the overall average over 566 seconds is low.
        val timeWindowOne = timeWindowAtSecondsAgo(1L, timeMillis)
        val timeWindowFive = timeWindowAtSecondsAgo(5L, timeWindowOne.startTime)
        val timeWindowThirtyFive = timeWindowAtSecondsAgo(35L, timeWindowFive.startTime)
        val timeWindowFreeSixFive = timeWindowAtSecondsAgo(65L, timeWindowThirtyFive.startTime)
        val timeWindowNineFiveSecondsAgo = timeWindowAtSecondsAgo(95L, timeWindowFreeSixFive.startTime)
        val timeWindowOneTwoFiveSecondsAgo = timeWindowAtSecondsAgo(125L, timeWindowNineFiveSecondsAgo.startTime)
        val timeWindowTwoFourZeroSecondsAgo = timeWindowAtSecondsAgo(240L, timeWindowOneTwoFiveSecondsAgo.startTime)
        return listOf(
            timeWindowOne,
            timeWindowFive,
            timeWindowThirtyFive,
            timeWindowFreeSixFive,
            timeWindowNineFiveSecondsAgo,
            timeWindowOneTwoFiveSecondsAgo,
            timeWindowTwoFourZeroSecondsAgo
        )
    }


    /**
     * Maps a [TimeWindow] instance from the number of [secondsAgo] and
     * the given [endTime] provided.
     *
     * @param secondsAgo length of the window in seconds.
     * @param endTime timestamp the window ends at.
     *
     * @return [TimeWindow] instance from the provided parameters.
     */
    fun timeWindowAtSecondsAgo(secondsAgo: Long, endTime: Long): TimeWindow {
        // Example: secondsAgo 5 and endTime 10000 give the window 5000 to 10000.
        return TimeWindow(endTime - (secondsAgo * 1000L), endTime)
    }


    /**
     *
     * Function determines from the parameters passed in, if [LocationEventDao]
     * has acceleration values above
     * [Config.minAccelerationMetersPerSecondSquared].
     *
     * @param startTime long specifying the start time window of when travel occurred.
     * @param endTime long specifying the end time window of when the travel stopped.
     *
     * @return boolean value if movement was detected during the arguments provided.
     */
    fun hasRecentAccelerationOfVehicle(startTime: Long, endTime: Long): Boolean {
        // abs counts braking as well as speeding up, so a deceleration above the threshold also
        // counts as movement.
        return locationEventDao.getAccelerationsSql(startTime, endTime)
            .any { abs(it) > config.minAccelerationMetersPerSecondSquared }
    }


    /**
     *
     * Function determine from the parameters passed to the function, if
     * the average speed within the provided time window is above the given threshold.
     *
     * @param startTime long specifying the start time window.
     * @param endTime long specifying the end time window.
     * @param minSpeedMph float specifying the average minimum speed mile per hour (mph)
     * threshold to determine average speed over time window.
     *
     * @return boolean value if the average speed within the provided time window is
     * above the given threshold.
     */
    fun isAverageSpeedAbove(startTime: Long, endTime: Long, minSpeedMph: Float): Boolean {
        // A null average, for example when the window has no events, makes the result false
        // instead of failing.
        val averageSpeedLocTimeBetween = locationEventDao.getAverageSpeedLocTimeBetween(startTime, endTime)
        return averageSpeedLocTimeBetween?.toFloat()?.let {
            // The threshold is converted instead of the stored speed, so the DAO value is compared
            // in meters per second; with the default 10 mph the limit is 4.4704 m/s.
            it > convertMphToMetersPerSecond(minSpeedMph)
        } ?: false
    }


    /**
     * Converts the given [mph] ([Float]) to meters per second.
     */
    fun convertMphToMetersPerSecond(mph: Float): Float {
        // 1 mph is exactly 0.44704 m/s, so 10 mph gives 4.4704 m/s.
        return (mph * 0.44704f)
    }


    /**
     * The acceleration threshold is compared against the absolute value, so it is used as a
     * non-negative magnitude.
     */
    data class Config(val minAvgSpeedMph: Float = 10F,
                      val minAccelerationMetersPerSecondSquared: Float = 2f)
}
