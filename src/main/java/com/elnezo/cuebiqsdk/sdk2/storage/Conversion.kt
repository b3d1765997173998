package com.elnezo.cuebiqsdk.sdk2.storage

/**
 * A data class consisting of bidirectional conversion functions
 * between the specified [RawModel] type and the [Model] type.
 */
data class Conversion<RawModel, Model>(
    val forward: (RawModel) -> Model,
    val backward: (Model) -> RawModel
)
