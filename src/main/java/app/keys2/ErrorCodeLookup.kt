/*
 * Each call returns StringKeys.byCode(154); INSTANCE offers one shared, pre-built instance.
 */
package app.keys2

import app.util.StringKeys

class ErrorCodeLookup : () -> String {
    override fun invoke(): String {
        return StringKeys.byCode(154)
    }

    companion object {
        val INSTANCE: ErrorCodeLookup = ErrorCodeLookup()
    }
}
