/*
 * Collects class-and-handler pairs in registration order and turns them into a
 * TypedHandlerFactory. register converts the Kotlin class to its Java class, and a class
 * registered twice keeps both entries instead of merging them.
 */
package app.registry;

import androidx.lifecycle.F_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ModuleRegistryBuilder {
    private final List entries = new ArrayList();

    public final void register(KClass kClass, Function1 function1) {
        entries.add(new TypedHandler(JvmClassMappingKt.getJavaClass(kClass), function1));
    }

    public final F_2.b_2 build() {
        List entries = this.entries;

        // toArray takes a snapshot, so later register calls leave the handlers of a factory that
        // is already built unchanged.
        TypedHandler[] handlers = (TypedHandler[]) entries.toArray(new TypedHandler[0]);
        return new TypedHandlerFactory(Arrays.copyOf(handlers, handlers.length));
    }
}
