/*
 * Declares the beacon operations that callers use: the four BeaconsApi request methods, declared
 * again here, plus four methods with an Observable suffix. The suffixed methods take the same
 * request bodies and return the same l response types.
 */
package io.vallelin.networkmodule.network.beacon;

import f.a.l;

import io.vallelin.networkmodule.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.data.beacons.CapturesResponse;

public interface BeaconRepository extends BeaconsApi {
    @Override
    l<BeaconsUuidResponse> getNearbyBeaconUuids(BeaconLocationRequestBody body);

    @Override
    l<BeaconsResponse> getNearbyBeacons(BeaconLocationRequestBody body);

    @Override
    l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(BeaconLocationRequestBody body);

    @Override
    l<CapturesResponse> saveCaptures(CaptureDataRequestBody body);

    l<BeaconsResponse> getNearbyBeaconsObservable(BeaconLocationRequestBody body);

    l<CapturesResponse> saveCapturesObservable(CaptureDataRequestBody body);

    /**
     * Has the same response type and body as the method below; in BeaconRepositoryImpl both
     * forward to the same request.
     */
    l<BeaconsUuidUmmResponse> getNearbyBeaconsUmmsObservable(BeaconLocationRequestBody body);

    l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmmsObservable(BeaconLocationRequestBody body);
}
