/*
 * Retrofit service interface for the beacon backend. Each method issues an HTTP POST to a path
 * relative to the Retrofit base URL, and the converter serializes the argument as the request
 * body. The three lookups share BeaconLocationRequestBody and differ only in endpoint and response
 * type; saveCaptures uploads capture data.
 */
package io.vallelin.networkmodule.network.networking.beacon;

import g.a.l;

import io.vallelin.networkmodule.network.data.beacons.BeaconLocationRequestBody;
import io.vallelin.networkmodule.network.data.beacons.BeaconsResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidResponse;
import io.vallelin.networkmodule.network.data.beacons.BeaconsUuidUmmResponse;
import io.vallelin.networkmodule.network.data.beacons.CaptureDataRequestBody;
import io.vallelin.networkmodule.network.data.beacons.CapturesResponse;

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
