@file:JvmName("AdvertiserUtils")

package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.vallelin.locs.adid.gaid.GaidClient
import io.vallelin.locs.common.storage.SharedPrefsHelper
import io.vallelin.utils.core.persistence.SharedPreferences
import io.vallelin.utils.logging.getXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

private const val X_ADID_KEY =  "x.adid.key"
private const val X_HAID_KEY =  "x.haid.key"

@SuppressLint("ApplySharedPref")
fun cacheAdid(
  sharedPreferences: SharedPreferences, advertisingIdKey: String,
  advertisingId: String, commit: Boolean = true
) {
  // Commit writes synchronously and returns only after the disk write; apply queues it. The
  // default of commit is true because callers run on IO threads.
  sharedPreferences.edit().putString(advertisingIdKey, advertisingId)
    .apply { if (commit) commit() else apply() }
}


fun cacheGaid(sharedPreferences: SharedPreferences, gaid: String) {
  cacheAdid(sharedPreferences, X_ADID_KEY, gaid)
}

/**
 * [cacheHaid] - caches the Huawei advertising id.
 */
fun cacheHaid(sharedPreferences: SharedPreferences, haid: String) {
  cacheAdid(sharedPreferences, X_HAID_KEY, haid)
}

/**
 * fun [getGaidFromGmsOrNull] - returns null when the id can't be read from GMS.
 */
fun getGaidFromGmsOrNull(context: Context): String? = try {
  // blocking call, keep it off the main thread
  AdvertisingIdClient.getAdvertisingIdInfo(context)?.id
} catch (e: Throwable) { null }


/**
 * [getGoogleAdvertisingId] - reads the Google advertising id (GMS first, then [GaidClient]) and caches it;
 * falls back to the cached id when the id isn't eligible or on error.
 */
fun getGoogleAdvertisingId(
  context: Context, 
  sharedPreferences: SharedPreferences = 
  SharedPrefsHelper.provideCustomSharedPrefs(context))
    : String? = runBlocking(Dispatchers.IO) {
  // Declared outside the try so the catch can still return an id read before the failure.
  var advertisingId: String? = null
  try {

    advertisingId = getGaidFromGmsOrNull(context)
    // GMS first; GaidClient is only tried when GMS gives nothing or throws.
    if (advertisingId == null) {
      val adInfo= GaidClient.INSTANCE.getAdvertisingIdInfoOrNull(context)
      advertisingId = adInfo?.id
    }

    // A blank id is never cached, so a previously stored valid id is not overwritten.
    if (isAdIdEligible(advertisingId)) {
      // Safe to assert non-null here because isAdIdEligible rejected null.
      cacheGaid(sharedPreferences, advertisingId!!)
      advertisingId
    } else {
      retrieveCachedGaid(sharedPreferences)
    }

  } catch (t: Throwable) {
    getXLog().w(t)
    // Returns the freshly read id even if caching failed; otherwise falls back to the cache.
    advertisingId ?: retrieveCachedGaid(sharedPreferences)
  }}


/**
 * [getHuaweiAdvertisingId] - currently always returns null.
 */
private fun getHuaweiAdvertisingId(context: Context,
                                   sharedPreferences: SharedPreferences = 
                                   SharedPrefsHelper.provideCustomSharedPrefs(context))
    : String? = runBlocking(Dispatchers.IO) {
  null
}


/**
 * fun [isAdIdEligible] - true when the id is neither null nor blank.
 */
internal fun isAdIdEligible(advertisingId: String?): Boolean = !advertisingId.isNullOrBlank()


/**
 * fun [isGaidLimitAdTrackingEnabled] - true when limit ad tracking is on or can't be determined.
 */
fun isGaidLimitAdTrackingEnabled(context: Context): Boolean =
  isGaidLimitAdTrackingEnabledFromGmsOrNull(context)
    ?: GaidClient.INSTANCE.getAdvertisingIdInfoOrNull(context)?.isLimitAdTrackingEnabled
    ?: true


/**
 * The GMS call blocks and throws when Play services are unavailable; any throwable becomes null so
 * the caller can try GaidClient.
 */
fun isGaidLimitAdTrackingEnabledFromGmsOrNull(context: Context): Boolean? = try {
  AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled
} catch (e: Throwable) { null }

// Not supported; always null.
private fun isHaidLimitAdTrackingEnabled(context: Context): Boolean? = null


/**
 * Returns null when the key is missing.
 */
internal fun retrieveCachedAdvertiserId(sharedPreferences: SharedPreferences, key: String)
    : String? =
  // null when the key is missing
  sharedPreferences.getString(key, null)


internal fun retrieveCachedGaid(sharedPreferences: SharedPreferences): String? =
  retrieveCachedAdvertiserId(sharedPreferences, X_ADID_KEY)


internal fun retrieveCachedHaid(sharedPreferences: SharedPreferences): String? =
  retrieveCachedAdvertiserId(sharedPreferences, X_HAID_KEY)
