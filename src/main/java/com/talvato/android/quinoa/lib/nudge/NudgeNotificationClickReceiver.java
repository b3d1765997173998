/*
 * Handles a tap on the permission nudge notification on releases before Android 12, where the tap
 * sends a broadcast. For the click action extra it traces, logs a clicked event and opens this
 * app's details page in system settings; any other intent is only traced.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvato.android.quinoa.lib.components.EventTypes;

public class NudgeNotificationClickReceiver extends BaseNudgeNotificationReceiver {

    public NudgeNotificationClickReceiver() {
        super("NudgeNotificationClickReceiver");
    }

    @Override
    public void receiveAsync(Context context, Intent intent) {
        String action = intent.getStringExtra(NudgeSender.INTENT_ACTION);

        if (NudgeSender.CLICK_INTENT_ACTION.equals(action)) {
            String clickedMessage = "Nudge notification clicked";
            tracer.trace(clickedMessage);
            logEvent(EventTypes.PERMISSION_NUDGE_CLICKED, getClass(), "receiveAsync", clickedMessage);

            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // NEW_TASK is required to start an activity from a non-activity context such as a
            // receiver; CLEAR_TASK clears any existing task for that activity before it starts.
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(settingsIntent);
        } else {
            tracer.trace("Invalid Intent received");
        }
    }

}
