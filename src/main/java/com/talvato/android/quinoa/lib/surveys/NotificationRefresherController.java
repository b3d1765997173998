package com.talvato.android.quinoa.lib.surveys;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.configuration.ConfigProvider;
import com.talvato.android.quinoa.lib.configuration.GeneralConfigType;

public class NotificationRefresherController {

    private static final String TAG = NotificationRefresherController.class.getSimpleName();

    private static final Tracer TRACER = new Tracer(TAG);

    static final String CURRENT_REFRESHES_KEY = "current_notification_refreshes";

    /**
     * With the default max of 0, the refreshes count as exhausted right from the start.
     */
    static final int DEFAULT_MAX_REFRESHES = 0;

    static final int DEFAULT_REFRESH_INTERVAL_HOURS = -1;

    private ConfigProvider configProvider;

    private QuinoaContext quinoaContext;

    public NotificationRefresherController(QuinoaContext quinoaContext,
            ConfigProvider configProvider) {
        this.quinoaContext = quinoaContext;
        this.configProvider = configProvider;
    }

    /**
     * Gets the current number of refreshes
     *
     * @return the current number of refreshes
     */
    private int getCurrentRefreshes() {
        return quinoaContext.getDefaultSharedPreferences().getInt(CURRENT_REFRESHES_KEY, 0);
    }

    /**
     * Gets the max number of refreshes
     *
     * @return the max number of refreshes
     */
    private int getMaxRefreshes() {
        // The cast assumes the config supplies an Integer. Any other numeric type throws
        // ClassCastException.
        return (Integer) configProvider.getGeneralConfigValue(GeneralConfigType.NOTIFICATION,
                "maxRefreshes",
                DEFAULT_MAX_REFRESHES);
    }

    /**
     * Sets the current number of refreshes
     *
     * @param currentRefreshes the current number of refreshes
     */
    private void setCurrentRefreshes(int currentRefreshes) {
        quinoaContext.getDefaultSharedPreferences()
                .edit()
                .putInt(CURRENT_REFRESHES_KEY, currentRefreshes)
                .apply();
    }

    /**
     * Reset the refresh counter to 0
     */
    void restartRefreshCounter() {
        TRACER.trace("Restarting counter.");
        setCurrentRefreshes(0);
    }

    /**
     * Check whether the max number of refreshes has been reached
     *
     * @return true if the refresh count has reached its max value, otherwise false
     */
    boolean exhaustedRefreshes() {
        // The comparison is >=, so lowering the max below the current count still counts as
        // exhausted.
        return getCurrentRefreshes() >= getMaxRefreshes();
    }

    /**
     * Increment the refresh counter by 1
     */
    void incrementCurrentRefreshes() {
        // Read and write are separate steps, so concurrent callers can lose an increment.
        setCurrentRefreshes(getCurrentRefreshes() + 1);
    }
}
