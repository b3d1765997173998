/*
 * Decides what happens to buffered flush data once a flush result is known. handleResult registers
 * a SuccessHandler, which empties the buffer, and a local FailureHandler, which picks an action
 * from the error. Depending on the error, a failure clears the buffer, keeps it and saves the next
 * flush counter, or changes nothing. The preference store held by this manager is written only on
 * the server-down branch.
 */
package com.elnezo.cuebiqsdk.sdk2.flush;

import b.f.a.b_2;
import b.f.b.j;
import b.f.b.k;
import b.s;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.sdk2.BufferManager;
import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;

public final class FlushExecutionResultManager {
    private final ElnezoPreference preferenceManager;

    public FlushExecutionResultManager(ElnezoPreference preferenceManager) {
        j.b(preferenceManager, "preferenceManager");
        this.preferenceManager = preferenceManager;
    }

    public final void handleResult(QTry<? extends ServerResponseV2, ElnezoError> flushResult, int nextCounter,
            BufferManager bufferManager) {
        j.b(flushResult, "flushResult");
        j.b(bufferManager, "bufferManager");
        // Captures the buffer and counter so the failure branch can use them after handleResult
        // has returned.
        final class FailureHandler extends k implements b_2 {
            final BufferManager bufferManager;
            final int nextCounter;

            FailureHandler(BufferManager bufferManager, int nextCounter) {
                super(1);
                this.bufferManager = bufferManager;
                this.nextCounter = nextCounter;
            }

            @Override
            public Object invoke(Object o) {
                invoke((ElnezoError) o);
                return s.a;
            }

            public final void invoke(ElnezoError error) {
                if (error instanceof ElnezoError.NetworkError) {
                    // The throwable's status code picks the branch: 503 saves nextCounter and
                    // returns with the buffer kept, while 404 reaches default and returns with
                    // nothing changed.
                    switch (((ElnezoError.NetworkError) error).getThrowable().getCode()) {
                        // 400 uses break, not return, so control leaves the switch and reaches the
                        // buffer clear after the if block.
                        case 400:
                            ElnezoSDKImpl.log("BeaRepository -> Bad-formed json. Clear cache.");
                            break;
                        case 500:
                        case 501:
                        case 502:
                        case 503:
                            // Server down: keep the buffered data and remember the next counter
                            ElnezoSDKImpl.log("BeaRepository -> Server Down");
                            // Storing nextCounter under FLUSH_COUNTER is the only preference write
                            // in this class, and it happens only for codes 500 to 503.
                            preferenceManager.saveInteger(ElnezoPreference.KeysInt.FLUSH_COUNTER, nextCounter);
                            return;
                        default:
                            return;
                    }
                }
                // Reached on a 400 response and on any error that is not a network error
                bufferManager.clearSavedData();
            }
        }
        // SuccessHandler clears the buffer on success; FailureHandler applies the branch logic
        // above on failure.
        flushResult
                .onSuccess(new SuccessHandler(bufferManager))
                .onFailure(new FailureHandler(bufferManager, nextCounter));
    }
}
