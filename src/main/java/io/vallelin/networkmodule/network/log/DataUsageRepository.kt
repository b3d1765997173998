/*
 * Caches the latest packet measurement in SharedPreferences and uploads the previously cached
 * value once a day has elapsed. observePacketSize subscribes on the io scheduler. updatePacketSize
 * reads the cached pair, pushes it if due, clears it on success, then always stores the new
 * measurement. Request and response data never mix because each PacketSize carries its own keys.
 */
package io.vallelin.networkmodule.network.log

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson
import io.vallelin.networkmodule.data.DataUsageRequest
import io.vallelin.networkmodule.network.CachedPacketInfo
import io.vallelin.networkmodule.network.PacketSize
import io.vallelin.networkmodule.scheduler.BaseSchedulerProvider
import io.vallelin.xlog.XLog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.Response
import java.util.concurrent.TimeUnit

class DataUsageRepository(
    private val logApi: DataUsageApi,
    private val sharedPreferences: SharedPreferences,
    private val schedulerProvider: BaseSchedulerProvider,
    private val gaid: String,
    private val gson: Gson
) {

    var measureDisposable: Disposable? = null

    fun observePacketSize(singlePacketSize: Single<PacketSize>) {

        // Only one subscription is held in this field; a later call replaces it, and each callback
        // disposes whatever the field holds at the moment it runs.
        measureDisposable = singlePacketSize
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribe(
                Consumer {
                    try {
                        updatePacketSize(it)
                    } catch (e: Exception) {
                        XLog.e(e)
                    }
                    measureDisposable?.dispose()
                },
                Consumer {
                    XLog.e(it)
                    measureDisposable?.dispose()
                }
            )
    }

    fun updatePacketSize(packetSize: PacketSize) {

        val lastDate = sharedPreferences.getLong(packetSize.dateKey, 0)
        val lastSize = sharedPreferences.getLong(packetSize.sizeKey, 0)

        if (isEligibleToPush(packetSize.timestamp, lastDate)) {
            // The payload is the previously cached date and size, not the new measurement, which
            // is saved afterwards.
            val result = pushPacketInformation(
                CachedPacketInfo(
                    lastDate,
                    packetSize.type,
                    lastSize
                )
            )

            // The cache is cleared only on success; in either case savePacketSize then overwrites
            // both keys with the new values.
            if (result.isSuccessful) {
                clearCache(packetSize)
            }
        }

        savePacketSize(packetSize)
    }

    @SuppressLint("ApplySharedPref")
    fun clearCache(packetSize: PacketSize) {
        sharedPreferences
            .edit()
            .remove(packetSize.dateKey)
            .remove(packetSize.sizeKey)
            .commit()
    }

    fun pushPacketInformation(cachedPacketInfo: CachedPacketInfo): Response<Void> {
        // blockingGet makes this network call block the calling thread, so updatePacketSize
        // runs on the io scheduler.
        return logApi.sendDataUsageInfo(
            DataUsageRequest(
                gson.toJson(cachedPacketInfo),
                gaid
            )
        ).blockingGet()
    }

    fun savePacketSize(packetSize: PacketSize) {
        sharedPreferences.edit()
            .putLong(packetSize.dateKey, packetSize.timestamp)
            .putLong(packetSize.sizeKey, packetSize.dataSize)
            .apply()
    }

    fun isEligibleToPush(
        timestamp: Long,
        lastDate: Long
    ): Boolean = (!isFirstTime(timestamp, lastDate) && isFromYesterday(timestamp, lastDate))

    /**
     * No cached entry (date 0) or a repeat of the same timestamp counts as first time, so nothing
     * is pushed.
     */
    fun isFirstTime(timestamp: Long, lastDate: Long) = lastDate == 0L || timestamp == lastDate

    /**
     * This checks elapsed time, not calendar day: a cached 1,000 and a new 86,401,000 differ by
     * exactly 86,400,000 ms, so it returns true.
     */
    fun isFromYesterday(timestamp: Long, lastDate: Long): Boolean {
        val moreThan24HoursPassed = timestamp - lastDate

        return moreThan24HoursPassed >= TimeUnit.DAYS.toMillis(1)
    }
}
