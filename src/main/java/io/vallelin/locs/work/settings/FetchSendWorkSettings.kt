package io.vallelin.locs.work.settings

/** How often and how long collected data is sent, and how many rows a send takes. */
data class FetchSendWorkSettings(
        val sendDataEventMillis: Long,
        val sendDataMaxRuntimeMillis: Long,
        val locQueryLimit: Int,
        val techQueryLimit: Int
)
