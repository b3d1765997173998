/*
 * Function object that hands a registered receiver to the owner's onScanReceiverRegistered.
 */
package app.content.dao

import android.content.BroadcastReceiver

internal class ReceiverRegisteredAction(private val owner: ScanFlowSource) : (BroadcastReceiver) -> Unit {
    override fun invoke(receiver: BroadcastReceiver) { owner.onScanReceiverRegistered(receiver) }
}
