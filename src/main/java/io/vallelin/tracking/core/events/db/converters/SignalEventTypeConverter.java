/*
 * Turns SignalEventType values into their enum constant names for storage and turns stored names
 * back into values. The static methods forward to the stateless Companion singleton. Reading never
 * fails on an unrecognised name and yields UNKNOWN instead.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.SignalEventType;

public final class SignalEventTypeConverter {

    public final static Companion Companion = new Companion();

    public final static class Companion {

        private Companion() {

        }

        public final String signalEventToString(SignalEventType signalEventType) {
            Intrinsics.checkNotNullParameter(signalEventType, "signalEventType");
            return signalEventType.name();
        }


        /**
         * A null string is rejected, but an unrecognised or wrongly cased name falls back to
         * UNKNOWN.
         */
        public final SignalEventType stringToSignalEvent(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            SignalEventType signalEventType;
            try {
                signalEventType = SignalEventType.valueOf(string);
            } catch (IllegalArgumentException ex) {
                signalEventType = null;
            }
            // valueOf never returns null, so this branch is reached only through the caught
            // exception.
            if (signalEventType == null) {
                signalEventType = SignalEventType.UNKNOWN;
            }

            return signalEventType;
        }

    }

    public static String signalEventToString(SignalEventType signalEventType) {
        return SignalEventTypeConverter.Companion.signalEventToString(signalEventType);
    }

    public static SignalEventType stringToSignalEvent(String string) {
        return SignalEventTypeConverter.Companion.stringToSignalEvent(string);
    }
}
