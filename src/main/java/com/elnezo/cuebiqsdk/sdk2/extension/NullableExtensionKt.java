/*
 * Null-aware helpers that treat a possibly null receiver as an optional value. filter, ifNotNull,
 * map and flatMap call their function only for a non-null receiver and otherwise yield null.
 * getOrError, getOr and or call theirs only when the receiver is null, to supply the error or
 * fallback. zip and optional take no function.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.a_2;
import f.a0.c.b_2;
import f.t;

public final class NullableExtensionKt {

    public static final <A extends Object> A filter(A $this$filter, b_2<? super A, Boolean> f) {
        // Yields null for a null receiver or a false predicate; the predicate is never called with
        // null.
        return $this$filter != null && (Boolean) f.invoke($this$filter) ? $this$filter : null;
    }

    @SuppressWarnings("unchecked")
    public static final <A, F extends ElnezoError> QTry<A, F> getOrError(A $this$getOrError, a_2<? extends F> f) {
        if ($this$getOrError != null) {
            return (QTry<A, F>) QTry.Companion_2.success($this$getOrError);
        }
        // The error supplier runs only on this path, so no error is built when a value exists.
        return QTry.Companion_2.failure(f.invoke());
    }

    public static final <A extends Object> A getOr(A $this$getOr, a_2<? extends A> f) {
        return $this$getOr != null ? $this$getOr : f.invoke();
    }

    public static final <A extends Object> A or(A $this$or, a_2<? extends A> f) {
        return $this$or != null ? $this$or : f.invoke();
    }

    public static final <A extends Object> A ifNotNull(A $this$ifNotNull, b_2<? super A, t> f) {
        if ($this$ifNotNull != null) {
            f.invoke($this$ifNotNull);
            return $this$ifNotNull;
        } else {
            return null;
        }
    }

    public static final <A extends Object, B extends Object> B map(A $this$map, b_2<? super A, ? extends B> f) {
        return $this$map != null ? f.invoke($this$map) : null;
    }

    public static final <A extends Object, B extends Object> B flatMap(A $this$flatMap, b_2<? super A, ? extends B> f) {
        return $this$flatMap != null ? f.invoke($this$flatMap) : null;
    }

    public static final <A extends Object, B extends Object> Tuple2<A, B> zip(A $this$zip, B other) {
        return $this$zip != null && other != null ? new Tuple2<>($this$zip, other) : null;
    }

    public static final <A, B, C> Tuple3<A, B, C> zip(A $this$zip, B second, C third) {
        // Pairs second and third first, then pairs that result with the receiver, so any null
        // among the three gives null; zip(1, null, 3) returns null.
        Tuple2 firstSecond = zip($this$zip, zip(second, third));
        return firstSecond != null ? new Tuple3((A)firstSecond.getValue1(), ((Tuple2)firstSecond.getValue2()).getValue1(), ((Tuple2)firstSecond.getValue2()).getValue2()) : null;
    }

    public static final <A> A optional(A $this$optional) {
        return $this$optional;
    }
}
