/*
 * Decides from three comma-separated config strings whether the current device is disabled, going
 * by Build.MANUFACTURER and SDK_INT. disabled() joins three checks: listed API levels,
 * manufacturer substrings and manufacturer-with-level pairs. Each provide method parses its string
 * again on every call, and nothing is cached.
 */
package io.vallelin.locs.common.config

import android.os.Build.MANUFACTURER
import android.os.Build.VERSION.SDK_INT

data class DisabledConfig(

  var disabledManufacturersAndApiLevels: String? = "",

  var disabledApiLevels: String? = "",

  var disabledManufacturers: String? = ""

) {

  fun currentApiLevelDisabled(): Boolean {
    return provideDisabledApiLevels().contains(SDK_INT)
  }

  fun currentManufacturerAndApiLevelDisabled(): Boolean {
    provideMfrApiLevelsList().forEach { mfrApiLevels: MfrApiLevels ->
      if (mfrApiLevels.disabled()) {
        return true
      }
    }
    return false
  }

  fun currentManufacturerDisabled(): Boolean {
    provideDisabledManufacturers().forEach { disabledManufacturer: String ->
      if (MANUFACTURER.contains(disabledManufacturer, ignoreCase = true)) {
        return true
      }
    }
    return false
  }

  fun disabled(): Boolean {
    // Checks run in order and stop at the first true. Any exception makes the result false.
    return runCatching {
      currentApiLevelDisabled() || currentManufacturerDisabled() || currentManufacturerAndApiLevelDisabled()
    }.getOrDefault(false)
  }

  fun provideDisabledApiLevels(): List<Int> {
    return if (disabledApiLevels?.split(ITEM_SEPARATOR) != null) {
      // Entries that are not numbers are dropped, so "30,a,31" gives [30, 31].
      disabledApiLevels?.split(ITEM_SEPARATOR)!!.mapNotNull { it.toIntOrNull() }
    } else {
      listOf()
    }
  }

  fun provideDisabledManufacturers(): List<String> {
    return if (disabledManufacturers?.split(ITEM_SEPARATOR) != null) {
      // Blank entries are dropped, but kept entries are not trimmed.
      disabledManufacturers?.split(ITEM_SEPARATOR)!!.filter { it.trim().isNotEmpty() }
    } else {
      listOf()
    }
  }

  fun provideMfrApiLevelsList(): List<MfrApiLevels> {
    // An entry without ":" throws at this[1]. This returns an empty list for the whole string.
    return runCatching {
      disabledManufacturersAndApiLevels?.let { MfrApiLevels.createList(it) }
    }.getOrNull() ?: listOf()
  }

  data class MfrApiLevels(
    val manufacturer: String,
    val apiLevels: List<Int>
  ) {

    fun disabled(): Boolean {
      return MANUFACTURER.contains(manufacturer, ignoreCase = true)
          && apiLevels.contains(SDK_INT)
    }

    companion object {

      // Entries look like "manufacturer:level|level", separated by ITEM_SEPARATOR.
      fun createList(disabledManufacturersAndApiLevels: String): List<MfrApiLevels> {
        return disabledManufacturersAndApiLevels.split(ITEM_SEPARATOR)
          .mapNotNull { createOrNull(it) }
      }

      fun createOrNull(eachManufacturerApiLevels: String): MfrApiLevels? {
        return with(eachManufacturerApiLevels.split(MFR_TO_API_LEVEL_SEPARATOR)) {
          // For "x:30|a" this gives manufacturer "x" with levels [30]. It returns null when the
          // name or the level list is empty.
          MfrApiLevels(first(), this[1].split(API_LEVELS_SEPARATOR).mapNotNull { it.toIntOrNull() })
            .takeIf { it.manufacturer.isNotEmpty() && it.apiLevels.isNotEmpty() }
        }
      }
    }
  }

  companion object {

    const val MFR_TO_API_LEVEL_SEPARATOR = ":"

    const val API_LEVELS_SEPARATOR = "|"

    const val ITEM_SEPARATOR = ","

  }
}
