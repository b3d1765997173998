package io.vallelin.location.base

import android.location.Location

/**
 *
 * @param locations the most recent location data.
 * If no locations are currently available, then the list will be empty, but never null.
 *
 * @param lastLocation the most recent location data.
 * If no locations are currently available, then the field will be null.
 */
internal data class XLocationResultImp(
  override val locations : List<Location> = emptyList(),
  override val lastLocation : Location? = locations.lastOrNull()
) : XLocationResult
