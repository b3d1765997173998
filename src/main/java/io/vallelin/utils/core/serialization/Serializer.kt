package io.vallelin.utils.core.serialization

interface Serializer {
    /**
     * The Class is passed because T is erased at runtime.
     */
    fun <T> serialize(obj: T, type: Class<T>): String
    /**
     * The result is nullable, and callers must handle a null.
     */
    fun <T> deserialize(json: String, type: Class<T>): T?
}
