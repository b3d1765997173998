/*
 * Reports whether the device runs Android Q (API 29) or later.
 */
package app.cellular

import android.os.Build

object IsAndroidQCheck : () -> Boolean {

    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

}
