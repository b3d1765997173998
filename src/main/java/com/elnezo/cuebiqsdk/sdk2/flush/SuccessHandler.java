/*
 * Success callback registered by FlushExecutionResultManager; it holds the BufferManager it
 * empties when invoked.
 */
package com.elnezo.cuebiqsdk.sdk2.flush;

import b.f.a.b_2;
import b.f.b.k;
import b.s;

import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.sdk2.BufferManager;

/**
 * Clears the buffered data once a flush has succeeded.
 */
final class SuccessHandler extends k implements b_2 {
    final BufferManager bufferManager;

    SuccessHandler(BufferManager bufferManager) {
        super(1);
        this.bufferManager = bufferManager;
    }

    @Override
    public Object invoke(Object o) {
        invoke((ServerResponseV2) o);
        return s.a;
    }

    /**
     * The response contents are never read, so every successful flush empties the buffer the same
     * way.
     */
    public final void invoke(ServerResponseV2 response) {
        bufferManager.clearSavedData();
    }
}
