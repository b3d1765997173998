/*
 * AppCompatActivity counterpart of ValleLinActivity: after the superclass handles a runtime
 * permission result, the permissions and grant results go to AndroidValleLin with this activity.
 */
package io.vallelin.locs.initialize.activities

import androidx.appcompat.app.AppCompatActivity
import io.vallelin.locs.initialize.AndroidValleLin

class ValleLinAppCompatActivity : AppCompatActivity() {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }

}
