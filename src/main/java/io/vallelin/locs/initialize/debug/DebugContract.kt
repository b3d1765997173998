/*
 * Declares a debug entry point that takes coordinates and a result callback and returns
 * AndroidValleLin; the callback defaults to one that does nothing.
 */
package io.vallelin.locs.initialize.debug

import android.content.Context
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.initialize.AndroidValleLin

interface DebugContract {

    /**
     * For internal debugging purposes only!
     */
    fun fakeConsentLocationWithCoordinates(
        context: Context,
        coordinates: DebugCoordinates,
        callback: ResultCallback<DebugResult> = ResultCallback {  }
    ): AndroidValleLin

}
