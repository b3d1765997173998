/*
 * Pairs functions that map a stored raw type to the model and back.
 */
package com.elnezo.cuebiqsdk.storage

data class Conversion<RawModel, Model>(
    val forward: (RawModel) -> Model,
    val backward: (Model) -> RawModel
)
