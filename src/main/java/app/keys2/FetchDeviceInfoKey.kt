/*
 * Each call returns StringKeys.byName for the literal fetch_device_info key.
 */
package app.keys2

import app.util.StringKeys

class FetchDeviceInfoKey : () -> String {
    override fun invoke(): String {
        return StringKeys.byName("fetch_device_info")
    }
}
