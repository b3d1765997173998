/*
 * Groups a mutable InfoList with the Auth and Device values it travels with.
 */
package com.elnezo.cuebiqsdk.sdk2.models

data class Buffer (
    var infoList : InfoList,
    val auth: Auth,
    val device: Device
)
