/*
 * Builds a ResultCallback from a Kotlin function, so a Kotlin lambda can be passed where the
 * interface is expected.
 */
package io.vallelin.consent.network.contracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallbackKt {
    public static final <T> ResultCallback<T> ResultCallback(final Function1<? super T, Unit> onResultAction) {
        Intrinsics.checkNotNullParameter(onResultAction, "onResultAction");
        return new ResultCallback<T>() {
            public void onResult(T obj) {
                // The Unit returned by the function is discarded.
                onResultAction.invoke(obj);
            }
        };
    }
}
