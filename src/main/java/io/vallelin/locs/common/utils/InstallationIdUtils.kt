@file:JvmName("InstallationIdUtils")

package io.vallelin.locs.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import java.util.UUID

/*
 * Utilities to uniquely identify application installations:
 *
 * 1) Generate/retrieve installation id
 * 2) Store installation id in persistence
 */

/** Key used to store the installation identifier in shared preferences */
const val INSTALL_ID_KEY = "vallelin.installId"

/**
 * Create installation id if does not exists and return
 */
@SuppressLint("ApplySharedPref")
fun currentInstallIdAndGenerateIfNeeded(context: Context, suffix: String = ""): String {

    // The preferences file and the key inside it share the same name, INSTALL_ID_KEY.
    val sharedPreferences = provideInstallationSharedPrefs(context)
    var curId              = currentInstallIdOrNull(context, sharedPreferences)

    if (curId == null) {

        // A random UUID is generated only when no id is stored, so the id stays the same until
        // this app's data is cleared.
        curId = UUID.randomUUID().toString()

        // commit() writes synchronously, so the new id is on disk before it is returned. Two
        // concurrent first calls can each generate an id, and the last write wins.
        sharedPreferences.edit().putString(INSTALL_ID_KEY, curId).commit()
    }

    // The suffix is applied only to the returned value. The stored id never includes it.
    return "$curId$suffix"
}

fun currentInstallIdAndGenerateIfNeededWithSuffix(context: Context): String {
    // For example, a stored id "abc" is returned as "abc_install_id".
    return currentInstallIdAndGenerateIfNeeded(context, "_install_id")
}

/**
 * Returns the stored installation identifier, or null if none exists
 */
fun currentInstallIdOrNull(context: Context,
                           sharedPreferences: SharedPreferences
                                                   = provideInstallationSharedPrefs(context)): String? {

    // Returns null until an id has been stored through currentInstallIdAndGenerateIfNeeded.
    return sharedPreferences.getString(INSTALL_ID_KEY, null)
}

fun provideInstallationSharedPrefs(context: Context): SharedPreferences
        = context.getSharedPreferences(INSTALL_ID_KEY, Context.MODE_PRIVATE)
