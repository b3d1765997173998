/*
 * Holds one timestamped snapshot, with its entries list and metadata, as an Entity whose kind is
 * its own companion object.
 */
package app.data

import app.config2.Entity
import app.setting.SettingKind

data class Snapshot(
    override val timestamp: Long,
    val entries: List<Any>,
    val title: String,
    val author: String,
    val summary: String,
    val pageCount: Int,
    val version: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val path: String,
    val isPinned: Boolean,
    val isHidden: Boolean,
    val url: String,
    val etag: String,
    val mimeType: String,
    val label: String,
    val body: String,
) : Entity() {
    /**
     * Every Snapshot returns the same companion as its kind, a different object from Record's, so
     * kind alone tells the two entity types apart.
     */
    override val kind: SettingKind
        get() = Companion

    // Uses the base representation instead of the generated field listing.
    override fun toString(): String = super.toString()

    companion object : SettingKind
}
