// Stand-in for the Google Analytics client (not served by the registry here; an analytics
// service is not rebuilt). It hands out trackers for the tracker configuration the screens name
// and sends nothing anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker for the xml tracker configuration with this resource id. */
    public Tracker newTracker(int configResId) {
        return new Tracker(configResId);
    }
}
