/*
 * Sends the stored regulation consent to the server when it needs sending, as one QTry chain in
 * updateServerIfNeeded. The chain filters the stored consent with $1 and $2, then joins it with
 * checkRequirements through zipMerge and $3. It narrows the result to an Answered status with $4,
 * sends it with $5, and updates the stored status with $6. $7 is the discardErrorIf predicate, and
 * $8 logs any remaining failure.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.kotlinfeat.QTryKt;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncConsentClient;

import f.a0.d.j;
import f.t;

public final class RegulationConsentServerUpdate implements RegulationConsentRemoteSynchronization {

  /**
   * These fields are package-private so that $5 and $6 can reach the client and the status store
   * through their serverUpdate field.
   */
  final SDKStatusAccessor sdkStatusAccessor;
  final SyncConsentClient syncConsentClient;

  private final SdkContext sdkContext;

  public RegulationConsentServerUpdate(
      SDKStatusAccessor sdkStatusAccessor,
      SyncConsentClient syncConsentClient,
      SdkContext sdkContext
  ) {
    super();
    j.b(sdkStatusAccessor, "sdkStatusAccessor");
    j.b(syncConsentClient, "syncConsentClient");
    j.b(sdkContext, "sdkContext");

    this.sdkStatusAccessor = sdkStatusAccessor;
    this.syncConsentClient = syncConsentClient;
    this.sdkContext = sdkContext;
  }

  @Override
  public final QTry<t, ElnezoError> updateServerIfNeeded() {
    QTry.Companion companion = QTry.Companion_2;
    // The consent is read once, when the chain is built; $6 later writes through the accessor, not
    // through this snapshot.
    return QTryKt.discardErrorIf(
        companion.zipMerge(
            companion.success(sdkStatusAccessor.get().getConsent())
                .filterOr(RegulationConsentServerUpdate$updateServerIfNeeded$1.INSTANCE,
                    RegulationConsentServerUpdate$updateServerIfNeeded$2.INSTANCE),
            RegulationConsentServerUpdateKt.checkRequirements(sdkContext, sdkStatusAccessor),
            RegulationConsentServerUpdate$updateServerIfNeeded$3.INSTANCE
        )
            .flatMap(RegulationConsentServerUpdate$updateServerIfNeeded$4.INSTANCE)
            .flatMap(new RegulationConsentServerUpdate$updateServerIfNeeded$5(this))
            .onSuccess(new RegulationConsentServerUpdate$updateServerIfNeeded$6(this)),
        RegulationConsentServerUpdate$updateServerIfNeeded$7.INSTANCE
    ).onFailure(RegulationConsentServerUpdate$updateServerIfNeeded$8.INSTANCE);
  }
}
