/*
 * Data request carrying an endpoint and an API key, typed as both SyncRequest and ConfigBase.
 */
package app.player

import app.http.ConfigBase

data class PresetRequest(
    val endpoint: String,
    val apiKey: String
    ): SyncRequest(), ConfigBase
