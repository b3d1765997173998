/*
 * Handles the broadcast sent when the user dismisses the permission nudge notification. If the
 * intent carries the cancel action extra, it traces and logs a canceled event; otherwise it only
 * traces.
 */
package com.talvato.android.quinoa.lib.nudge;

import android.content.Context;
import android.content.Intent;

import com.talvato.android.quinoa.lib.components.EventTypes;

public class NudgeNotificationCancelReceiver extends BaseNudgeNotificationReceiver {

    public NudgeNotificationCancelReceiver() {
        super("NudgeNotificationCancelReceiver");
    }

    @Override
    public void receiveAsync(Context context, Intent intent) {
        String action = intent.getStringExtra(NudgeSender.INTENT_ACTION);

        // Constant-first equals treats a missing extra (null) as invalid instead of throwing.
        if (NudgeSender.CANCEL_INTENT_ACTION.equals(action)) {
            String cancelleMessage = "Nudge notification canceled";
            tracer.trace(cancelleMessage);
            logEvent(EventTypes.PERMISSION_NUDGE_CANCELED, getClass(), "receiveAsync", cancelleMessage);
        } else {
            tracer.trace("Invalid Intent received");
        }
    }
}
