/*
 * Reports this component's type as SDK and its version as a fixed string, fulfilling
 * SdkVersionServiceContract.
 */
package io.vallelin.sdk.service;

import io.vallelin.locs.service.SdkVersionServiceContract;

public final class SdkVersionService implements SdkVersionServiceContract {

    private final Type type = Type.SDK;

    @Override
    public Type getType() {
        return type;
    }


    @Override
    public String getSdkVersion() {
        return "2.0.9";
    }
}
