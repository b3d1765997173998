/*
 * Pairs a Java class with a one-argument handler; ModuleRegistryBuilder creates these, and both
 * fields are fixed at construction.
 */
package app.registry;

import kotlin.jvm.functions.Function1;

public final class TypedHandler {
    private final Class type;

    private final Function1 handler;

    public TypedHandler(Class type, Function1 handler) {
        this.type = type;
        this.handler = handler;
    }

    public final Class getType() {
        return this.type;
    }

    public final Function1 getHandler() {
        return this.handler;
    }
}
