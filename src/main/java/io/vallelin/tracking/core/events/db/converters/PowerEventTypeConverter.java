/*
 * Turns PowerEventType values into their enum constant names for storage and turns stored names
 * back into values. The static methods forward to the stateless Companion singleton. Reading never
 * fails on an unrecognised name and yields UNKNOWN instead.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.PowerEventType;

public final class PowerEventTypeConverter {



    public final static Companion Companion = new Companion();

    public final static class Companion {


        private Companion() {
        }


        public final String powerEventToString(PowerEventType powerEventType) {
            Intrinsics.checkNotNullParameter(powerEventType, "powerEventType");
            return powerEventType.name();
        }

        /**
         * Matching is exact and case-sensitive; any name that matches no constant is caught and
         * replaced by UNKNOWN.
         */
        public final PowerEventType stringToPowerEvent(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            PowerEventType powerEventType;
            try {
                powerEventType = PowerEventType.valueOf(string);
            } catch (IllegalArgumentException ex) {
                powerEventType = null;
            }
            // valueOf never returns null, so this branch is reached only through the caught
            // exception.
            if (powerEventType == null) {
                powerEventType = PowerEventType.UNKNOWN;
            }

            return powerEventType;
        }

    }

    public static String powerEventToString(PowerEventType powerEventType) {
        return PowerEventTypeConverter.Companion.powerEventToString(powerEventType);
    }

    public static PowerEventType stringToPowerEvent(String string) {
        return PowerEventTypeConverter.Companion.stringToPowerEvent(string);
    }

}
