package io.vallelin.tracking.core.events.models.contracts

/**
 * Adds no members: an event made of the EventContract fields alone.
 */
interface SimpleEventContract : EventContract 
