/*
 * Contract for pushing the stored regulation consent to a server, with the outcome reported as a
 * QTry that carries an ElnezoError on failure.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import f.t;

public interface RegulationConsentRemoteSynchronization {
    public abstract QTry<t, ElnezoError> updateServerIfNeeded();
}
