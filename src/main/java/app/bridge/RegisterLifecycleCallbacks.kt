/*
 * Function object that registers the cache's activity lifecycle callbacks on the given
 * Application.
 */
package app.bridge

import android.app.Application

class RegisterLifecycleCallbacks(private val cache: ConfigBase) : (Application) -> Unit {
    override fun invoke(application: Application) {
        application.registerActivityLifecycleCallbacks(cache.callbacks)
    }
}
