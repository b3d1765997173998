/*
 * Turns a click on a third-party notification into a stored click event, using the helpers of
 * BaseNotificationReceiver.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.Tracer;

/**
 * ThirdPartyClickNotificationReceiver
 * Records a click event when a third party notification is clicked by the user
 */
public class ThirdPartyClickNotificationReceiver extends BaseNotificationReceiver
{
    private static final Tracer TRACER = new Tracer("ThirdPartyClickNotificationReceiver");

    public ThirdPartyClickNotificationReceiver()
    {
        super("ThirdPartyClickNotificationReceiver");
    }

    @Override
    public void receiveAsync(Context context, Intent intent)
    {
        TRACER.trace("Third Party Notification clicked");

        // A missing extra yields null, which is passed unchanged to saveEvent along with the click
        // action code.
        saveEvent(getQuinoaContext(context), intent.getStringExtra("extra_notification_id"), SurveyNotificationEventType.ACTION_CLICKED.getActionId());
    }
}
