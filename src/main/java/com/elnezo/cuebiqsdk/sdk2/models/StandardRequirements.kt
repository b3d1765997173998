/*
 * Immutable data class holding the package name plus app, SDK and OS version strings.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class StandardRequirements(
    val packageName: String,
    val appVersion: String,
    val elnezoSDKVersion: String,
    val osVersion: String
)
