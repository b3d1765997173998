/*
 * Immutable value holder reporting whether location is currently available.
 */
package io.vallelin.location.base

internal data class XLocationAvailabilityImpl(override val isLocationAvailable: Boolean) : XLocationAvailability
