/*
 * Activity base that passes each runtime permission result to AndroidValleLin, together with the
 * activity itself, after the platform's own handling.
 */
package io.vallelin.locs.initialize.activities

import android.app.Activity
import io.vallelin.locs.initialize.AndroidValleLin

class ValleLinActivity : Activity() {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }

}
