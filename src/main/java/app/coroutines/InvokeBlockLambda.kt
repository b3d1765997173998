/*
 * Casts the receiver to MapperHolder and calls mapper; non-holders throw ClassCastException.
 */
package app.coroutines

import app.keys2.LazyProvider
import app.keys2.MapperHolder

suspend fun LazyProvider.invokeBlockLambda() {
    (this as MapperHolder).mapper()
}
