/*
 * Adds sendLocationsObservable to the LocationsApi contract, so implementers provide both it and
 * sendLocations for an EncEventBody.
 */
package io.vallelin.networkmodule.network.location;

import f.a.l;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.LocationResponse;

public interface LocationRepository extends LocationsApi {

    l<LocationResponse> sendLocationsObservable(EncEventBody eventBody);
}
