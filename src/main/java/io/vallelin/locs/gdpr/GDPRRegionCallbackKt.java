/*
 * Adapts a single onResult object into a GDPRRegionCallback: the returned anonymous callback
 * passes each GDPRRegionResult through j.b and then on to onResult.invoke.
 */
package io.vallelin.locs.gdpr;

import h.a0.c.l;
import h.a0.d.j;
import h.t;

public final class GDPRRegionCallbackKt {
    public static final GDPRRegionCallback GDPRRegionCallback(
        final l<? super GDPRRegionResult, t> onResult) {
        j.b(onResult, "onResult");
        return new GDPRRegionCallback() {
            @Override
            public void onResult(GDPRRegionResult gdprRegionResult) {
                j.b(gdprRegionResult, "gdprRegionResult");
                onResult.invoke(gdprRegionResult);
            }
        };
    }
}
