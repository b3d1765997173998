/*
 * Retrofit service interface for the beacon endpoints. Each method POSTs its argument as the
 * request body to a path that is resolved against the Retrofit base URL, and the call is typed as
 * l of the response. BeaconsLegacyRepositoryImpl uses the same interface for both the primary and
 * the legacy instance.
 */
package io.vallelin.networkmodule.network.beacon;

import f.a.l;

import io.vallelin.networkmodule.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.data.beacons.CapturesResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BeaconsApi {
    @POST("beacons-nearby-uuids")
    l<BeaconsUuidResponse> getNearbyBeaconUuids(@Body BeaconLocationRequestBody body);

    @POST("beacons-nearby")
    l<BeaconsResponse> getNearbyBeacons(@Body BeaconLocationRequestBody body);

    @POST("beacons-nearby-uuids-umms")
    l<BeaconsUuidUmmResponse> getNearbyBeaconsUuidUmms(@Body BeaconLocationRequestBody body);

    @POST("beacons-save-captures")
    l<CapturesResponse> saveCaptures(@Body CaptureDataRequestBody body);
}
