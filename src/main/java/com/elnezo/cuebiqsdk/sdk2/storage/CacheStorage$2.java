/*
 * Success handler for the CacheStorage constructor's read. It stores the value read from an
 * accessor as the storage's current value, replacing the default.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class CacheStorage$2 extends k implements b_2 {

    final CacheStorage cacheStorage;

    @Override 
    public final Object invoke(Object it) {
        j.b(it, "it");
        this.cacheStorage._currentValue = it;
        return t.a;
    }

    CacheStorage$2(CacheStorage cacheStorage) {
        super(1);
        this.cacheStorage = cacheStorage;
    }
}
