/*
 * Supplies a new single-thread executor on each call; the shared instance also serves as a lazy
 * initializer.
 */
package location

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

public class ExecutorFactory : () -> ExecutorService {

    override fun invoke(): ExecutorService =
        Executors.newSingleThreadExecutor()

    public companion object {
        public val instance: ExecutorFactory = ExecutorFactory()
    }

}
