package content

/**
 * Base of the app's content entries: each one names the title it shows.
 */
abstract class ContentItem {
	/**
	 * Every subclass must return a title, and Kotlin's String type rules out null.
	 */
	abstract fun displayTitle(): String
}
