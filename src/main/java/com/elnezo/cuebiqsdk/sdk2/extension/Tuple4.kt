/*
 * Immutable group of four typed values, compared by content and destructurable.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple4<A,B,C,D>(val value1:A, val value2:B, val value3:C, val value4: D)
