/*
 * Holds the integer codes 0, 1 and 2 for entering, leaving and being midway through an activity
 * transition, the same codes TransitionType carries.
 */
package io.vallelin.tracking.core.events.models.types;

public final class ActivityTransitionConstants {

    public static final ActivityTransitionConstants INSTANCE = new ActivityTransitionConstants();

    public static final int ACTIVITY_TRANSITION_ENTER   = 0;
    public static final int ACTIVITY_TRANSITION_EXIT    = 1;
    public static final int ACTIVITY_TRANSITION_IN_PROGRESS = 2;

    private ActivityTransitionConstants() {
    }
}
