/*
 * Holds which transitions, as the strings ENTER and EXIT, are enabled for walking, bicycling and
 * in-vehicle activity. Gson fills these from the JSON keys walking, bicycling and in_vehicle.
 * hasActivityTransition answers whether a given Play services activity and transition pair is
 * enabled.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionSettings {
    private static final String ENTER_TYPE = "ENTER";
    private static final String EXIT_TYPE = "EXIT";
    @SerializedName("walking")
    private List<String> walkingTransitions;
    @SerializedName("bicycling")
    private List<String> bicyclingTransitions;
    @SerializedName("in_vehicle")
    private List<String> inVehicleTransitions;

    /**
     * Gson uses this no-arg constructor, so a key missing from the JSON leaves its list empty and
     * that activity reports no transitions.
     */
    public ActivityTransitionSettings() {
        this.walkingTransitions = new ArrayList<>();
        this.bicyclingTransitions = new ArrayList<>();
        this.inVehicleTransitions = new ArrayList<>();
    }

    /**
     * Example: IN_VEHICLE with ACTIVITY_TRANSITION_ENTER and an in-vehicle list of ["ENTER"] gives
     * true, while ACTIVITY_TRANSITION_EXIT with the same list gives false. Matching uses exact,
     * case-sensitive equals, and any activity other than the three listed always gives false.
     */
    public boolean hasActivityTransition(int activityType, int transitionType) {

        if (activityType == DetectedActivity.IN_VEHICLE) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER && inVehicleTransitions.contains(ENTER_TYPE)) ||
                    (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT && inVehicleTransitions.contains(EXIT_TYPE));
        } else if (activityType == DetectedActivity.ON_BICYCLE) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER && bicyclingTransitions.contains(ENTER_TYPE)) ||
                    (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT && bicyclingTransitions.contains(EXIT_TYPE));
        } else if (activityType == DetectedActivity.WALKING) {
            return (transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER && walkingTransitions.contains(ENTER_TYPE)) ||
                    (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT && walkingTransitions.contains(EXIT_TYPE));
        } else {
            return false;
        }
    }


    /**
     * The lists are stored by reference without copying, and each must be non-null because
     * hasActivityTransition calls contains on all three.
     */
    public ActivityTransitionSettings(List<String> walkingTransitions, List<String> bicyclingTransitions, List<String> inVehicleTransitions) {
        this.walkingTransitions = walkingTransitions;
        this.bicyclingTransitions = bicyclingTransitions;
        this.inVehicleTransitions = inVehicleTransitions;
    }

    /**
     * The getters return the live lists, so changes made through them alter what
     * hasActivityTransition reports.
     */
    public List<String> getBicyclingTransitions() {
        return bicyclingTransitions;
    }

    public List<String> getInVehicleTransitions() {
        return inVehicleTransitions;
    }

    public List<String> getWalkingTransitions() {
        return walkingTransitions;
    }
}
