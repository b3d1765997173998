/*
 * Runs a suspend block from a broadcast receiver in a coroutine scope, GlobalScope by default.
 * doAsyncWork only launches the block, while goAsync first takes the receiver's pending result so
 * that the broadcast stays open until the block ends.
 */
package io.vallelin.utils.android

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun BroadcastReceiver.doAsyncWork(
        coroutineScope: CoroutineScope = GlobalScope,
        block: suspend () -> Unit
) {
    coroutineScope.launch { block() }
}

fun BroadcastReceiver.goAsync(
        coroutineScope: CoroutineScope = GlobalScope,
        block: suspend () -> Unit
) {
    goAsync().let { pendingResult ->
        coroutineScope.launch {
            block()
            pendingResult.finish()
        }
    }
}
