package app.database.schema;

import com.elritec.wheresmyandroid.R;

public abstract class ThemeResource {
    /**
     * The analytics tracker configuration the screens hand to GoogleAnalytics.newTracker.
     */
    public static int trackingId = R.xml.global_tracker;
}
