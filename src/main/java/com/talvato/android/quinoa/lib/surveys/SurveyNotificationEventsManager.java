package com.talvato.android.quinoa.lib.surveys;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps notification events as one JSON array under a single preference key. Each change reads the
 * whole set, alters it and writes it back, so two concurrent writers can overwrite each other's
 * changes.
 */
public class SurveyNotificationEventsManager
{
    static final String NOTIFICATION_EVENTS_STORE = "QuinoaNotificationEvents";
    static final String NOTIFICATION_EVENTS_KEY = "notification_events";

    private SharedPreferences preferences;
    private TimeHelper timeHelper;

    public SurveyNotificationEventsManager(QuinoaContext quinoaContext, TimeHelper timeHelper)
    {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(NOTIFICATION_EVENTS_STORE);
        this.timeHelper = timeHelper;
    }

    /**
     * Deserialise notification events back to a HashSet of notification events
     * @return HashSet of notification events
     */
    private Set<SurveyNotificationEvent> loadSet()
    {
        // An absent key yields an empty set rather than null.
        String notificationEventsJson = preferences.getString(NOTIFICATION_EVENTS_KEY, "[]");

        return GlobalGson.INSTANCE.fromJson(
                notificationEventsJson,
                new TypeToken<HashSet<SurveyNotificationEvent>>(){}.getType()
        );
    }

    /**
     * Serialise a HashSet of notification events and persist them to shared preferences
     * @param notificationEvents notification events
     */
    private void saveSet(final Set<SurveyNotificationEvent> notificationEvents)
    {
        String notificationEventsJson = GlobalGson.INSTANCE.toJson(notificationEvents);

        // apply writes asynchronously; a load right after sees the in-memory value of this
        // instance.
        preferences.edit().putString(NOTIFICATION_EVENTS_KEY, notificationEventsJson).apply();
    }

    /**
     * Removes a notification from storage
     * @param notificationEvent a notification event
     */
    public void removeNotificationEvent(SurveyNotificationEvent notificationEvent)
    {
        Set<SurveyNotificationEvent> notificationEventsSet = loadSet();
        // Removal relies on equals, so every field including the timestamp must match the stored
        // event.
        notificationEventsSet.remove(notificationEvent);

        saveSet(notificationEventsSet);
    }

    public void removeNotificationEvents(Set<SurveyNotificationEvent> notificationEvents)
    {
        Set<SurveyNotificationEvent> notificationEventsSet = loadSet();

        for(SurveyNotificationEvent notificationEvent : notificationEvents)
        {
            notificationEventsSet.remove(notificationEvent);
        }

        saveSet(notificationEventsSet);
    }

    /**
     * Adds a notification event to set and persists them back to storage
     * @param notificationEvent a notification event
     */
    public void saveNotificationEvent(SurveyNotificationEvent notificationEvent)
    {
        Set<SurveyNotificationEvent> notificationEventsSet = loadSet();

        // Adding an event equal to a stored one leaves the set unchanged.
        notificationEventsSet.add(notificationEvent);

        saveSet(notificationEventsSet);
    }

    /**
     * Stores a notification removal event with the current time
     * @param notificationId notification id
     */
    public void saveNotificationRemovedEvent(String notificationId)
    {
        // Removal events carry no redirect handler.
        saveNotificationEvent(
                new SurveyNotificationEvent(
                        notificationId,
                        SurveyNotificationEventType.REMOVED.getActionId(),
                        this.timeHelper.getCurrentTimeInMills(),
                        null
                )
        );
    }

    /**
     * Returns all notification events
     * @return all stored notification events
     */
    public Set<SurveyNotificationEvent> getAllNotificationEvents()
    {
        return loadSet();
    }
}
