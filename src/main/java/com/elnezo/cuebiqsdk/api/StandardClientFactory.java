/*
 * Builds a new SyncSDKSettingsClientStandard on each invocation. The client interface's lazy
 * delegate calls it to create the standard instance on first access.
 */
package com.elnezo.cuebiqsdk.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StandardClientFactory extends Lambda implements Function0<SyncSDKSettingsClientStandard> {
    public static final StandardClientFactory INSTANCE = new StandardClientFactory();

    StandardClientFactory() {
        super(0);
    }

    public final SyncSDKSettingsClientStandard invoke() {
        return new SyncSDKSettingsClientStandard();
    }
}
