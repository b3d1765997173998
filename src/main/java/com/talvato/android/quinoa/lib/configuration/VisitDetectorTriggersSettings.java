/*
 * Six switches controlling which arrival and departure triggers (location, geofence, activity) the
 * visit detector may use. Every switch starts enabled, and each can be read or overwritten
 * individually.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration for specific triggers of the visit detector
 */

public class VisitDetectorTriggersSettings {

	/**
	 * Gson runs the no-argument constructor before filling fields, so keys absent from the JSON
	 * stay true. For example, {"arrival_geofence_enabled": false} turns off only that one trigger.
	 */
	@SerializedName("arrival_location_enabled")
	private boolean arrivalLocationEnabled;

	@SerializedName("arrival_geofence_enabled")
	private boolean arrivalGeofenceEnabled;

	@SerializedName("arrival_activity_enabled")
	private boolean arrivalActivityEnabled;

	@SerializedName("departure_location_enabled")
	private boolean departureLocationEnabled;

	@SerializedName("departure_geofence_enabled")
	private boolean departureGeofenceEnabled;

	@SerializedName("departure_activity_enabled")
	private boolean departureActivityEnabled;

	public VisitDetectorTriggersSettings() {
		// Enabling everything by default means an empty or partial JSON object leaves the missing
		// triggers active.
		arrivalLocationEnabled = true;
		arrivalGeofenceEnabled = true;
		arrivalActivityEnabled = true;

		departureLocationEnabled = true;
		departureGeofenceEnabled = true;
		departureActivityEnabled = true;
	}

	public boolean isArrivalActivityEnabled() {
		return arrivalActivityEnabled;
	}

	public boolean isArrivalGeofenceEnabled() {
		return arrivalGeofenceEnabled;
	}

	public boolean isArrivalLocationEnabled() {
		return arrivalLocationEnabled;
	}

	public boolean isDepartureActivityEnabled() {
		return departureActivityEnabled;
	}

	public boolean isDepartureGeofenceEnabled() {
		return departureGeofenceEnabled;
	}

	public boolean isDepartureLocationEnabled() {
		return departureLocationEnabled;
	}

	/**
	 * Setters mutate this instance in place, so any holder of the same object sees the change.
	 */
	public void setArrivalActivityEnabled(boolean arrivalActivityEnabled) {
		this.arrivalActivityEnabled = arrivalActivityEnabled;
	}

	public void setArrivalGeofenceEnabled(boolean arrivalGeofenceEnabled) {
		this.arrivalGeofenceEnabled = arrivalGeofenceEnabled;
	}

	public void setArrivalLocationEnabled(boolean arrivalLocationEnabled) {
		this.arrivalLocationEnabled = arrivalLocationEnabled;
	}

	public void setDepartureActivityEnabled(boolean departureActivityEnabled) {
		this.departureActivityEnabled = departureActivityEnabled;
	}

	public void setDepartureGeofenceEnabled(boolean departureGeofenceEnabled) {
		this.departureGeofenceEnabled = departureGeofenceEnabled;
	}

	public void setDepartureLocationEnabled(boolean departureLocationEnabled) {
		this.departureLocationEnabled = departureLocationEnabled;
	}
}
