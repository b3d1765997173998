package io.vallelin.utils.android

import android.os.Build

/**
 * True on API 18 or newer; the answer is fixed for the device.
 */
object Utils {
    @JvmStatic
    fun is18AndAbove(): Boolean = Build.VERSION.SDK_INT >= 18
}
