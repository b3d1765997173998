/*
 * A checked exception that location providers place into failed tasks; it always carries a message
 * and a non-null cause.
 */
package io.vallelin.location;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class XLocationProviderException extends Exception {
    // Falls back to a Throwable carrying the message when no cause is given.
    public XLocationProviderException(String message, Throwable throwable, int mask, DefaultConstructorMarker marker) {
        this(message, (mask & 2) != 0 ? new Throwable(message) : throwable);
    }

    /**
     * Kotlin null checks reject a null message or cause, but only after the superclass constructor
     * has already run.
     */
    public XLocationProviderException(String message, Throwable throwable) {
        super(message, throwable);
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
    }
}
