/*
 * Value key that compares major, minor, name and tag. A null name or tag only matches another null
 * and hashes as 0, so the hash stays consistent with equals.
 */
package app.config3

class ItemKey(val major: Int, val minor: Int, val name: String?, val tag: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemKey) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (name != other.name) return false
        if (tag != other.tag) return false
        return true
    }
    override fun hashCode(): Int {
        return ((major * 31 + minor) * 31 + (name?.hashCode() ?: 0)) * 31 + (tag?.hashCode() ?: 0)
    }
}
