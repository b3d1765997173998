/*
 * Provides a static helper, callable from Kotlin as an extension, that returns the same event
 * object after possibly setting its unique id.
 */
package io.vallelin.tracking.core.events.models.contracts;

import kotlin.jvm.internal.Intrinsics;

/**
 * Assigns new uniqueId only if uniqueId is empty
 */
public final class EventContractKt {

    public static final EventContract updateUniqueIdIfNeeded(EventContract eventContract, String uniqueId) {
        Intrinsics.checkNotNullParameter(eventContract, "$this$updateUniqueIdIfNeeded");
        if (eventContract.getUniqueId().length() == 0) {
            // A null argument falls back to the event's current, empty id, leaving the event as it
            // was; an id already present is never overwritten.
            if (uniqueId == null)
                uniqueId = eventContract.getUniqueId();
            String str = uniqueId;
            eventContract.setUniqueId(str);
        }
        return eventContract;
    }
}
