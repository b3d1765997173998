/*
 * Holds one timestamped record as an Entity, with its kind fixed to the class's own companion
 * object.
 */
package app.data

import app.config2.Entity
import app.setting.SettingKind

data class Record(
    override val timestamp: Long,
    val name: String,
    val subtitle: String,
    val owner: String,
    val source: String,
    val tag: String,
    val region: String,
    val locale: String,
    val level: Int,
    val category: String,
    val isEnabled: Boolean,
    val isDeleted: Boolean,
    val expiresAt: Long,
    val payload: String,
) : Entity() {
    /**
     * Every Record returns the same companion object, so comparing kind against Record.Companion
     * separates Records from Snapshots.
     */
    override val kind: SettingKind
        get() = Companion

    // Uses the base representation instead of the generated field listing.
    override fun toString(): String = super.toString()

    companion object : SettingKind
}
