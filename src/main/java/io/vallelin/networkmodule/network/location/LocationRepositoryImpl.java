/*
 * Forwards location bodies to an injected LocationsApi after passing them through j.b.
 */
package io.vallelin.networkmodule.network.location;

import f.a.l;

import h.a0.d.j;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.LocationResponse;

public class LocationRepositoryImpl implements LocationRepository {

    private final LocationsApi locationsApi;

    public LocationRepositoryImpl(LocationsApi locationsApi) {
        j.b(locationsApi, "locationsApi");
        this.locationsApi = locationsApi;
    }


    @Override
    public l<LocationResponse> sendLocationsObservable(final EncEventBody eventBody) {
        j.b(eventBody, "eventBody");
        // Dispatches virtually, so in LocationsLegacyRepositoryImpl this call lands on the
        // overriding sendLocations and picks up its legacy handling.
        return sendLocations(eventBody);
    }

    @Override
    public l<LocationResponse> sendLocations(EncEventBody eventBody) {
        j.b(eventBody, "eventBody");

        return locationsApi.sendLocations(eventBody);
    }
}
