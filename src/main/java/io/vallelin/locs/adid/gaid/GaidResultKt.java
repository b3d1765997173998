/*
 * Narrows a GaidResult to its AdInfo case, giving null for any other subtype such as Failure.
 */
package io.vallelin.locs.adid.gaid;

import kotlin.jvm.internal.Intrinsics;

public final class GaidResultKt {
    public static final GaidResult.AdInfo successOrNull(GaidResult gaidResult) {
        Intrinsics.checkNotNullParameter(gaidResult, "$this$successOrNull");
        if (gaidResult instanceof GaidResult.AdInfo) {
            return (GaidResult.AdInfo) gaidResult;
        }
        return null;
    }
}
