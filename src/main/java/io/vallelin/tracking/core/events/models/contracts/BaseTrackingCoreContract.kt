package io.vallelin.tracking.core.events.models.contracts

/**
 * Base message contract
 */
interface BaseTrackingCoreContract 
