package io.vallelin.tracking.core.events.models.contracts


interface AppInfoEventContract : EventContract {

    /**
     * All members are read-only, so through this contract an app info event cannot change once
     * built.
     */
    val androidX: Boolean

    val manufacturer: String

    val minSdkVersion: Int

    val model: String

    val osVersionInt: Int

    val osVersionString: String

    val permissionsDenied: List<String>

    val permissionsGranted: List<String>

    val sent: Boolean

    val targetSdkVersion: Int
}
