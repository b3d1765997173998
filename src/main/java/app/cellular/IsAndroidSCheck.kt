/*
 * Reports whether the device runs Android S (API 31) or later.
 */
package app.cellular

import android.os.Build

object IsAndroidSCheck : () -> Boolean {

    override fun invoke(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

}
