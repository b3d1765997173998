package io.vallelin.locs.adid.gaid;

import i.z.d.m;

public final class GaidResultKt {
    /**
     * Returns the value only when it is an AdInfo. Every other subtype, such as Failure, gives
     * null.
     */
    public static final GaidResult.AdInfo successOrNull(GaidResult gaidResult) {
        m.b(gaidResult, "$this$successOrNull");
        if (gaidResult instanceof GaidResult.AdInfo) {
            return (GaidResult.AdInfo) gaidResult;
        }
        return null;
    }
}
