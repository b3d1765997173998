/*
 * Holds one detected activity as an immutable pair of activity type and confidence.
 */
package io.vallelin.persistence.core.models.impl

import io.vallelin.persistence.core.models.contracts.DetectedActivityContract

internal data class DetectedActivityImpl(

    override val type: Int,
    override val confidence: Int

) : DetectedActivityContract, BaseImpl
