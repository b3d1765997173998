/*
 * Resolves a country code by reverse-geocoding the given location first, then falling back to SIM,
 * network and default-locale values; geocoder results lacking a code are matched by country name.
 */
@file:JvmName("CountryUtils")

package io.vallelin.locs.common.utils

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.telephony.TelephonyManager
import io.vallelin.utils.logging.getXLog
import java.io.IOException
import java.util.Locale

fun getCountryCode(context: Context, location: Location?): String {
  val countryCode = getCountryCodeFromLocationWithGeoCoder(context, location)
  // Only the telephony fallback is uppercased, and an empty string means no source yielded a
  // value.
  return if (countryCode == null) getCountryCodeFromTelephony(context).uppercase() else countryCode
}

fun getCountryCodeFromLocationWithGeoCoder(context: Context, location: Location?): String? {
  if (location == null || !Geocoder.isPresent()) return null
  try {
    val address = Geocoder(context, Locale.getDefault())
      .getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
    return address?.let { add ->
      add.countryCode = add.countryCode
        ?: WorldDataHelper.HELPER.getInstance().getTwoLetterCountryCodeIfMatches(add.countryName)
      // Codes of any other length, such as three letters, give null so the caller falls back to
      // telephony.
      add.countryCode?.takeIf { it.length == 2 }
    }
  } catch (ioe: IOException) {
    // Geocoder I/O failures are logged and end in null instead of propagating.
    getXLog().w(ioe)
  }
  return null
}


/**
 * Get country code from include:
 * - Sim Card
 * - Network provider
 * - Locale
 *
 *  @param context context
 *  @return country code
 */
@SuppressWarnings("MissingPermission")
fun getCountryCodeFromTelephony(context: Context): String {
  val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    ?: return ""
  // Null or empty entries are skipped, so SIM wins over network and network over locale.
  return listOf(
    telephonyManager.simCountryIso,
    telephonyManager.networkCountryIso,
    Locale.getDefault().country)
      .filter { !it.isNullOrEmpty() }
      .firstOrNull() ?: ""

}
