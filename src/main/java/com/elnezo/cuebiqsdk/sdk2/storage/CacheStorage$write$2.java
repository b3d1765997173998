/*
 * Failure handler for CacheStorage.write. It logs the accessor's error message and leaves the
 * current value untouched, so a later write of the same data will try the accessor again. One
 * stateless INSTANCE is shared.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class CacheStorage$write$2 extends k implements b_2 {
    public static final CacheStorage$write$2 INSTANCE = new CacheStorage$write$2();

    @Override
    public final Object invoke(Object o) {
        invoke((ElnezoError) o);
        return t.a;
    }

    public final void invoke(ElnezoError error) {
        j.b(error, "it");
        ElnezoSDKImpl.log("unable to write data using accessor due to: " + error.getMessage());
    }

    CacheStorage$write$2() {
        super(1);
    }
}
