package io.vallelin.consent.network.contracts;

import i.t;
import i.z.c.l;
import i.z.d.m;

public final class ResultCallbackKt {
    /**
     * Adapts a Kotlin function to ResultCallback; a null action is rejected immediately.
     */
    public static final <T> ResultCallback<T> ResultCallback(final l<? super T, t> onResultAction) {
        m.b(onResultAction, "onResultAction");
        return new ResultCallback<T>() {
            public void onResult(T obj) {
                onResultAction.invoke(obj);
            }
        };
    }
}
