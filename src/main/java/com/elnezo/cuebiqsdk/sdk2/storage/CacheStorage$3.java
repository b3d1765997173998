/*
 * Failure handler for the CacheStorage constructor's read. It logs the error's message and leaves
 * the default value in place. One shared INSTANCE serves every storage because it captures no
 * state.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class CacheStorage$3 extends k implements b_2 {
    public static final CacheStorage$3 INSTANCE = new CacheStorage$3();

    @Override
    public final Object invoke(Object o) {
        invoke((ElnezoError) o);
        return t.a;
    }

    public final void invoke(ElnezoError error) {
        j.b(error, "it");
        ElnezoSDKImpl.log("read from accessor failed due to: " + error.getMessage());
    }

    CacheStorage$3() {
        super(1);
    }
}
