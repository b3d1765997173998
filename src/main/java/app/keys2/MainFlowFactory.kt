/*
 * Each call builds a new FlowWrapper around d0_2.b() and null, exactly as DefaultFlowFactory does.
 */
package app.keys2

import app.flow.FlowWrapper
import kotlinx.coroutines.d0_2

class MainFlowFactory : () -> FlowWrapper {
    override fun invoke(): FlowWrapper {
        return FlowWrapper(d0_2.b(), null)
    }
}
