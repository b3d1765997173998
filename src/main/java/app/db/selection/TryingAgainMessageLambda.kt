/*
 * Resolves the "trying_again" string key again on every invocation.
 */
package app.db.selection

import app.db.keys.StringKeys

internal object TryingAgainMessageLambda : () -> Any? {
    override fun invoke(): Any? = StringKeys.resolve("trying_again")
}
