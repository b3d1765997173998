/*
 * Value key whose equality and hash both use version, count and token, so keys that are equal
 * always hash alike in maps and sets.
 */
package app.config3

class ChunkKey(val version: Int, val count: Int, val token: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChunkKey) return false
        if (version != other.version) return false
        if (token != other.token) return false
        if (count != other.count) return false
        return true
    }
    override fun hashCode(): Int {
        return (version * 31 + token.hashCode()) * 31 + count
    }
}
