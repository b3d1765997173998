package app.cellular

import java.util.concurrent.atomic.AtomicBoolean

object FlagRunner {

    // Sets the flag while the block runs and clears it once the block has returned.
    suspend fun <T> runWithFlag(flag: AtomicBoolean, block: suspend () -> T): T {

        // The flag is cleared even when block throws or is cancelled.
        flag.getAndSet(true)

        try {
            val result = block()

            return result
        } finally {
            flag.getAndSet(false)
        }
    }

}
