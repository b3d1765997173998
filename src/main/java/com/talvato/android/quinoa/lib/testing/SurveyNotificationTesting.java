/*
 * Carries out the survey-notification check as a TestingFeature whose constraints are handled by
 * the base class. Its proceed override only asks the scheduler for an immediate config download
 * tagged as a SURVEY testing feature. The public methods let other code request an instant
 * notification-availability check with a toast, or post a failure notification on the testing
 * channel.
 */
package com.talvato.android.quinoa.lib.testing;

import android.widget.Toast;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.TimeConstants;
import com.talvato.android.quinoa.lib.jobs.PeriodicServiceScheduler;
import com.talvato.android.quinoa.lib.surveys.NotificationHelper;
import com.talvato.android.quinoa.lib.testing.constraints.TestingConstraint;

public class SurveyNotificationTesting extends TestingFeature {

    static final long TESTING_INTERVAL_MS = TimeConstants.MINUTE.numMs();
    /**
     * A fixed id, so each failure notification is posted under the same id.
     */
    private static final int NOTIFICATION_ID = 889;

    private final QuinoaContext QuinoaContext;
    private final PeriodicServiceScheduler periodicServiceScheduler;

    public SurveyNotificationTesting(QuinoaContext QuinoaContext, PeriodicServiceScheduler periodicServiceScheduler, TestingConstraint... testingConstraints) {
        super(testingConstraints);
        this.QuinoaContext = QuinoaContext;
        this.periodicServiceScheduler = periodicServiceScheduler;
    }

    public void scheduleNewNotificationCheckerAlarm() {
        periodicServiceScheduler.triggerInstantNotificationAvailabilityChecking();
        showToast("Survey notification should be shown soon");
    }

    private void showToast(String message) {
        Toast.makeText(QuinoaContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void triggerInstantConfigurationDownload() {
        // The SURVEY feature type is passed along with the download request.
        periodicServiceScheduler.triggerInstantConfigDownloading(false, TestingFeatureType.SURVEY);
    }

    @Override
    protected void proceed() {
        triggerInstantConfigurationDownload();
    }

    public void showConfigDownloadFailedNotification() {
        // Posts on the channel created by Sense360Testing.triggerSurveyNotification before this
        // feature is built. On Oreo and above, that channel must exist for the notification to
        // show.
        NotificationHelper.showNotification(QuinoaContext, NOTIFICATION_ID, "Survey notification", "Failed to download config", false, Sense360Testing.TESTING_NOTIFY_CHANNEL_ID);
    }
}
