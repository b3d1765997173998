/*
 * Maps TransitionType constants to and from the integer codes they carry, forwarding the static
 * methods to the stateless Companion. Reading scans all constants in declaration order.
 */
package io.vallelin.tracking.core.events.db.converters;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.tracking.core.events.models.types.TransitionType;

public final class TransitionTypeConverter {

    public final static Companion Companion = new Companion();

    public final static class Companion {

        private Companion() {
        }


        /**
         * A null code, or one that matches no constant, returns null; if two constants shared a
         * code, the first one declared would win.
         */
        public final TransitionType intToTransitionType(Integer transitionType) {
            for (TransitionType transitionTypeEnum : TransitionType.values()) {
                // Because null is checked first, a null code matches nothing and falls through to
                // the null result.
                if (transitionType != null &&
                        transitionTypeEnum.getTransitionType() == transitionType) {
                    return transitionTypeEnum;
                }
            }
            return null;
        }

        public final int transitionTypeToInt(TransitionType transitionType) {
            Intrinsics.checkNotNullParameter(transitionType, "transitionType");
            return transitionType.getTransitionType();
        }

    }

    public static TransitionType intToTransitionType(Integer transitionType) {
        return TransitionTypeConverter.Companion.intToTransitionType(transitionType);
    }

    public static int transitionTypeToInt(TransitionType transitionType) {
        return TransitionTypeConverter.Companion.transitionTypeToInt(transitionType);
    }

}
