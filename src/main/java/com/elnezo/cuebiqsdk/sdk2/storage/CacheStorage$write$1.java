/*
 * Success handler for CacheStorage.write. After the head accessor has written the data, it sets
 * the in-memory current value to that same data. The cache therefore changes only on a successful
 * write.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class CacheStorage$write$1 extends k implements b_2 {

    final CacheStorage cacheStorage;
    final Object data;

    @Override
    public final Object invoke(Object o) {
        invoke((t) o);
        return t.a;
    }

    public final void invoke(t it) {
        j.b(it, "it");
        this.cacheStorage._currentValue = this.data;
    }

    CacheStorage$write$1(CacheStorage cacheStorage, Object obj) {
        super(1);
        this.cacheStorage = cacheStorage;
        this.data = obj;
    }
}
