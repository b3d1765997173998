/*
 * Success handler of updateServerIfNeeded: once executeCall succeeds, it logs that the consent is
 * in sync and rewrites the stored SDKStatus through SDKStatusAccessorKt.modify with $6$1. The
 * untyped invoke returns t.a after running this.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.sdk2.SDKStatusAccessorKt;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;
import f.t;

final class RegulationConsentServerUpdate$updateServerIfNeeded$6 extends k implements b_2 {

  final RegulationConsentServerUpdate serverUpdate;

  RegulationConsentServerUpdate$updateServerIfNeeded$6(RegulationConsentServerUpdate serverUpdate) {
    super(1);
    this.serverUpdate = serverUpdate;
  }

  @Override
  public final Object invoke(Object o) {
    invoke((t) o);
    return t.a;
  }

  public final void invoke(t it) {
    j.b(it, "it");
    ElnezoSDKImpl.log("consent updateServerIfNeeded -> consent is sync with server");
    SDKStatusAccessorKt.modify(
        serverUpdate.sdkStatusAccessor, RegulationConsentServerUpdate$updateServerIfNeeded$6$1.INSTANCE
    );
  }
}
