package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.MovementType;

/**
 * Responsible for converting between a [MovementType] or [Int] and vice-versa.
 */
public final class ActivityTypeConverter {

    /**
     * A static object @link[Companion] that is similar to a Java static class member.
     *
     * Allows for [ActivityTypeConverter.activityTypeToInt] and
     * [ActivityTypeConverter.intToActivityType].
     */
    public static final Companion Companion = new Companion();


    /**
     * A static before-instantiation object (thus, a class member) that is similar to a Java static class member.
     * Allows for:
     *
     * [activityTypeToInt] and [intToActivityType].
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Convert a [MovementType] to an [Int].
         */
        public final int activityTypeToInt(MovementType movementType) {
            Intrinsics.checkNotNullParameter(movementType, "movementType");
            // The stored value is the enum's activity type code, so those codes must stay stable
            // for stored rows to read back.
            return movementType.getActivityType();
        }

        /**
         * Scans every constant in declaration order; a null or unmatched code returns null, and if
         * two constants shared a code the first declared would win.
         */
        public final MovementType intToActivityType(Integer activityType) {
            for (MovementType movementType : MovementType.values()) {
                if (activityType != null &&
                        movementType.getActivityType() == activityType) {
                    return movementType;
                }
            }
            return null;
        }
    }

    /**
     * Convert a [MovementType] to an [Int].
     */
    public static int activityTypeToInt(MovementType movementType) {
        return Companion.activityTypeToInt(movementType);
    }

    /**
     * Convert an [Int] to a [MovementType].
     */
    public static MovementType intToActivityType(Integer activityType) {
        return Companion.intToActivityType(activityType);
    }

}
