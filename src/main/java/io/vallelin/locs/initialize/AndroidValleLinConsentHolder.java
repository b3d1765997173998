/*
 * Keeps the current Android consent contract in one replaceable slot. Callers read it through the
 * getter, while reinitialize or the setter swap in a new one. The field is volatile, so a swap
 * made on one thread is seen by later reads on other threads.
 */
package io.vallelin.locs.initialize;

import kotlin.jvm.internal.Intrinsics;

import io.vallelin.consent.android.AndroidValleLinConsent;
import io.vallelin.consent.network.contracts.AndroidValleLinConsentContract;
import io.vallelin.consent.network.contracts.ConsentContract;

public final class AndroidValleLinConsentHolder {
    private volatile AndroidValleLinConsentContract androidValleLinConsentContract;

    public AndroidValleLinConsentHolder(AndroidValleLinConsentContract androidValleLinConsentContract) {
        Intrinsics.checkParameterIsNotNull(androidValleLinConsentContract, "androidValleLinConsentContract");
        this.androidValleLinConsentContract = androidValleLinConsentContract;
    }

    public final AndroidValleLinConsentContract getAndroidValleLinConsentContract() {
        return this.androidValleLinConsentContract;
    }

    public final void reinitialize(ConsentContract consentContract) {
        Intrinsics.checkParameterIsNotNull(consentContract, "consentContract");
        // Wraps the plain consent contract in a fresh AndroidValleLinConsent, replacing the
        // previous instance.
        this.androidValleLinConsentContract = new AndroidValleLinConsent(consentContract);
    }

    public final void setAndroidValleLinConsentContract(AndroidValleLinConsentContract androidValleLinConsentContract) {
        Intrinsics.checkParameterIsNotNull(androidValleLinConsentContract, "<set-?>");
        this.androidValleLinConsentContract = androidValleLinConsentContract;
    }
}
