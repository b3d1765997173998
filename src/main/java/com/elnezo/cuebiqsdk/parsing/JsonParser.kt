package com.elnezo.cuebiqsdk.parsing

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * Turns JSON text into objects and back; failures come back as QTry failures, never thrown.
 */
interface JsonParser {
    fun <S : Any> fromJsonToObject(json: String, classType: Class<S>): QTry<S, ElnezoError>
    fun <S : Any> fromObjectToJson(obj: S, classType: Class<S>): QTry<String, ElnezoError>
}
