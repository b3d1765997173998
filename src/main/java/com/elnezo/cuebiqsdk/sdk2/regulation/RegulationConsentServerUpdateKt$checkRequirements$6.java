/*
 * Builds a Requirements from the four checked inputs of checkRequirements: the
 * StandardRequirements, an available GAID, a locale and an app key. It reads the GAID string and
 * the package name, app version, SDK version and OS version, then passes them to the constructor
 * together with the locale and app key. $5 later reads these fields for executeCall.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple4;
import com.elnezo.cuebiqsdk.sdk2.models.StandardRequirements;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import f.a0.c.b_2;
import f.a0.d.j;
import f.a0.d.k;

final class RegulationConsentServerUpdateKt$checkRequirements$6
    extends
    k<Requirements>
    implements
    b_2<Tuple4<StandardRequirements, GAID.Available, String, String>, Requirements> {

  public static final RegulationConsentServerUpdateKt$checkRequirements$6 INSTANCE = new RegulationConsentServerUpdateKt$checkRequirements$6();

  RegulationConsentServerUpdateKt$checkRequirements$6() {
    super(1);
  }

  @Override
  public final Requirements invoke(Tuple4<StandardRequirements, GAID.Available, String, String> tuple) {
    j.b(tuple, "<name for destructuring parameter 0>");
    StandardRequirements standardRequirements = tuple.component1();
    GAID.Available availableGaid = tuple.component2();
    String locale = tuple.component3();
    String appKey = tuple.component4();
    String gaidString = availableGaid.getGaid();
    String packageNameString = standardRequirements.getPackageName();
    String appVersionString = standardRequirements.getAppVersion();
    String elnezoSDKVersionSring = standardRequirements.getElnezoSDKVersion();
    String osVersionString = standardRequirements.getOsVersion();
    j.a((Object) locale, "locale");
    // The constructor order is gaid, package name, app version, SDK version, OS version, locale,
    // app key. All are Strings, so a swap would compile silently.
    return new Requirements(
        gaidString, packageNameString, appVersionString, elnezoSDKVersionSring, osVersionString,
        locale, appKey
    );
  }
}
