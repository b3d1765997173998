// Stand-in for the Google Analytics tracker (see GoogleAnalytics): keeps its settings, sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    private final int configResId;
    private boolean advertisingIdCollection;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }
}
