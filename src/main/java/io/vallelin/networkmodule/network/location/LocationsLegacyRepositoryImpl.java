/*
 * Wraps the primary LocationsApi request from LocationRepositoryImpl with
 * ObservableHelperKt.doLegacyFallback. It supplies two schedulers, the current helper contract and
 * a LegacySendLocations function that can build the same request on a second LocationsApi. Because
 * the inherited sendLocationsObservable calls sendLocations, both entry points reach this wrapped
 * path. Only the helper contract can change after construction.
 */
package io.vallelin.networkmodule.network.location;

import f.a.f0.a;
import f.a.l;
import f.a.t;

import h.a0.d.g_2;
import h.a0.d.j;
import h.a0.d.k;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.LocationResponse;
import io.vallelin.networkmodule.utils.ObservableHelperContract;
import io.vallelin.networkmodule.utils.ObservableHelperKt;

public final class LocationsLegacyRepositoryImpl extends LocationRepositoryImpl {

    private final LocationsApi legacyLocationsApi;
    private final t observeOnScheduler;
    private final t subscribeOnScheduler;

    /**
     * Volatile so a contract set through setObservableHelperContract on another thread is visible;
     * sendLocations reads it once per call, so a later set affects only later calls.
     */
    private volatile ObservableHelperContract observableHelperContract;

    public LocationsLegacyRepositoryImpl(LocationsApi locationsApi, final LocationsApi legacyLocationsApi,
           t observeOnScheduler, t subscribeOnScheduler,
           ObservableHelperContract observableHelperContract) {
        super(locationsApi);

        // legacyLocationsApi and the contract are not passed through j.b, so either may be null;
        // LegacySendLocations returns null when the legacy API is absent.
        j.b(observeOnScheduler,  "observeOnScheduler");
        j.b(subscribeOnScheduler, "subscribeOnScheduler");

        this.legacyLocationsApi = legacyLocationsApi;
        this.observeOnScheduler = observeOnScheduler;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observableHelperContract = observableHelperContract;
    }

    // Set bits in defaultsMask replace the schedulers with Schedulers.newThread() and the contract with null.
    public LocationsLegacyRepositoryImpl(LocationsApi locationsApi, LocationsApi legacyLocationsApi,
           t observeOnScheduler, t subscribeOnScheduler,
           ObservableHelperContract observableHelperContract, int defaultsMask, g_2 marker) {
        // Example: defaultsMask 0x10 keeps both given schedulers and replaces the contract with
        // null; defaultsMask 4 replaces only the observe-on scheduler.
        this(locationsApi, legacyLocationsApi,
                (defaultsMask & 4) != 0 ? a.c() : observeOnScheduler,
                (defaultsMask & 8) != 0 ? a.c() : subscribeOnScheduler,
                (defaultsMask & 0x10) != 0 ? null : observableHelperContract);
    }

    /**
     * Send the proposed Location HTTP request, falling back to the legacy API
     *
     * @param eventBody body to be sent server-side
     *
     * @return {@link l<LocationResponse>}
     */
    @Override
    public l<LocationResponse> sendLocations(EncEventBody eventBody) {
        j.b(eventBody, "eventBody");

        // The primary request is created here, before doLegacyFallback runs; the legacy request is
        // only created if invoke is called on LegacySendLocations.
        return ObservableHelperKt.doLegacyFallback(super.sendLocations(eventBody),
            observeOnScheduler, subscribeOnScheduler,
                observableHelperContract, new LegacySendLocations(eventBody));
    }

    final class LegacySendLocations extends k<l<LocationResponse>> implements h.a0.c.l<l<LocationResponse>,
        l<LocationResponse>>  {

        final EncEventBody eventBody;

        LegacySendLocations(EncEventBody eventBody) {
            super(1);
            this.eventBody = eventBody;
        }

        @Override
        public final l<LocationResponse> invoke(l<LocationResponse> it) {
            j.b(it, "it");

            // invoke ignores it after the j.b check and rebuilds the request from the captured
            // eventBody, reading the legacy API through the outer instance's getter.
            l<LocationResponse> legacyObservable = null;
            if (getLegacyLocationsApi() != null) {
                legacyObservable = getLegacyLocationsApi().sendLocations(eventBody);
            }
            return legacyObservable;
        }
    }

    public final LocationsApi getLegacyLocationsApi() {
        return legacyLocationsApi;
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
