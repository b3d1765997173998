/*
 * Turns BatteryEventType values into their enum constant names for storage and turns stored names
 * back into values. The static methods only forward to the stateless Companion singleton. Reading
 * never fails on an unrecognised name and yields UNKNOWN instead.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.BatteryEventType;

public final class BatteryEventTypeConverter {


    public final static Companion Companion = new Companion();

    public final static class Companion {


        private Companion() {
        }


        public final String batteryEventTypeToString(BatteryEventType batteryEventType) {
            // A null argument is rejected here, before name() is called.
            Intrinsics.checkNotNullParameter(batteryEventType, "batteryEventType");
            return batteryEventType.name();
        }


        /**
         * valueOf is exact and case-sensitive, so a name that differs only in letter case, or one
         * from a renamed constant, maps to UNKNOWN instead of throwing.
         */
        public final BatteryEventType stringToBatteryEventType(String string) {
            Intrinsics.checkNotNullParameter(string, "string");
            BatteryEventType batteryEventType;
            try {
                batteryEventType = BatteryEventType.valueOf(string);
            } catch (IllegalArgumentException ex) {
                batteryEventType = null;
            }
            // valueOf never returns null, so this branch is reached only through the caught
            // exception.
            if (batteryEventType == null) {
                batteryEventType = BatteryEventType.UNKNOWN;
            }

            return batteryEventType;
        }

    }

    public static String batteryEventTypeToString(BatteryEventType batteryEventType) {
        return Companion.batteryEventTypeToString(batteryEventType);
    }

    public static BatteryEventType stringToBatteryEventType(String string) {
        return Companion.stringToBatteryEventType(string);
    }

}
