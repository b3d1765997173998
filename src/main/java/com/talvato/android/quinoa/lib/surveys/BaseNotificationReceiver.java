/*
 * Gives survey notification receivers shared helpers: one records a timestamped notification event
 * through the events manager, and one broadcasts an intent back to the host app. Subclasses read
 * extras from the incoming intent, then call notifyClients and saveEvent. Each helper builds its
 * own QuinoaContext, manager and TimeHelper on every call, so nothing is kept between broadcasts.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.talvato.android.quinoa.lib.BaseAsyncReceiver;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

public abstract class BaseNotificationReceiver extends BaseAsyncReceiver {

    public BaseNotificationReceiver(String name) {
        super(name);
    }

    protected QuinoaContext getQuinoaContext(Context context) {
        return new QuinoaContext(context);
    }

    /**
     * The manager gets its own TimeHelper, separate from the one getTimeHelper returns for event
     * timestamps.
     */
    protected SurveyNotificationEventsManager getQuinoaNotificationEventsManager(QuinoaContext quinoaContext) {
        return new SurveyNotificationEventsManager(quinoaContext, new TimeHelper());
    }

    protected TimeHelper getTimeHelper() {
        return new TimeHelper();
    }

    protected void saveEvent(QuinoaContext quinoaContext, String notificationId, int eventType) {
        saveEvent(quinoaContext, notificationId, eventType, null, null);
    }

    protected void saveEvent(QuinoaContext quinoaContext, String notificationId, int eventType, String method) {
        saveEvent(quinoaContext, notificationId, eventType, method, null);
    }

    /**
     * The timestamp is taken when the event is saved, not when the user acted on the notification.
     * The shorter overloads pass null for the method and title text id.
     */
    protected void saveEvent(QuinoaContext quinoaContext, String notificationId, int eventType, String method, String titleTextId) {
        SurveyNotificationEvent event = new SurveyNotificationEvent(notificationId,
                eventType,
                getTimeHelper().getCurrentTimeInMills(),
                method,
                titleTextId);

        getQuinoaNotificationEventsManager(quinoaContext).saveNotificationEvent(event);
    }

    /**
     * Broadcasts the given intent to the application
     *
     * @param context Context
     * @param intent  Intent
     */
    protected void notifyClients(Context context, Intent intent) {
        QuinoaContext quinoaContext = getQuinoaContext(context);

        // Without package info the broadcast stays implicit, so any matching receiver can get it.
        PackageInfo packageInfo = quinoaContext.getPackageInfo();
        if (packageInfo != null) {
            intent.setPackage(packageInfo.packageName);
        }
        quinoaContext.sendBroadcast(intent);
    }
}
