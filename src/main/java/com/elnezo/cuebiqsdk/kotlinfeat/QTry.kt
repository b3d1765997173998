package com.elnezo.cuebiqsdk.kotlinfeat

/**
 * Result of an operation: a value or an error. Every step after a failure is skipped and the
 * first failure is carried to the end.
 */
sealed class QTry<out T, out E> {

    data class Success<out T>(val value: T) : QTry<T, Nothing>()
    data class Failure<out E>(val error: E) : QTry<Nothing, E>()

    val succeeded: Boolean get() = this is Success

    /**
     * A failure passes through unchanged; the transform runs only on success.
     */
    fun <R> map(transform: (T) -> R): QTry<R, E> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    fun <R> flatMap(transform: (T) -> QTry<R, @UnsafeVariance E>): QTry<R, E> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

    fun <E2> mapError(transform: (E) -> E2): QTry<T, E2> = when (this) {
        is Success -> this
        is Failure -> Failure(transform(error))
    }

    fun onSuccess(action: (T) -> Unit): QTry<T, E> = also { if (it is Success) action(it.value) }

    fun onFailure(action: (E) -> Unit): QTry<T, E> = also { if (it is Failure) action(it.error) }

    /**
     * The fallback is called only on failure, and it receives the error.
     */
    fun getOr(fallback: (E) -> @UnsafeVariance T): T = when (this) {
        is Success -> value
        is Failure -> fallback(error)
    }

    fun getOrNull(): T? = (this as? Success)?.value

    /** The value, or null on failure. */
    fun success(): T? = getOrNull()

    /**
     * Keeps the outcome but drops the value; a failure stays the same failure.
     */
    fun ignoreSuccessValue(): QTry<Unit, E> = map { }

    /** A success whose value fails the predicate becomes the error built from that value. */
    fun filterOr(error: (T) -> @UnsafeVariance E, predicate: (T) -> Boolean): QTry<T, E> = when (this) {
        is Success -> if (predicate(value)) this else Failure(error(value))
        is Failure -> this
    }

    /** On failure, tries the other source; a success is kept. */
    infix fun or(other: () -> QTry<@UnsafeVariance T, @UnsafeVariance E>): QTry<T, E> = when (this) {
        is Success -> this
        is Failure -> other()
    }

    companion object {
        fun <T> success(value: T): QTry<T, ElnezoError> = Success(value)

        fun <E> failure(error: E): QTry<Nothing, E> = Failure(error)

        fun <T> catching(block: () -> T): QTry<T, ElnezoError> = catching({ ElnezoError.generic(it) }, block)

        /**
         * Only Exception is caught. Throwables that are not Exceptions still propagate out of the
         * block.
         */
        fun <T, E> catching(errorMap: (Exception) -> E, block: () -> T): QTry<T, E> = try {
            Success(block())
        } catch (e: Exception) {
            Failure(errorMap(e))
        }

        /** Both sides are evaluated; when both fail their errors are merged. */
        fun <A, B, E> zipMerge(a: QTry<A, E>, b: QTry<B, E>, merge: (E, E) -> E): QTry<Pair<A, B>, E> = when {
            // Both arguments are already evaluated values, so neither side is skipped. When both
            // fail, merge gets a's error first.
            a is Success && b is Success -> Success(a.value to b.value)
            a is Failure && b is Failure -> Failure(merge(a.error, b.error))
            // When only one side fails, its failure is returned as is, without calling merge.
            a is Failure -> a
            else -> b as Failure
        }
    }
}

/**
 * A null success becomes the given error. Failures pass through.
 */
fun <T : Any, E> QTry<T?, E>.filterNotNull(error: E): QTry<T, E> =
    flatMap { value -> if (value != null) QTry.Success(value) else QTry.Failure(error) }

/** Failures matching the predicate count as done: they become a success. */
fun <E> QTry<Unit, E>.discardErrorIf(predicate: (E) -> Boolean): QTry<Unit, E> = when (this) {
    is QTry.Success -> this
    is QTry.Failure -> if (predicate(error)) QTry.Success(Unit) else this
}

/**
 * Every failure becomes Success(Unit), so the caller can no longer see the error.
 */
fun <E> QTry<Unit, E>.discardError(): QTry<Unit, E> = discardErrorIf { true }

/**
 * The error factory is called only when the receiver is null.
 */
fun <T, E> T?.asQTry(error: () -> E): QTry<T, E> = if (this != null) QTry.Success(this) else QTry.Failure(error())
