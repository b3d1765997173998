/*
 * Implements BeaconRepository by delegating to an injected BeaconsApi, so every call ends in one
 * of that interface's four request methods. The four overriding base methods pass the body
 * straight to beaconsApi. Each Observable-suffixed variant instead calls the matching base method
 * on this object, so a subclass that overrides a base method also changes its variants. Every
 * method first passes its argument to m.b along with the parameter's name.
 */
package io.vallelin.networkmodule.network.networking.beacon;

import g.a.l;

import i.z.d.m;

import io.vallelin.networkmodule.network.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.network.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.network.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.network.data.beacons.CapturesResponse;

public class BeaconRepositoryImpl implements BeaconRepository {

    /**
     * This is the only state in the class; it is set once in the constructor and shared by all
     * calls.
     */
    private final BeaconsApi beaconsApi;

    public BeaconRepositoryImpl(BeaconsApi beaconsApi) {
        m.b(beaconsApi, "beaconsApi");
        this.beaconsApi = beaconsApi;
    }

    @Override
    public l<BeaconsUuidResponse> getNearbyBeaconUuids(BeaconLocationRequestBody body) {
        m.b(body, "body");
        return beaconsApi.getNearbyBeaconUuids(body);
    }

    @Override
    public l<BeaconsResponse> getNearbyBeacons(BeaconLocationRequestBody body) {
        m.b(body, "body");
        return beaconsApi.getNearbyBeacons(body);
    }

    @Override
    public l<BeaconsResponse> getNearbyBeaconsObservable(BeaconLocationRequestBody body) {
        m.b(body, "body");
        // Goes through this.getNearbyBeacons rather than beaconsApi, so both names yield the same
        // request.
        return getNearbyBeacons(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUmmsObservable(BeaconLocationRequestBody body) {
        m.b(body, "body");
        // Maps to the uuid-umms request, because BeaconsApi has no separate umms-only endpoint.
        return getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(BeaconLocationRequestBody body) {
        m.b(body, "body");
        return beaconsApi.getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmmsObservable(BeaconLocationRequestBody body) {
        m.b(body, "body");
        // Behaves the same as getNearbyBeaconsUmmsObservable; two names lead to one request.
        return getNearbyBeaconsUuidUmms(body);
    }

    @Override
    public l<CapturesResponse> saveCaptures(CaptureDataRequestBody body) {
        m.b(body, "body");
        return beaconsApi.saveCaptures(body);
    }

    @Override
    public l<CapturesResponse> saveCapturesObservable(CaptureDataRequestBody body) {
        m.b(body, "body");
        // Routes through saveCaptures, so there is one upload path for captures.
        return saveCaptures(body);
    }

}
