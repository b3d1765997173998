/*
 * Wraps a one-argument function as a TaskContext, exposing it through a public field.
 */
package app.keys2;

import kotlin.jvm.functions.Function1;

public final class MapperHolder implements TaskContext {
    public final Function1 mapper;

    public MapperHolder(Function1 mapper) {
        this.mapper = mapper;
    }
}
