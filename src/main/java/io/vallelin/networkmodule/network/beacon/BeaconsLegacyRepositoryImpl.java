/*
 * Wraps each beacon request with a fallback to a legacy API. Each of the four request methods
 * builds the primary request through BeaconRepositoryImpl. It passes that request, the two
 * schedulers, the helper contract and a fallback function to ObservableHelperKt.doLegacyFallback.
 * The fallback sends the same body through legacyBeaconsApi, or yields null when there is no
 * legacy API. The parent's Observable-suffixed methods call these overrides, so they get the same
 * wrapping. The helper contract is the only mutable state; it is read at the moment each request
 * is built.
 */
package io.vallelin.networkmodule.network.beacon;

import f.a.f0.a;
import f.a.l;
import f.a.t;

import h.a0.d.g_2;
import h.a0.d.j;
import h.a0.d.k;

import io.vallelin.networkmodule.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.data.beacons.CapturesResponse;
import io.vallelin.networkmodule.utils.ObservableHelperContract;
import io.vallelin.networkmodule.utils.ObservableHelperKt;

public final class BeaconsLegacyRepositoryImpl extends BeaconRepositoryImpl {
    /**
     * May be null, because the constructor does not check it; in that case every fallback function
     * returns null instead of a request.
     */
    private final BeaconsApi legacyBeaconsApi;
    /**
     * Passed to doLegacyFallback on every request, together with subscribeOnScheduler; the mask
     * constructor can fill both from newThreadScheduler.
     */
    private final t observeOnScheduler;
    private final t subscribeOnScheduler;
    /**
     * Volatile, so a value set by setObservableHelperContract on one thread is seen by requests
     * built on another thread. It may be null, which includes the case of mask bit 16.
     */
    private volatile ObservableHelperContract observableHelperContract;

    @Override
    public l<BeaconsUuidResponse> getNearbyBeaconUuids(BeaconLocationRequestBody body) {
        j.b(body, "body");
        // The function handed to doLegacyFallback. Its argument only goes to j.b; the request it
        // returns is built from the captured body and the enclosing instance's legacy API.
        final class GetNearbyBeaconUuidsFallback extends k<l<BeaconsUuidResponse>> implements h.a0.c.l<l<BeaconsUuidResponse>, l<BeaconsUuidResponse>> {

            final BeaconLocationRequestBody body;

            @Override
            public final l<BeaconsUuidResponse> invoke(l<BeaconsUuidResponse> it) {
                j.b(it, "it");
                BeaconsApi api = BeaconsLegacyRepositoryImpl.this.getLegacyBeaconsApi();
                return api != null?api.getNearbyBeaconUuids(body):null;
            }

            GetNearbyBeaconUuidsFallback(BeaconLocationRequestBody body) {
                super(1);
                this.body = body;
            }
        }

        // Calls super, not this.getNearbyBeaconUuids, to build the primary request, because
        // calling this method would recurse into this override. The helper contract passed is
        // whatever the volatile field holds at this moment.
        return ObservableHelperKt.doLegacyFallback(super.getNearbyBeaconUuids(body), observeOnScheduler, subscribeOnScheduler, observableHelperContract, new GetNearbyBeaconUuidsFallback(body));
    }

    @Override
    public l<BeaconsResponse> getNearbyBeacons(BeaconLocationRequestBody body) {
        j.b(body, "body");
        // Same pattern as GetNearbyBeaconUuidsFallback, resending the body through the legacy
        // getNearbyBeacons.
        final class GetNearbyBeaconsFallback extends k<l<BeaconsResponse>> implements h.a0.c.l<l<BeaconsResponse>, l<BeaconsResponse>> {

            final BeaconLocationRequestBody body;

            @Override
            public final l<BeaconsResponse> invoke(l<BeaconsResponse> it) {
                j.b(it, "it");
                BeaconsApi api = BeaconsLegacyRepositoryImpl.this.getLegacyBeaconsApi();
                return api != null?api.getNearbyBeacons(body):null;
            }

            GetNearbyBeaconsFallback(BeaconLocationRequestBody body) {
                super(1);
                this.body = body;
            }
        }

        return ObservableHelperKt.doLegacyFallback(super.getNearbyBeacons(body), observeOnScheduler, subscribeOnScheduler, observableHelperContract, new GetNearbyBeaconsFallback(body));
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(BeaconLocationRequestBody body) {
        j.b(body, "body");
        // Same pattern, resending the body through the legacy getNearbyBeaconsUuidUmms.
        final class GetNearbyBeaconsUuidUmmsFallback extends k<l<BeaconsUuidUmmResponse>> implements h.a0.c.l<l<BeaconsUuidUmmResponse>, l<BeaconsUuidUmmResponse>> {

            final BeaconLocationRequestBody body;

            @Override
            public final l<BeaconsUuidUmmResponse> invoke(l<BeaconsUuidUmmResponse> it) {
                j.b(it, "it");
                BeaconsApi api = BeaconsLegacyRepositoryImpl.this.getLegacyBeaconsApi();
                return api != null?api.getNearbyBeaconsUuidUmms(body):null;
            }

            GetNearbyBeaconsUuidUmmsFallback(BeaconLocationRequestBody body) {
                super(1);
                this.body = body;
            }
        }

        return ObservableHelperKt.doLegacyFallback(super.getNearbyBeaconsUuidUmms(body), observeOnScheduler, subscribeOnScheduler, observableHelperContract, new GetNearbyBeaconsUuidUmmsFallback(body));
    }

    @Override
    public l<CapturesResponse> saveCaptures(CaptureDataRequestBody body) {
        j.b(body, "body");
        // Same pattern, resending the capture body through the legacy saveCaptures.
        final class SaveCapturesFallback extends k<l<CapturesResponse>> implements h.a0.c.l<l<CapturesResponse>, l<CapturesResponse>> {

            final CaptureDataRequestBody body;

            @Override
            public final l<CapturesResponse> invoke(l<CapturesResponse> it) {
                j.b(it, "it");
                BeaconsApi api = BeaconsLegacyRepositoryImpl.this.getLegacyBeaconsApi();
                return api != null?api.saveCaptures(body):null;
            }

            SaveCapturesFallback(CaptureDataRequestBody body) {
                super(1);
                this.body = body;
            }
        }

        return ObservableHelperKt.doLegacyFallback(super.saveCaptures(body), observeOnScheduler, subscribeOnScheduler, observableHelperContract, new SaveCapturesFallback(body));
    }

    /**
     * Null when the object was built without a legacy API; every fallback function reads it.
     */
    public final BeaconsApi getLegacyBeaconsApi() {
        return this.legacyBeaconsApi;
    }

    public final t getObserveOnScheduler() {
        return this.observeOnScheduler;
    }

    public final t getSubscribeOnScheduler() {
        return this.subscribeOnScheduler;
    }

    public final ObservableHelperContract getObservableHelperContract() {
        return this.observableHelperContract;
    }

    /**
     * Only affects requests built after this call, because earlier ones already received the value
     * the field held then.
     */
    public final void setObservableHelperContract(ObservableHelperContract observableHelperContract) {
        this.observableHelperContract = observableHelperContract;
    }

    /**
     * The default for both scheduler arguments in the mask constructor. It calls a.c() each time
     * it is used, so the two defaults come from separate calls.
     */
    private static t newThreadScheduler() {
        t scheduler = a.c();
        j.a(scheduler, "Schedulers.newThread()");
        return scheduler;
    }

    /**
     * legacyBeaconsApi and observableHelperContract may be null; beaconsApi is stored by the base
     * class.
     */
    public BeaconsLegacyRepositoryImpl(BeaconsApi beaconsApi, BeaconsApi legacyBeaconsApi, t observeOnScheduler, t subscribeOnScheduler, ObservableHelperContract observableHelperContract) {
        super(beaconsApi);
        j.b(beaconsApi, "beaconsApi");
        j.b(observeOnScheduler, "observeOnScheduler");
        j.b(subscribeOnScheduler, "subscribeOnScheduler");
        this.legacyBeaconsApi = legacyBeaconsApi;
        this.observeOnScheduler = observeOnScheduler;
        this.subscribeOnScheduler = subscribeOnScheduler;
        this.observableHelperContract = observableHelperContract;
    }

    // Bits set in mask mark arguments that are replaced by their defaults
    public BeaconsLegacyRepositoryImpl(BeaconsApi beaconsApi, BeaconsApi legacyBeaconsApi, t observeOnScheduler, t subscribeOnScheduler, ObservableHelperContract observableHelperContract, int mask, g_2 defaultConstructorMarker) {
        // Example: mask 12 (4|8) replaces both schedulers with the results of two separate
        // newThreadScheduler calls, and mask 16 passes a null helper contract. Bits 1 and 2 are
        // not checked, so both APIs are always taken as given.
        this(beaconsApi, legacyBeaconsApi,
                (mask & 4) != 0 ? newThreadScheduler() : observeOnScheduler,
                (mask & 8) != 0 ? newThreadScheduler() : subscribeOnScheduler,
                (mask & 16) != 0 ? null : observableHelperContract);
    }
}
