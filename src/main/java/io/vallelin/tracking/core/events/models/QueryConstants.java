/*
 * Holds the separator for joined query values: a comma wrapped in single quotes.
 */
package io.vallelin.tracking.core.events.models;

public final class QueryConstants {

    public static final String GROUP_CONCAT_SEPARATOR = "','";
    public static final QueryConstants INSTANCE = new QueryConstants();


    private QueryConstants() {
    }
}
