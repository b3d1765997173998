/*
 * Holds read and write functions for one stored model, each reporting its outcome as a QTry with
 * ElnezoError.
 */
package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

internal data class ResourceAccessor<Model>(
    val read: () -> QTry<Model, ElnezoError>,
    val write: (Model) -> QTry<Unit, ElnezoError>
)
