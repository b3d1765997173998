/*
 * Runs the opt-in operations of OptantsRepositoryImpl (policy lookup, opt-in choice submission and
 * country-code retrieval) against the primary OptantsApi and wraps each result with
 * ObservableHelperKt.doLegacyFallback. Each wrap passes the two schedulers, the current helper
 * contract and an inner function class. That class calls the same superclass overload with the
 * legacy OptantsApi instead of getOptantsApi(). The superclass therefore holds the
 * request-building code, and this class only chooses which API it runs on. The helper contract is
 * the one field that can change after construction.
 */
package io.vallelin.networkmodule.network.optant;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import f.a.f0.a;
import f.a.l;
import f.a.t;

import h.a0.d.g_2;
import h.a0.d.j;
import h.a0.d.k;

import io.vallelin.networkmodule.NetworkSettings;
import io.vallelin.networkmodule.data.OptChoiceResult;
import io.vallelin.networkmodule.data.Policy;
import io.vallelin.networkmodule.data.PolicyType;
import io.vallelin.networkmodule.utils.EncoderHelper;
import io.vallelin.networkmodule.utils.ObservableHelperContract;
import io.vallelin.networkmodule.utils.ObservableHelperKt;

import java.util.Set;

/**
 * Facilitates interaction with the *requests component of SDK Opt In choices*, falling back to the legacy API
 * through {@link ObservableHelperKt#doLegacyFallback}.
 *
 */
public final class OptantsLegacyRepositoryImpl extends OptantsRepositoryImpl {

    private final t observeOnScheduler;
    private final OptantsApi legacyOptantsApi;

    private final t subscribeOnScheduler;

    /**
     * Volatile so a value set by setObservableHelperContract from another thread is seen; each
     * wrapped call reads it once when it builds its result.
     */
    private volatile ObservableHelperContract observableHelperContract;

    public OptantsLegacyRepositoryImpl(Context context,
               OptantsApi optantsApi, final OptantsApi legacyOptantsApi,
               SharedPreferences sharedPreferences, EncoderHelper encoderHelper,
               Gson gson, NetworkSettings networkSettings,
               t observeOnScheduler, t subscribeOnScheduler,
               ObservableHelperContract observableHelperContract) {
        super(context, optantsApi, sharedPreferences, encoderHelper, gson, networkSettings);

        // These j.b checks run only after super has already received the same arguments, since
        // Java requires the super call first.
        j.b(context, "context");
        j.b(optantsApi, "optantsApi");
        j.b(sharedPreferences, "sharedPreferences");
        j.b(encoderHelper, "encoderHelper");
        j.b(gson, "gson");
        j.b(networkSettings, "networkSettings");

        // Neither legacyOptantsApi nor the contract goes through j.b; the Legacy function classes
        // return null when the legacy API is null.
        j.b(observeOnScheduler,  "observeOnScheduler");
        j.b(subscribeOnScheduler, "subscribeOnScheduler");

        this.legacyOptantsApi = legacyOptantsApi;
        this.observeOnScheduler = observeOnScheduler;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observableHelperContract = observableHelperContract;
    }

    // Set bits in defaultsMask replace the schedulers with Schedulers.newThread() and the contract with null.
    public OptantsLegacyRepositoryImpl(Context context,
               OptantsApi optantsApi, OptantsApi legacyOptantsApi,
               SharedPreferences sharedPreferences, EncoderHelper encoderHelper,
               Gson gson, NetworkSettings networkSettings,
               t observeOnScheduler, t subscribeOnScheduler,
               ObservableHelperContract observableHelperContract, int defaultsMask, g_2 marker) {
        // Bits here are 0x80, 0x100 and 0x200, unlike the 4, 8 and 0x10 of the events and
        // locations classes; e.g. 0x300 swaps the subscribe-on scheduler and drops the contract
        // but keeps observeOnScheduler.
        this(context, optantsApi, legacyOptantsApi, sharedPreferences, encoderHelper, gson, networkSettings,
                (defaultsMask & 0x80) != 0 ? a.c() : observeOnScheduler,
                (defaultsMask & 0x100) != 0 ? a.c() : subscribeOnScheduler,
                (defaultsMask & 0x200) != 0 ? null : observableHelperContract);
    }

    @Override
    public l<Policy> getObservablePolicy(String advertiserId) {
        j.b(advertiserId, "advertiserId");

        // The primary request goes through the superclass overload that takes an explicit
        // OptantsApi, so LegacyGetPolicy can reuse it with the legacy API.
        return ObservableHelperKt.doLegacyFallback(super.getObservablePolicy(getOptantsApi(), advertiserId),
                observeOnScheduler, subscribeOnScheduler,
                    observableHelperContract, new LegacyGetPolicy(advertiserId));
    }

    @Override
    public l<OptChoiceResult> sendObservableOptInChoice(boolean consented,
           String advertiserId, String countryCode, Set<? extends PolicyType> policyTypes) {
        // countryCode is not passed through j.b here and is forwarded as given, to both the
        // primary and the legacy call.
        j.b(advertiserId, "advertiserId");
        j.b(policyTypes, "policyTypes");

        return ObservableHelperKt.doLegacyFallback(super.sendObservableOptInChoice(getOptantsApi(),
                consented, advertiserId, countryCode, policyTypes), observeOnScheduler, subscribeOnScheduler,
                    observableHelperContract, new LegacySendOptInChoice(consented, advertiserId,
                    countryCode, policyTypes));
    }

    @Override
    public l<Set<String>> getObservableCountryCodes() {

        // Takes no arguments, so there is no j.b check; LegacyGetCountryCodes carries no state and
        // reads only the legacy API.
        return ObservableHelperKt.doLegacyFallback(super.getObservableCountryCodes(getOptantsApi()),
                observeOnScheduler, subscribeOnScheduler, observableHelperContract, new LegacyGetCountryCodes());
    }

    /**
     * For wrapping the logic responsible for getting the legacy emission associated with submitting opt in choice guidance
     */
    final class LegacySendOptInChoice extends k<l<OptChoiceResult>> implements h.a0.c.l<l<OptChoiceResult>,
            l<OptChoiceResult>>  {

        final boolean consented;
        final String advertiserId;
        final String countryCode;
        /**
         * Raw Set; it holds the Set<? extends PolicyType> from sendObservableOptInChoice unchanged
         * and is passed straight back to the superclass.
         */
        final Set policyTypes;

        LegacySendOptInChoice(boolean consented, String advertiserId, String countryCode, Set policyTypes) {
            super(1);
            this.consented = consented;
            this.advertiserId = advertiserId;
            this.countryCode = countryCode;
            this.policyTypes = policyTypes;
        }

        @Override
        public final l<OptChoiceResult> invoke(l<OptChoiceResult> it) {
            j.b(it, "it");

            // The it argument is checked but not otherwise used; the legacy request is rebuilt
            // from the four captured values.
            l<OptChoiceResult> legacyObservable = null;
            if (getLegacyOptantsApi() != null) {
                // The qualified super form reaches OptantsRepositoryImpl's overload from inside
                // the inner class, running the superclass request logic with the legacy API.
                legacyObservable = OptantsLegacyRepositoryImpl.super.sendObservableOptInChoice(getLegacyOptantsApi(),
                    consented, advertiserId, countryCode, policyTypes);
            }
            return legacyObservable;
        }
    }

    /**
     * For wrapping the logic responsible for getting the legacy emission associated with getting the policy
     */
    final class LegacyGetPolicy extends k<l<Policy>> implements h.a0.c.l<l<Policy>,
            l<Policy>>  {

        final String advertiserId;

        LegacyGetPolicy(String advertiserId) {
            super(1);
            this.advertiserId = advertiserId;
        }

        @Override
        public final l<Policy> invoke(l<Policy> it) {
            j.b(it, "it");

            // As with the opt-in function, null comes back when no legacy API was given.
            l<Policy> legacyObservable = null;
            if (getLegacyOptantsApi() != null) {
                legacyObservable = OptantsLegacyRepositoryImpl.super.getObservablePolicy(getLegacyOptantsApi(),
                    advertiserId);
            }
            return legacyObservable;
        }
    }

    /**
     * For wrapping the logic responsible for getting the legacy emission associated with getting the country codes
     */
    final class LegacyGetCountryCodes extends k implements h.a0.c.l<l<Set<String>>, l<Set<String>>>  {
        LegacyGetCountryCodes() {
            super(1);
        }

        @Override
        public final l<Set<String>> invoke(l<Set<String>> it) {
            j.b(it, "it");

            l<Set<String>> legacyObservable = null;
            if (getLegacyOptantsApi() != null) {
                // Same superclass overload the primary path used, now given the legacy API.
                legacyObservable = OptantsLegacyRepositoryImpl.super.getObservableCountryCodes(getLegacyOptantsApi());
            }
            return legacyObservable;
        }
    }

    public final OptantsApi getLegacyOptantsApi() {
        return legacyOptantsApi;
    }

    public final t getObserveOnScheduler() {
        return observeOnScheduler;
    }

    public final t getSubscribeOnScheduler() {
        return subscribeOnScheduler;
    }

    public final ObservableHelperContract getObservableHelperContract() {
        return observableHelperContract;
    }

    public final void setObservableHelperContract(final ObservableHelperContract observableHelperContract) {
        this.observableHelperContract = observableHelperContract;
    }
}
