/*
 * Runs one flush on the calling thread. It builds a request from a TrackRequest and sends it
 * through SyncApiFlushHelper. On success it applies any returned settings and records coverage
 * state in preferences; on failure it logs the error. The local FlushExecutor feeds the built
 * request into the network call through flatMap, CoverageUpdater reacts to a successful response,
 * and FailureLogger.INSTANCE handles errors. The returned QTry has the shape that
 * FlushExecutionResultManager.handleResult accepts.
 */
package com.elnezo.cuebiqsdk.sdk2.flush;

import b.f.a.b_2;
import b.f.b.k;
import b.s;

import com.elnezo.cuebiqsdk.coverage.CoverageFlow;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.model.wrapper.CoverageSettings;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.ElnezoPreference;
import com.elnezo.cuebiqsdk.sdk2.api.SyncApiFlushHelper;
import com.elnezo.cuebiqsdk.sdk2.api.requests.ElnezoRequest;
import com.elnezo.cuebiqsdk.utils.Utils;

/**
 * preferenceManager: ElnezoPreference
 * syncApiFlushHelper: SyncApiFlushHelper
 */
public final class FlushPipe {
    /**
     * Receives the coverage status and retry time written after a successful response.
     */
    private final ElnezoPreference preferenceManager;
    /**
     * Used both to build and send the request and to apply settings from the response.
     */
    private final SyncApiFlushHelper syncApiFlushHelper;

    public FlushPipe(ElnezoPreference preferenceManager, SyncApiFlushHelper syncApiFlushHelper) {
        this.preferenceManager = preferenceManager;
        this.syncApiFlushHelper = syncApiFlushHelper;
    }

    /**
     * Executes the flush pipeline, blocking the thread.
     * @param  trackRequest  TrackRequest
     * @return Series of chained lambda executed stopped upon failure.
     */
    public final QTry<ServerResponseV2, ElnezoError> executePostPipe(TrackRequest trackRequest) {
        final class CoverageUpdater extends k implements b_2 {
            CoverageUpdater() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                invoke((ServerResponseV2) o);
                return s.a;
            }

            /**
             * Settings are applied before the coverage checks; if getCs() returned null,
             * isCountryOpen would throw NullPointerException.
             */
            public final void invoke(ServerResponseV2 serverResponseV2) {
                syncApiFlushHelper.updateSettingsIfPresent(serverResponseV2);
                CoverageSettings coverageSettings = serverResponseV2.getCs();
                // An open country marks coverage CHECKED with no retry time; otherwise coverage is
                // PENDING and a retry time is stored.
                if (coverageSettings.isCountryOpen()) {
                    preferenceManager.saveString(
                            ElnezoPreference.KeysString.COVERAGE,
                            CoverageFlow.CoverageStatus.CHECKED.name());
                } else {
                    preferenceManager.saveString(
                            ElnezoPreference.KeysString.COVERAGE,
                            CoverageFlow.CoverageStatus.PENDING.name());
                    // The retry deadline is the current time plus the converted getD() value; if
                    // fromMinutesToMills returned 3,600,000 at time T, COVERAGE_RETRY becomes T +
                    // 3,600,000.
                    long currentTimeMillis = System.currentTimeMillis();
                    preferenceManager.saveLong(
                            ElnezoPreference.KeysLong.COVERAGE_RETRY,
                            Utils.fromMinutesToMills(serverResponseV2.getCs().getD()) + currentTimeMillis);
                }
            }
        }
        // Returns executeFlush's QTry directly, so the network call's success or error becomes the
        // pipeline's result.
        final class FlushExecutor extends k<QTry<? extends ServerResponseV2, ElnezoError>>
                implements b_2<ElnezoRequest, QTry<? extends ServerResponseV2, ElnezoError>> {
            FlushExecutor() {
                super(1);
            }

            @Override
            public final QTry<ServerResponseV2, ElnezoError> invoke(ElnezoRequest elnezoRequest) {
                return syncApiFlushHelper.executeFlush(elnezoRequest);
            }
        }
        return syncApiFlushHelper
                .createFlushRequest(trackRequest)
                .flatMap(new FlushExecutor())
                .onSuccess(new CoverageUpdater())
                .onFailure(FailureLogger.INSTANCE);
    }
}
