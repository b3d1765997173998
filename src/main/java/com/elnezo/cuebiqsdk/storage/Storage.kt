package com.elnezo.cuebiqsdk.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * One stored value: read from memory, written through to where it is kept.
 */
interface Storage<Model> {
    val currentValue: Model
    fun write(data: Model): QTry<Unit, ElnezoError>
}
