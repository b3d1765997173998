package com.talvato.android.quinoa.lib.helpers;

import android.location.Location;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.obfuscation.LocationObfuscator;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.placedetermination.personalizedplace.PersonalizedPlacesManager;

public class PersonalizedPlacesObfuscator {
    private final PersonalizedPlacesManager personalizedPlacesManager;

    public PersonalizedPlacesObfuscator(QuinoaContext quinoaContext) {
        personalizedPlacesManager = quinoaContext.getPersonalizedPlacesManager();
    }

    public ObfuscatedLocation obfuscateLocation(Location location) {
        Location homeLocation = personalizedPlacesManager.loadHomePlace().getLocation();

        LocationObfuscator locationObfuscator = new LocationObfuscator(homeLocation, 333);
        return locationObfuscator.attemptToObfuscate(location);
    }

    public ObfuscatedLocation obfuscateLocation(double latitude, double longitude) {
        // The new Location carries only the given latitude and longitude; every other field keeps
        // its default.
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        return obfuscateLocation(location);
    }
}
