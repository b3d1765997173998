/*
 * Holds three lazily built FlowWrapper services. LazyKt.lazy's default synchronized mode runs each
 * factory once, on the first getValue, and the getters cast the cached result.
 */
package app.keys2;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.flow.FlowWrapper;

public abstract class LazyServices {
    public static final Lazy primaryService = LazyKt.lazy(new MainFlowFactory());
    public static final Lazy secondaryService = LazyKt.lazy(new IoFlowFactory());
    public static final Lazy tertiaryService = LazyKt.lazy(new DefaultFlowFactory());

    public static final FlowWrapper getTertiary() {
        return (FlowWrapper) tertiaryService.getValue();
    }

    public static final FlowWrapper getPrimary() {
        return (FlowWrapper) primaryService.getValue();
    }
}
