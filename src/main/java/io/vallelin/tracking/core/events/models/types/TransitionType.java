/*
 * Activity transition kinds, each carrying the integer code 0, 1 or 2 also defined in
 * ActivityTransitionConstants.
 */
package io.vallelin.tracking.core.events.models.types;

public enum TransitionType {

    ACTIVITY_TRANSITION_ENTER(0),
    ACTIVITY_TRANSITION_EXIT(1),
    IN_PROGRESS(2);

    private final int transitionType;

    TransitionType(int transitionType) {
        this.transitionType = transitionType;
    }

    public final int getTransitionType() {
        return transitionType;
    }
}
