/*
 * Adapts a single onResult object into an OptRequestCallback whose onResult passes each
 * OptRequestResult through j.b and then on to onResult.invoke.
 */
package io.vallelin.locs.gdpr;

import h.a0.c.l;
import h.a0.d.j;
import h.t;

public final class OptRequestCallbackKt {
    public static final OptRequestCallback OptRequestCallback(
        final l<? super OptRequestResult, t> onResult) {
        j.b(onResult, "onResult");
        return new OptRequestCallback() {
            @Override
            public void onResult(OptRequestResult optRequestResult) {
                j.b(optRequestResult, "optRequestResult");
                onResult.invoke(optRequestResult);
            }
        };
    }
}
