package app.database.schema;

import com.elritec.wheresmyandroid.R;

public abstract class ThemeResource {
    /**
     * Public and non-final, so any assignment changes it for every later reader.
     */
    public static int themeStyle = 2131951617;

    /**
     * The analytics tracker configuration under the name ActivityLog uses; the same
     * resource as themeStyle.
     */
    public static int trackingId = R.xml.global_tracker;
}
