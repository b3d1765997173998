package com.elnezo.cuebiqsdk.utils

/**
 * A list that always holds at least its head.
 */
data class NonEmptyList<out T>(val head: T, val tail: List<T> = emptyList())
