/*
 * Logs the message of a failed flush's error through the SDK log; the shared INSTANCE is the
 * failure callback at the end of FlushPipe's pipeline.
 */
package com.elnezo.cuebiqsdk.sdk2.flush;

import b.f.a.b_2;
import b.f.b.k;
import b.s;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

final class FailureLogger extends k implements b_2 {
    public static final FailureLogger INSTANCE = new FailureLogger();

    FailureLogger() {
        super(1);
    }

    /**
     * Casts its argument to ElnezoError, so any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object o) {
        invoke((ElnezoError) o);
        return s.a;
    }

    public final void invoke(ElnezoError error) {
        ElnezoSDKImpl.log(error.getMessage());
    }
}
