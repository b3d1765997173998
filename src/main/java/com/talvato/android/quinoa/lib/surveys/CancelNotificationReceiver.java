/*
 * Handles a dismissed survey notification. It first broadcasts a NOTIFICATION_CANCELED intent to
 * the host app, then records an ACTION_CANCELED event with the notification id, redirect handler
 * and title text id taken from the incoming intent.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;

public class CancelNotificationReceiver extends BaseNotificationReceiver {

    private static final Tracer TRACER = new Tracer(CancelNotificationReceiver.class.getSimpleName());

    public CancelNotificationReceiver() {
        super(CancelNotificationReceiver.class.getSimpleName());
    }

    @Override
    public void receiveAsync(Context context, Intent intent) {
        TRACER.trace("Notification cancelled");
        Intent canceledIntent = new Intent("com.talvato.android.quinoa.lib.intent.action.NOTIFICATION_CANCELED");
        notifyClients(context, canceledIntent);

        QuinoaContext quinoaContext = getQuinoaContext(context);
        // Missing extras come back as null and are stored as null in the event; no check stops the
        // save.
        String surveyNotificationId = intent.getStringExtra("extra_notification_id");
        String methodId = intent.getStringExtra("extra_redirect_handler");
        String titleTextId = intent.getStringExtra("extra_title_text_id");
        saveEvent(quinoaContext,
                surveyNotificationId,
                SurveyNotificationEventType.ACTION_CANCELED.getActionId(),
                methodId,
                titleTextId);
    }
}
