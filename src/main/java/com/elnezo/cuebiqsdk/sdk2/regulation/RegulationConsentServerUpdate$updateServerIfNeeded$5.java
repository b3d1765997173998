/*
 * Sending stage of updateServerIfNeeded: it unpacks the Answered status and the Requirements, logs
 * that the consent is being sent, and returns the QTry from syncConsentClient.executeCall on the
 * owning RegulationConsentServerUpdate.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationStatus;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class RegulationConsentServerUpdate$updateServerIfNeeded$5
    extends k<QTry<t, ElnezoError>>
    implements b_2<Tuple2<RegulationStatus.Answered, Requirements>, QTry<t, ElnezoError>> {

  /**
   * Owning instance; its package-private syncConsentClient is read at each invoke.
   */
  final RegulationConsentServerUpdate serverUpdate;

  RegulationConsentServerUpdate$updateServerIfNeeded$5(RegulationConsentServerUpdate serverUpdate) {
    super(1);
    this.serverUpdate = serverUpdate;
  }

  @Override
  public final QTry<t, ElnezoError> invoke(Tuple2<RegulationStatus.Answered, Requirements> tuple) {
    j.b(tuple, "<name for destructuring parameter 0>");
    RegulationStatus.Answered answered = tuple.component1();
    Requirements requirements = tuple.component2();
    ElnezoSDKImpl.log("consent updateServerIfNeeded -> sending consent");
    // The arguments go in this order: status, GAID, package name, app version, SDK version, OS
    // version, locale, app key. Most are plain Strings, so a swap would still compile.
    return serverUpdate.syncConsentClient.executeCall(answered, requirements.getGaid(), requirements.getPackageName(), requirements.getAppVersion(), requirements.getElnezoSDKVersion(), requirements.getOsVersion(), requirements.getLocale(), requirements.getAppKey());
  }
}
