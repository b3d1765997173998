/*
 * Fans each emitted app state out to the tracker's registered listeners, then passes the coroutine
 * through a suspension point before reporting completion.
 */
package app.bridge;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.h1_2;

import app.sync.throttle.AppState;
import app.sync.throttle.StateListener;

public final class CellInfoListenerCollector implements FlowCollector {
    public final ForegroundTracker owner;

    public CellInfoListenerCollector(ForegroundTracker owner) {
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {

        // Values must be AppState instances; anything else fails the cast with a
        // ClassCastException.
        AppState state = (AppState) value;
        // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed during
        // the callbacks do not affect this round.
        for (StateListener listener :
                (CopyOnWriteArraySet<StateListener>) owner.listeners) {
            listener.callback.invoke(state);
        }



            Object s = h1_2.a(continuation);
            if (s == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return s;
            }

        return Unit.INSTANCE;
    }
}
