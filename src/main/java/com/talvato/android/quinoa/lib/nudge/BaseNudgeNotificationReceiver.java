package com.talvato.android.quinoa.lib.nudge;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

/** Base of the receivers of the permission-nudge notification's click and dismissal. */
public abstract class BaseNudgeNotificationReceiver extends BaseAsyncReceiver {

    public BaseNudgeNotificationReceiver(String name) {
        super(name);
    }

    /**
     * Goes through the shared logger, so the event is dropped while the SDK has no context.
     */
    protected void logEvent(EventTypes eventType, Class<?> source, String method, String message) {
        GeneralEventLogger.INSTANCE.logNoLoc(eventType, source, method, message);
    }
}
