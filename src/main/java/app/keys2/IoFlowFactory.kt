/*
 * Each call builds a new FlowWrapper around d0_2.a() and null.
 */
package app.keys2

import app.flow.FlowWrapper
import kotlinx.coroutines.d0_2

class IoFlowFactory : () -> FlowWrapper {
    override fun invoke(): FlowWrapper {
        return FlowWrapper(d0_2.a(), null)
    }
}
