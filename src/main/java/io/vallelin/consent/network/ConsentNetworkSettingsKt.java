/*
 * Holds network constants: a twenty-second span in milliseconds and a URL template.
 */
package io.vallelin.consent.network;

import java.util.concurrent.TimeUnit;

public final class ConsentNetworkSettingsKt {

    /**
     * Evaluates to 20000.
     */
    public static final long TWENTY_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(20);

    /**
     * String.format fills %1$s with the domain and %2$s with the stage, and the result keeps its
     * trailing slash.
     */
    public static final String URL_WITH_DOMAIN_AND_STAGE = "https://%1$s/%2$s/";

    public static final long getTWENTY_SECONDS_MILLIS() {
        return TWENTY_SECONDS_MILLIS;
    }
}
