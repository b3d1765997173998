package com.talvato.android.quinoa.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;

import com.google.gson.JsonObject;
import com.talvato.android.quinoa.lib.surveys.NotificationEventUploaderWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyAvailabilityNotificationRefresherWorker;
import com.talvato.android.quinoa.lib.surveys.SurveyNotificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import talvato.QuinoaStandInServer;

/** A survey offered by the stand-in reaches the user as a notification, and the click is reported. */
@RunWith(RobolectricTestRunner.class)
public class SurveyNotificationTest {

    private QuinoaTestRig rig;
    private String surveyUrl;

    @Before
    public void setUp() throws Exception {
        rig = new QuinoaTestRig();
        // The survey URL points at the test server, so the browser intent below can be matched
        // against it exactly.
        surveyUrl = rig.server.baseUrl() + "take/s1";
        // The second document sets the welcome notification; its redirect_handler is what the last
        // test varies.
        rig.serveConfig("{\"notification\":{\"alertTypeStr\":\"silent\"}}",
                "{\"id\":\"welcome\",\"title\":\"Surveys\",\"text\":\"Paid surveys\",\"url\":\"" + surveyUrl + "\","
                        + "\"redirect_handler\":\"sense360\",\"interval\":10800}", true);
        // survey_title is the text surveyNotification() matches on, and survey_description is the
        // content text asserted below.
        rig.server.offerSurvey("*", "{\"survey_id\":\"s1\",\"survey_url\":\"" + surveyUrl + "\","
                + "\"survey_title\":\"Coffee habits\",\"survey_description\":\"Five minutes about coffee\","
                + "\"survey_available\":true,\"project_id\":\"p9\",\"length_of_interview\":5,"
                + "\"third_party_user_id\":\"tp-1\"}");
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /**
     * Finds the survey's notification by its title, since other notifications may also be posted.
     * Returns null when none matches.
     */
    private Notification surveyNotification() {
        NotificationManager manager = (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if ("Coffee habits".equals(shadowOf(notification).getContentTitle().toString())) {
                return notification;
            }
        }
        return null;
    }

    @Test
    public void availableSurveyIsNotifiedAndItsClickGoesThroughTheTrampoline() throws Exception {
        rig.startSdk();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(SurveyAvailabilityNotificationRefresherWorker.class));

        List<QuinoaStandInServer.Received> asked = rig.server.received("/surveys/availability");
        // The jwt query parameter must be a JSON Web Token with three dot-separated parts: header,
        // payload and signature.
        assertEquals(3, asked.get(asked.size() - 1).query.get("jwt").split("\\.").length);
        Notification notification = surveyNotification();
        assertNotNull(notification);
        assertEquals("Five minutes about coffee", shadowOf(notification).getContentText().toString());

        // getSavedIntent reads the intent inside the PendingIntent without firing it.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SurveyNotificationActivity.class.getName(), click.getComponent().getClassName());
        // The trampoline activity finishes itself during create and hands the click on.
        assertTrue(Robolectric.buildActivity(SurveyNotificationActivity.class, click).create().get().isFinishing());

        // The browser launch follows the trampoline asynchronously. Each poll takes the next
        // started activity off the queue.
        rig.await("the survey to open in the browser", () -> {
            Intent started = shadowOf(rig.app).getNextStartedActivity();
            return started != null && surveyUrl.equals(String.valueOf(started.getData()));
        });
        // The uploader is run on every poll, because the click event may be recorded only after an
        // earlier run.
        rig.await("the click metric at the server", () -> {
            rig.runWorker(NotificationEventUploaderWorker.class);
            for (JsonObject metrics : rig.server.metrics()) {
                if (metrics.has("s1") && metrics.getAsJsonObject("s1").has("notification_clicked_utc")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void noSurveyNoNotification() throws Exception {
        // Replaces the rig from setUp with one whose server offers no survey.
        rig.server.close();
        rig = new QuinoaTestRig();
        rig.serveConfig("{}", "null", true);
        rig.startSdk();

        rig.runWorker(SurveyAvailabilityNotificationRefresherWorker.class);

        assertEquals(null, surveyNotification());
    }

    @Test
    public void clickOnASurveyWithAnotherRedirectHandlerIsStillReported() throws Exception {
        // Same notification but with another redirect handler. It is served before the start so
        // that it replaces the one from setUp.
        rig.serveConfig("{\"notification\":{\"alertTypeStr\":\"silent\"}}",
                "{\"id\":\"welcome\",\"title\":\"Surveys\",\"text\":\"Paid surveys\",\"url\":\"" + surveyUrl + "\","
                        + "\"redirect_handler\":\"web\",\"interval\":10800}", true);
        rig.startSdk();

        assertEquals(WorkInfo.State.SUCCEEDED, rig.runWorker(SurveyAvailabilityNotificationRefresherWorker.class));
        Intent click = shadowOf(surveyNotification().contentIntent).getSavedIntent();
        Robolectric.buildActivity(SurveyNotificationActivity.class, click).create();

        rig.await("the click metric at the server", () -> {
            rig.runWorker(NotificationEventUploaderWorker.class);
            for (JsonObject metrics : rig.server.metrics()) {
                if (metrics.has("s1") && metrics.getAsJsonObject("s1").has("notification_clicked_utc")) {
                    // With this handler the reported click carries no notification_method_id.
                    assertFalse(metrics.getAsJsonObject("s1").has("notification_method_id"));
                    return true;
                }
            }
            return false;
        });
    }
}
