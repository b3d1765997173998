/*
 * Handles the boot-completed broadcast by reading the main config. It initializes
 * AndroidValleLinImpl after reboot only when isInitOnReboot is set. goAsync keeps the broadcast
 * pending while a GlobalScope coroutine does the work. The finally block releases the broadcast
 * whatever the outcome.
 */
package io.vallelin.locs.initialize

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.consent.network.contracts.ResultCallback
import io.vallelin.locs.utils.provideMainConfig
import io.vallelin.utils.logging.XLog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class DeviceRebootReceiver : BroadcastReceiver() {

    companion object {
        private const val FIVE_SECONDS = 5000L
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent, or any other action, returns without calling goAsync, so no
        // finish is owed.
        if (context != null && intent != null) {
            if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
                // Keeps the broadcast alive until finish() is called from the coroutine
                val result = goAsync()

                GlobalScope.launch {
                    try {
                    provideMainConfig(context)
                        .android
                        .also {

                            if (it.isInitOnReboot)
                                // If initialization takes longer than 5000 ms, the timeout cancels
                                // the block, and the finally below still finishes the broadcast.
                                withTimeout(FIVE_SECONDS) {
                                    val callback = ResultCallback<InitializationResult> {
                                        XLog.d(
                                            it.toString()
                                        )
                                    }
                                    // Errors from initializeIfEnabled are swallowed here, so they
                                    // do not reach the timeout or skip the finally.
                                    runCatching {
                                        AndroidValleLinImpl.initializeIfEnabled(
                                            context = context.applicationContext,
                                            initCallback = callback
                                        )
                                    }
                                }
                        }
                    } finally {
                    // Any exception from finish is discarded so it cannot escape the launched
                    // coroutine.
                    runCatching { result.finish() }
                    }
                }
            }
        }
    }
}
