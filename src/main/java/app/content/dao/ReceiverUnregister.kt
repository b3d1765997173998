package app.content.dao

/**
 * Unregisters the receiver when the channel closes. A repeated call is silently ignored.
 */
internal class ReceiverUnregister(
    private val manager: ScanFlowSource,
    private val receiver: ScanBroadcastReceiver,
) : () -> Unit {
    override fun invoke() {
        val context = manager.context
        // The receiver may already be unregistered or never have been registered.
        try {
            context.unregisterReceiver(receiver)
        } catch (_: IllegalStateException) {
        } catch (_: IllegalArgumentException) {
        }
    }
}
