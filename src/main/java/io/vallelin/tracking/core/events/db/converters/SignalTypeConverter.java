/*
 * Turns SignalType values into their enum constant names for storage and turns stored names back
 * into values, forwarding the static methods to the stateless Companion.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.SignalType;

public final class SignalTypeConverter {

    public final static Companion Companion = new Companion();

    public final static class Companion {

        private Companion() {

        }

        public final String signalTypeToString(SignalType signalType) {
            Intrinsics.checkNotNullParameter(signalType, "signalType");
            return signalType.name();
        }

        /**
         * Unlike the other enum converters, there is no UNKNOWN fallback: a null input or a name
         * that matches no constant both return null, so callers must handle null.
         */
        public final SignalType stringToSignalType(String string) {
            SignalType signalType = null;
            if (string != null) {
                try {
                    signalType = SignalType.valueOf(string);
                } catch (IllegalArgumentException ex) {
                    signalType = null;
                }
            }
            return signalType;
        }

    }

    public static String signalTypeToString(SignalType signalType) {
        return SignalTypeConverter.Companion.signalTypeToString(signalType);
    }

    public static SignalType stringToSignalType(String string) {
        return SignalTypeConverter.Companion.stringToSignalType(string);
    }
}
