package com.elnezo.cuebiqsdk.kotlinfeat.extension

import android.util.Base64
import java.util.TimeZone
import kotlin.reflect.KClass

val UTC: TimeZone = TimeZone.getTimeZone("UTC")

/**
 * Integer division truncates: 1999 ms gives 1 s, and -1500 ms gives -1 s.
 */
fun millisToSeconds(millis: Int): Long = millis / 1000L

/**
 * NO_WRAP keeps the output on one line, with no line breaks inserted.
 */
fun String.toBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/** The block's value, or null when it throws. */
inline fun <T> nullableCatching(block: () -> T?): T? = try {
    block()
} catch (e: Exception) {
    null
}

fun Boolean.toInt(): Int = if (this) 1 else 0

data class Tuple2<out A, out B>(val value1: A, val value2: B)

/** Both values, or null when either is missing. */
fun <A, B> zip(a: A?, b: B?): Tuple2<A, B>? = if (a != null && b != null) Tuple2(a, b) else null

/** Runs the block only when the condition holds. */
inline fun <T> maybe(condition: Boolean, block: () -> T?): T? = if (condition) block() else null

@Suppress("UNCHECKED_CAST")
fun <T : Any> Any?.filterIsInstanceOf(type: KClass<T>): T? = if (type.isInstance(this)) this as T else null
