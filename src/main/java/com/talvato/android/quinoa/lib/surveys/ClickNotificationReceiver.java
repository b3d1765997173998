/*
 * Handles a tap on a survey notification. With no survey URL it records only an
 * INVALID_NOTIFICATION event and stops. Otherwise it may open the URL in a browser, then
 * broadcasts NOTIFICATION_CLICKED with the URL to the host app and records an ACTION_CLICKED
 * event.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.users.UserDataManager;

public class ClickNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer(ClickNotificationReceiver.class.getSimpleName());

    public ClickNotificationReceiver() {
        super(ClickNotificationReceiver.class.getSimpleName());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void receiveAsync(Context context, Intent intent) {
        TRACER.trace("Notification clicked");

        QuinoaContext quinoaContext = getQuinoaContext(context);
        String methodId = intent.getStringExtra("extra_redirect_handler");
        String surveyUrl = intent.getStringExtra("extra_survey_url");
        String surveyNotificationId = intent.getStringExtra("extra_notification_id");
        String titleTextId = intent.getStringExtra("extra_title_text_id");

        // Empty and null URLs both take this path, and the invalid event is saved without the
        // title text id.
        if (TextUtils.isEmpty(surveyUrl)) {
            saveEvent(quinoaContext, surveyNotificationId, SurveyNotificationEventType.INVALID_NOTIFICATION.getActionId(), methodId);
            return;
        }

        // A null handler is treated like the built-in one, so only other handlers skip the
        // browser. The broadcast and event below happen either way.
        if (methodId == null || methodId.equals("sense360")) {
            openSurveyUrlInBrowser(context, surveyUrl);
        }

        Intent surveyAvailableIntent = new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CLICKED");
        surveyAvailableIntent.putExtra("survey_url", surveyUrl);

        notifyClients(context, surveyAvailableIntent);

        saveEvent(quinoaContext, surveyNotificationId, SurveyNotificationEventType.ACTION_CLICKED.getActionId(), methodId, titleTextId);
    }

    private void openSurveyUrlInBrowser(Context context, String surveyUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(surveyUrl));
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK only
        // works together with it. CLEAR_TASK needs API 11, which the TargetApi annotation covers.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(browserIntent);
    }

    UserDataManager getUserDataManager(QuinoaContext quinoaContext) {
        return new UserDataManager(quinoaContext);
    }
}
