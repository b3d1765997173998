/*
 * Data record for a config entry shown as a content item. Its display title is the title field,
 * which is marked transient for serialization.
 */
package app.player

import content.ContentItem

data class ConfigEntry(
	@Transient val title: String,
	val subtitle: String?,
	val description: String?,
	val entryId: Int?,
	val uploadStart: Long,
	val uploadEnd: Long,
	val repeatable: Boolean,
	val linkTarget: String? = null,
	val backgroundUrl: String?,
	val label: String,
	val displayIndex: Int?,
) : ContentItem() {
	override fun displayTitle() = title

}
