/*
 * Parser that discards the server's reply and always reports success with the value t.a.
 * SyncRestClient hands it out for calls whose reply the caller does not need.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class SyncRestClient$Companion$ignoreServerOutput$1 extends k<QTry<t, ElnezoError>>
        implements b_2<String, QTry<t, ElnezoError>> {
    public static final SyncRestClient$Companion$ignoreServerOutput$1 INSTANCE = new SyncRestClient$Companion$ignoreServerOutput$1();

    SyncRestClient$Companion$ignoreServerOutput$1() {
        super(1);
    }

    @Override
    public final QTry<t, ElnezoError> invoke(String it) {
        j.b(it, "it");
        // The input string is never read, so any reply body, including an empty one, yields
        // success.
        return QTry.Companion_2.success(t.a);
    }
}
