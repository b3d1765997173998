package app.db.selection

import db.sqlite.basePackageName

internal object ThrowableClassMatcher {
    // Checks the throwable against the class of the same simple name loaded through the throwable's own class loader.
    fun isInstanceOfClass(
        throwable: Throwable,
        type: Class<*>,
    ): Boolean =
        try {
            // A null loader means a bootstrap-loaded class, so the given type is checked directly
            // instead of reloading by name.
            val throwableClassLoader = throwable.javaClass.classLoader
            if (throwableClassLoader == null) {
                type.isInstance(throwable)
            } else {
                val loadedType = throwableClassLoader.loadClass(basePackageName() + "." + type.simpleName)
                loadedType != null && loadedType.isInstance(throwable)
            }
        } catch (e: Throwable) {
            // Any failure, including a missing class, counts as no match.
            false
        }
}
