/*
 * Plain immutable pair of a string key and a string value.
 */
package app.player

data class KeyValue(
	val key: String,
	val value: String
)
