package app.database.schema;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/** Turns a position into an address: "country" (ISO code), "state" (a U.S. state's two-letter code where there is one) and "city". */
public abstract class ReverseGeocoder {
    /**
     * Pairs: each full name at an even index with its code right after it. The loop steps by 2 and
     * relies on this order.
     */
    private static final String[] US_STATES = {"Alabama", "AL", "Alaska", "AK", "Arizona", "AZ", "Arkansas", "AR",
            "California", "CA", "Colorado", "CO", "Connecticut", "CT", "Delaware", "DE", "Florida", "FL", "Georgia", "GA",
            "Hawaii", "HI", "Idaho", "ID", "Illinois", "IL", "Indiana", "IN", "Iowa", "IA", "Kansas", "KS", "Kentucky", "KY",
            "Louisiana", "LA", "Maine", "ME", "Maryland", "MD", "Massachusetts", "MA", "Michigan", "MI", "Minnesota", "MN",
            "Mississippi", "MS", "Missouri", "MO", "Montana", "MT", "Nebraska", "NE", "Nevada", "NV", "New Hampshire", "NH",
            "New Jersey", "NJ", "New Mexico", "NM", "New York", "NY", "North Carolina", "NC", "North Dakota", "ND", "Ohio", "OH",
            "Oklahoma", "OK", "Oregon", "OR", "Pennsylvania", "PA", "Rhode Island", "RI", "South Carolina", "SC",
            "South Dakota", "SD", "Tennessee", "TN", "Texas", "TX", "Utah", "UT", "Vermont", "VT", "Virginia", "VA",
            "Washington", "WA", "West Virginia", "WV", "Wisconsin", "WI", "Wyoming", "WY"};

    /** The address at a position, or null when the geocoder has none. */
    public static JSONObject getAddressJson(Activity activity, double latitude, double longitude) {
        try {
            // Locale.US keeps admin-area names in English so they match the table. The lookup
            // blocks, so call this off the main thread.
            List<Address> addresses = new Geocoder(activity, Locale.US).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) return null;
            Address address = addresses.get(0);
            String state = address.getAdminArea();
            // "California" becomes "CA"; names not in the table, including every non-U.S. area,
            // are kept as they are.
            for (int i = 0; state != null && i < US_STATES.length; i += 2) {
                if (US_STATES[i].equalsIgnoreCase(state)) state = US_STATES[i + 1];
            }
            // JSONObject.put with null removes the key, so a missing country, state or city is
            // absent rather than null.
            return new JSONObject().put("country", address.getCountryCode()).put("state", state).put("city", address.getLocality());
        } catch (Exception e) {
            // Any failure, such as no geocoder service or an I/O error, gives null, the same as no
            // address.
            return null;
        }
    }
}
