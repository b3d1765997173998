package location

import java.util.concurrent.Executor

/**
 * Runs each task at once on the thread that hands it over (the Task completion listeners in
 * app.player.TaskAwait).
 */
object DirectExecutor : Executor {
	/**
	 * Runs inline, so an exception from the task reaches the caller.
	 */
	override fun execute(command: Runnable) {
		command.run()
	}
}
