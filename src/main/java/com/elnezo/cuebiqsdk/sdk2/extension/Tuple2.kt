/*
 * Immutable pair of two typed values, compared by content and destructurable.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple2<A,B>(val value1:A, val value2:B)
