/*
 * Immutable triple of three typed values, compared by content and destructurable.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple3<A,B,C>(val value1:A, val value2:B, val value3:C)
