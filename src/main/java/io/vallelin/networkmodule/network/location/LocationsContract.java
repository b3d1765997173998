package io.vallelin.networkmodule.network.location;

import f.a.l;

import io.vallelin.networkmodule.data.EncEventBody;
import io.vallelin.networkmodule.data.LocationResponse;

/**
 *
 * contract for the API layer of "location repositories."
 *
 */
public interface LocationsContract extends LocationsApi {

    /**
     * Post the event body to the locations endpoint
     * @param eventBody {@link EncEventBody}
     * @return {@link l<LocationResponse>}
     */
    l<LocationResponse> sendLocations(EncEventBody eventBody);
}
