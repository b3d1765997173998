/*
 * Function object that unregisters the cache's activity lifecycle callbacks, undoing
 * RegisterLifecycleCallbacks.
 */
package app.bridge

import android.app.Application

class UnregisterLifecycleCallbacks(private val cache: ConfigBase) : (Application) -> Unit {
    override fun invoke(application: Application) {
        application.unregisterActivityLifecycleCallbacks(cache.callbacks)
    }
}
