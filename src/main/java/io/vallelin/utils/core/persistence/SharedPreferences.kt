package io.vallelin.utils.core.persistence

/**
 * Key-value store shaped like Android's SharedPreferences, so the SDK core does not name the platform type.
 */
interface SharedPreferences {

    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getLong(key: String, defValue: Long): Long
    fun getInt(key: String, defValue: Int): Int
    fun getString(key: String, defValue: String?): String?
    fun getStringSet(key: String, defValues: Set<String>): Set<String>
    fun contains(key: String): Boolean
    fun edit(): Editor

    interface Editor {
        fun putBoolean(key: String, value: Boolean): Editor
        fun putLong(key: String, value: Long): Editor
        fun putInt(key: String, value: Int): Editor
        fun putString(key: String, value: String?): Editor
        fun putStringSet(key: String, values: Set<String>?): Editor
        fun remove(key: String): Editor
        fun clear(): Editor
        /**
         * Returns whether the write succeeded; apply returns nothing, so its result never reaches
         * the caller.
         */
        fun commit(): Boolean
        fun apply()
    }
}
