/*
 * Adapts a single onResult object into either an OptPolicyCallback or an
 * OptPolicyCallbackOnMainThread. Both factories build an anonymous callback that passes each
 * OptPolicyResult through j.b and then to onResult.invoke. The two differ only in the interface
 * that the returned object implements.
 */
package io.vallelin.locs.gdpr;

import h.a0.c.l;
import h.a0.d.j;
import h.t;

public final class OptPolicyCallbackKt {
    public static final OptPolicyCallback OptPolicyCallback(
        final l<? super OptPolicyResult, t> onResult) {
        j.b(onResult, "onResult");
        return new OptPolicyCallback() {
            @Override
            public void onResult(OptPolicyResult optPolicyResult) {
                j.b(optPolicyResult, "optPolicyResult");
                onResult.invoke(optPolicyResult);
            }
        };
    }

    public static final OptPolicyCallbackOnMainThread OptPolicyCallbackOnMainThread(
        final l<? super OptPolicyResult, t> onResult) {
        j.b(onResult, "onResult");
        return new OptPolicyCallbackOnMainThread() {
            @Override
            public void onResult(OptPolicyResult optPolicyResult) {
                j.b(optPolicyResult, "optPolicyResult");
                onResult.invoke(optPolicyResult);
            }
        };
    }
}
