/*
 * Sorts the device into inside or outside the listed countries and reports one of three status
 * codes to a listener, caching any definite answer. fetchLocationAndSaveResultToCache first
 * returns a cached EU or non-EU status on the calling thread. Otherwise a background thread
 * fetches a web page, looks for a two-letter code in it, and falls back to the SIM and network
 * country codes. The result reaches the listener on that background thread. Only EU or non-EU
 * results are written to the cache, so an unknown result is looked up again on the next call.
 */
package com.ap.gdpr.android;

import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.ap.gdpr.internal.IGeoStatusCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoHelper {
    /**
     * The codes are ordered so that any status greater than COUNTRY_UNKNOWN is a definite answer,
     * which the cache write relies on.
     */
    public static final int COUNTRY_UNKNOWN = 101;
    public static final int COUNTRY_EU     = 102;
    public static final int COUNTRY_NON_EU = 103;
    /**
     * isEuCountry compares codes to these entries without regard to case; a code counts as EU only
     * if it appears here.
     */
    private final String[] countryCodes = {
        "at", // Austria
        "be", // Belgium
        "bg", // Bulgaria
        "hr", // Croatia
        "cy", // Cyprus
        "cz", // Czech Republic
        "dk", // Denmark
        "ee", // Estonia
        "fi", // Finland
        "fr", // France
        "de", // Germany
        "gr", // Greece
        "hu", // Hungary
        "ie", // Ireland
        "it", // Italy
        "lv", // Latvia
        "lt", // Lithuania
        "lu", // Luxembourg
        "mt", // Malta
        "nl", // Netherlands (Holland)
        "pl", // Poland
        "pt", // Portugal
        "ro", // Romania
        "sk", // Slovakia
        "si", // Slovenia
        "es", // Spain
        "se", // Sweden
        "uk", // United Kingdom
        "is", // Iceland
        "li", // Liechtenstein
        "no", // Norway
        "gb", // United Kingdom
        "ch"  // Switzerland
    };
    private GeoHelper() {
    }
    /**
     * Returns a two-slot array with the SIM country in slot 0 and the network country in slot 1.
     * Each code is lower-cased, and a slot stays null unless its code has exactly two characters.
     * Returns null for a null context or if a telephony call throws.
     */
    private String[] getCountryBasedOnSimCardOrNetwork(Context context) {
        if (context == null) {
            return null;
        }
        String[] countries = new String[2];
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                countries[0] = simCountry.toLowerCase(Locale.US);
            }
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is skipped on CDMA devices
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    countries[1] = networkCountry.toLowerCase(Locale.US);
                }
            }
            return countries;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The JVM initializes Loader only on first use, so the single instance is created lazily and
     * only once.
     */
    public static GeoHelper getInstance() {
        return Loader.INSTANCE;
    }

    private boolean isEuCountry(String code) {
        if (code == null) {
            return false;
        }
        for (String countryCode : countryCodes) {
            if (code.equalsIgnoreCase(countryCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null cache skips both the cached lookup and the final write; with a null listener the
     * result is still cached.
     */
    public void fetchLocationAndSaveResultToCache(final Context context,
                                                  final IGeoStatusCache cache,
                                                  final ICountryDetect listener) {
        if (null != cache) {
            if (cache.getGeoStatus() == COUNTRY_EU) {
                if (null != listener) {
                    listener.locationDetected(COUNTRY_EU);
                }
                return;
            } else if (cache.getGeoStatus() == COUNTRY_NON_EU) {
                if (null != listener) {
                    listener.locationDetected(COUNTRY_NON_EU);
                }
                return;
            }
        }
        (new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                int geoStatus = COUNTRY_UNKNOWN;
                HttpURLConnection urlConnection = null;
                InputStream is = null;
                try {
                    // Any exception from here on, including a response other than 200, leaves
                    // geoStatus as COUNTRY_UNKNOWN, but the listener is still called.
                    URL url = new URL("https://www.google.com");
                    urlConnection = (HttpURLConnection) (url.openConnection());
                    urlConnection.setConnectTimeout(30000);
                    urlConnection.setReadTimeout(30000);
                    urlConnection.setRequestProperty("Connection", "close");
                    is = urlConnection.getInputStream();
                    if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("Response code is " + urlConnection.getResponseCode());
                    }
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                    baos.flush();
                    // Searches the body, decoded as UTF-8, for kGL:' followed by two non-digit
                    // characters and a closing quote. A match that is in the list settles the
                    // status as EU; no match, or a code not in the list, falls back to the device
                    // codes.
                    Matcher m = Pattern.compile("kGL:'(\\D\\D)'").matcher(baos.toString("UTF-8"));
                    if (m.find() && isEuCountry(m.group(1))) {
                        geoStatus = COUNTRY_EU;
                    } else {
                        String[] countries = getCountryBasedOnSimCardOrNetwork(context);
                        if (countries != null) {
                            // Any known code counts as non-EU unless one of the two
                            // codes is in the list; two null entries leave the status unknown.
                            for (String country : countries) {
                                // For example, {"us", "de"} ends as EU and {"de", "us"} stays EU,
                                // {"us", null} ends as non-EU, and {null, null} stays unknown.
                                if (isEuCountry(country)) {
                                    geoStatus = COUNTRY_EU;
                                } else if (country != null && geoStatus != COUNTRY_EU) {
                                    geoStatus = COUNTRY_NON_EU;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (null != urlConnection) urlConnection.disconnect();
                    if (null != is) {
                        try { is.close(); } catch (IOException ignored) {}
                    }
                }
                if (null != listener) {
                    listener.locationDetected(geoStatus);
                }
                // Only 102 or 103 is stored; COUNTRY_UNKNOWN is never cached, so the next call
                // tries the lookup again.
                if ((geoStatus > COUNTRY_UNKNOWN) && (cache != null)) {
                    cache.putGeoStatus(geoStatus);
                }
            }
        }).start();
    }

    private static class Loader {
        static final GeoHelper INSTANCE = new GeoHelper();
    }

    /**
     * Receives one of the three COUNTRY_ codes: on the calling thread when it comes from the
     * cache, and on the background thread when it comes from a lookup.
     */
    public interface ICountryDetect {
        void locationDetected(int country);
    }
}
