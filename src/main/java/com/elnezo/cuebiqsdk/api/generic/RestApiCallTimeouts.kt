/*
 * Holds connection, read and write timeouts in milliseconds, plus three preset profiles. forEcho
 * has the shortest limits (3000/1500/1500), standard has the longest connection wait (8000), and
 * forSettings sits between them on all three.
 */
package com.elnezo.cuebiqsdk.api.generic

data class RestApiCallTimeouts(
        val connectionInMillis: Long,
        val readInMillis: Long,
        val writeInMillis: Long
) {
    companion object {
        val standard = RestApiCallTimeouts(
                connectionInMillis = 8000L,
                readInMillis = 3000L,
                writeInMillis = 3000L
        )

        val forEcho = RestApiCallTimeouts(
                connectionInMillis = 3000L,
                readInMillis = 1500L,
                writeInMillis = 1500L
        )

        val forSettings = RestApiCallTimeouts(
                connectionInMillis = 5000L,
                readInMillis = 2000L,
                writeInMillis = 2000L
        )
    }
}
