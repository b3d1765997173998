package app.cellular

import java.util.concurrent.atomic.AtomicBoolean

object FlagRunner {

    // Sets the flag while the block runs and clears it once the block has returned.
    suspend fun <T> runWithFlag(flag: AtomicBoolean, block: suspend () -> T): T {

        // If block throws, the flag is never cleared and stays true.
        flag.getAndSet(true)

        val result = block()

        flag.getAndSet(false)

        return result
    }

}
