/*
 * Extends TabCache and makes three inherited operations throw UnsupportedOperationException on
 * every call, before any argument is looked at; everything else is inherited.
 */
package app.db.selection;

import java.util.ArrayList;
import java.util.List;

import app.cellular.ResourceKey;
import kotlin.Lazy;
import kotlin.LazyKt;

// Rejects the operations it does not support.
public final class UnsupportedSelectionDao extends TabCache {
    public final ResourceKey tracker = new ResourceKey();
    /**
     * LazyKt.lazy defers LazyDefaultInitializer until the value is first read and, in its default
     * mode, runs it at most once across threads.
     */
    public final Lazy lazyDefault = LazyKt.lazy(LazyDefaultInitializer.INSTANCE);

    @Override
    public final int deleteByAcceptPolicy(long acceptPolicy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int setLowBatteryMonitor(ArrayList acceptPolicies) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List findRecentNonMonitored(int limit) {
        throw new UnsupportedOperationException();
    }
}
