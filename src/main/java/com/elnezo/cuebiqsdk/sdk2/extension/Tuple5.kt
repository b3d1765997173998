/*
 * Immutable group of five typed values, compared by content and destructurable.
 */
package com.elnezo.cuebiqsdk.sdk2.extension

data class Tuple5<A,B,C,D,E>(val value1:A, val value2:B, val value3:C, val value4: D, val value5:E)
