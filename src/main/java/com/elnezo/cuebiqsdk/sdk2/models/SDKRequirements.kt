/*
 * Immutable data class grouping app key, package name, gaid fields and settingsVersion.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class SDKRequirements(
    val appKey: String,
    val packageName: String,
    val gaid: String,
    val gaidDisable: Boolean,
    val settingsVersion: Int
)
