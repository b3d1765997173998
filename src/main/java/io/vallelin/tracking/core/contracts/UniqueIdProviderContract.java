package io.vallelin.tracking.core.contracts;

/**
 * Implement this interface to provide a Unique Identifier.
 */
public interface UniqueIdProviderContract<CONTEXT> {

    /**
     * Provides a unique Id.
     *
     * @param context the context used to produce the id.
     * @return A potentially-unique id as a string.
     */
    String provideUniqueId(CONTEXT context);

}
