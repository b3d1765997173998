/*
 * Wraps a private SharedPreferences file with typed save and retrieve methods, keyed by one enum
 * per value type. Ints, longs and booleans use a MIN_VALUE sentinel for absence: saving null
 * writes the sentinel instead of removing the entry, and reading the sentinel yields null.
 * Booleans are kept in the int store as 0 or 1. getAllKeys lets clearPreference wipe every key in
 * one edit.
 */
package com.elnezo.cuebiqsdk.sdk2

import android.content.Context
import android.content.SharedPreferences

class ElnezoPreference private constructor(private val sharedPreferences: SharedPreferences) {

    interface AsKey {
        fun getName(): String
    }

    companion object {

        /**
         * Every instance opens the same preference file name, so instances built from any context
         * of the app share entries.
         */
        @JvmStatic
        fun fromContext(context: Context): ElnezoPreference = ElnezoPreference(
            sharedPreferences = context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)
        )

        /**
         * Must be kept in step with the enums, because a key missing here survives clearPreference
         * when it is called with its default argument.
         */
        @JvmName("getAllKeys")
        fun getAllKeys(): ArrayList<AsKey> = arrayListOf<AsKey>(
            KeysInt.FLUSH_COUNTER,
            KeysInt.COUNTER_NEXT_FLUSH,
            KeysLong.COVERAGE_RETRY,
            KeysBool.GAID_DISABLE,
            KeysString.COVERAGE,
            KeysString.INFORMATION_LIST,
            KeysString.PACKAGE_NAME,
            KeysString.APP_KEY,
            KeysString.GAID,
            KeysString.APP_VERSION,
            KeysString.SETTINGS
        )
    }

    fun clearKey(key: AsKey) {
        sharedPreferences.edit()
            .remove(key.getName())
            .apply()
    }

    /**
     * Removals are queued on one editor and committed by a single apply, so the entries are
     * cleared together rather than with one write per key.
     */
    fun clearPreference(list: ArrayList<AsKey> = ElnezoPreference.getAllKeys()) {
        val editor = sharedPreferences.edit()
        list.forEach { editor.remove(it.getName()) }
        editor.apply()
    }

    fun retrieveBoolean(key: KeysBool): Boolean? {
        val value = sharedPreferences.getInt(key.name, Int.MIN_VALUE)
        return if (value == Int.MIN_VALUE) {
            null
        } else {
            // Any int other than the sentinel and 0 reads as true, not only the 1 written by
            // saveBoolean.
            value != 0
        }
    }

    // Booleans are stored as ints so that Int.MIN_VALUE can mark a missing value
    fun saveBoolean(key: KeysBool, value: Boolean?) {
        val valueToSave: Int = when (value) {
            null -> Int.MIN_VALUE
            true -> 1
            false -> 0
        }
        sharedPreferences.edit()
            .putInt(key.name, valueToSave).apply()
    }

    fun retrieveInteger(key: KeysInt): Int? {
        val value = sharedPreferences.getInt(key.name, Int.MIN_VALUE)
        return if (value == Int.MIN_VALUE) {
            null
        } else {
            value
        }
    }

    /**
     * A real Int.MIN_VALUE cannot be told apart from null, so saving it makes retrieveInteger
     * return null.
     */
    fun saveInteger(key: KeysInt, value: Int?) {
        if (value == null) {
            sharedPreferences.edit()
                .putInt(key.name, Int.MIN_VALUE)
        } else {
            sharedPreferences.edit()
                .putInt(key.name, value)
        }.apply()
    }

    fun retrieveString(key: KeysString): String? = sharedPreferences.getString(key.name, null)

    fun saveString(key: KeysString, value: String?) {
        // SharedPreferences treats a null string as a removal, so after saving null,
        // retrieveString gets its null default back.
        sharedPreferences.edit()
            .putString(key.name, value).apply()
    }

    fun retrieveLong(key: KeysLong): Long? {
        val value = sharedPreferences.getLong(key.name, Long.MIN_VALUE)
        return if (value == Long.MIN_VALUE) {
            null
        } else {
            value
        }
    }

    fun saveLong(key: KeysLong, value: Long?) {
        if (value == null) {
            sharedPreferences.edit()
                .putLong(key.name, Long.MIN_VALUE)
        } else {
            sharedPreferences.edit()
                .putLong(key.name, value)
        }.apply()
    }

    /**
     * getName returns the constant's name, the same string the save and retrieve methods use
     * through key.name, which lets clearKey remove the stored entry.
     */
    enum class KeysBool : AsKey {
        GAID_DISABLE;

        override fun getName(): String {
            return name
        }
    }

    enum class KeysInt : AsKey {
        FLUSH_COUNTER,
        COUNTER_NEXT_FLUSH;

        override fun getName(): String {
            return name
        }
    }

    enum class KeysLong : AsKey {
        COVERAGE_RETRY;

        override fun getName(): String {
            return name
        }
    }

    enum class KeysString : AsKey {
        COVERAGE,
        INFORMATION_LIST,
        PACKAGE_NAME,
        APP_KEY,
        GAID,
        APP_VERSION,
        SETTINGS;

        override fun getName(): String {
            return name
        }
    }
}
