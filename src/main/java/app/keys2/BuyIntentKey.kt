/*
 * Supplies, on each call, the string StringKeys.byName returns for the buy_intent key.
 */
package app.keys2

import app.util.StringKeys

class BuyIntentKey : () -> String {
    override fun invoke(): String {
        return StringKeys.byName(KEY_BUY_INTENT)
    }

    companion object {
        private val KEY_BUY_INTENT = "buy_intent"
    }
}
