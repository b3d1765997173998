package io.vallelin.xlog

import io.reactivex.functions.Consumer
import io.vallelin.utils.logging.XLog
import io.vallelin.xlog.data.ConfigSettings

/**
 * RxJava's global error handler: logs errors that RxJava could not deliver, then calls the handler set before it.
 */
class ValleLinRxJavaPluginsErrorHandler(
        val configSettings: ConfigSettings,
        val existingErrorHandler: Consumer<in Throwable>? = null
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        // Logged first, so the entry exists even if the previous handler throws.
        XLog.w(throwable)
        existingErrorHandler?.accept(throwable)
    }
}
