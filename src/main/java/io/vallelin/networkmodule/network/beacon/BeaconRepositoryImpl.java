/*
 * Implements BeaconRepository by delegating to a BeaconsApi given at construction. The four
 * request methods forward straight to that API. Each Observable-suffixed method calls the matching
 * request method on this object, not on the API. A subclass that overrides the request methods
 * therefore also changes what the suffixed methods return, and BeaconsLegacyRepositoryImpl relies
 * on that.
 */
package io.vallelin.networkmodule.network.beacon;

import f.a.l;

import h.a0.d.j;

import io.vallelin.networkmodule.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.data.beacons.CapturesResponse;

public class BeaconRepositoryImpl implements BeaconRepository {

    /**
     * The primary API that every request method forwards to; it is fixed at construction.
     */
    private final BeaconsApi beaconsApi;

    @Override
    public l<BeaconsResponse> getNearbyBeaconsObservable(BeaconLocationRequestBody body) {
        j.b(body, "body");
        // Goes through this.getNearbyBeacons rather than beaconsApi, so an override in a subclass
        // applies here too.
        return getNearbyBeacons(body);
    }

    @Override
    public l<CapturesResponse> saveCapturesObservable(CaptureDataRequestBody body) {
        j.b(body, "body");
        return saveCaptures(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUmmsObservable(BeaconLocationRequestBody body) {
        j.b(body, "body");
        // Forwards to getNearbyBeaconsUuidUmms, the same target as
        // getNearbyBeaconsUuidUmmsObservable, so both give the same result for the same body.
        return getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmmsObservable(BeaconLocationRequestBody body) {
        j.b(body, "body");
        return getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<BeaconsUuidResponse> getNearbyBeaconUuids(BeaconLocationRequestBody body) {
        j.b(body, "body");
        return beaconsApi.getNearbyBeaconUuids(body);
    }

    @Override
    public l<BeaconsResponse> getNearbyBeacons(BeaconLocationRequestBody body) {
        j.b(body, "body");
        return beaconsApi.getNearbyBeacons(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(BeaconLocationRequestBody body) {
        j.b(body, "body");
        return beaconsApi.getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<CapturesResponse> saveCaptures(CaptureDataRequestBody body) {
        j.b(body, "body");
        return beaconsApi.saveCaptures(body);
    }

    public BeaconRepositoryImpl(BeaconsApi beaconsApi) {
        super();
        j.b(beaconsApi, "beaconsApi");
        this.beaconsApi = beaconsApi;
    }
}
