/*
 * Declares the beacon operations callers use. It takes over the four BeaconsApi request methods
 * and adds variants with an Observable suffix that accept the same request bodies and return the
 * same response types.
 */
package io.vallelin.networkmodule.network.networking.beacon;

import g.a.l;

import io.vallelin.networkmodule.network.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.network.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.network.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.network.data.beacons.CapturesResponse;

public interface BeaconRepository extends BeaconsApi {

    @Override
    l<BeaconsUuidResponse> getNearbyBeaconUuids(BeaconLocationRequestBody body);

    @Override
    l<BeaconsResponse> getNearbyBeacons(BeaconLocationRequestBody body);

    /**
     * Has the same body and result type as getNearbyBeacons, and BeaconRepositoryImpl answers it
     * by calling that method.
     */
    l<BeaconsResponse> getNearbyBeaconsObservable(BeaconLocationRequestBody body);

    /**
     * Although its name leaves out Uuid, it returns the same type as getNearbyBeaconsUuidUmms, and
     * the implementation routes it there.
     */
    l<BeaconsUuidUmmResponse> getNearbyBeaconsUmmsObservable(BeaconLocationRequestBody body);

    @Override
    l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(BeaconLocationRequestBody body);

    l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmmsObservable(BeaconLocationRequestBody body);

    @Override
    l<CapturesResponse> saveCaptures(CaptureDataRequestBody body);

    /**
     * Mirrors saveCaptures exactly.
     */
    l<CapturesResponse> saveCapturesObservable(CaptureDataRequestBody body);

}
