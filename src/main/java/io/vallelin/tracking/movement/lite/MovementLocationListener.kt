package io.vallelin.tracking.movement.lite

import io.vallelin.tracking.movement.lite.contracts.LocationPersistenceListener

/** Told of the locations the active updates deliver while a movement (in a vehicle) is in progress. */
interface MovementLocationListener : LocationPersistenceListener
