package com.elnezo.cuebiqsdk.parsing.serializer

/**
 * A member of a sealed hierarchy stored through SealedSerializer; subtype names its case.
 */
interface JsonSerializable {
    val subtype: String
}
