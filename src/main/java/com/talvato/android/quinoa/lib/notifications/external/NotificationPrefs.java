/*
 * Holds one notification channel id, read from or written to JSON under the key channel_id through
 * Gson, and compares instances by that id alone, so equality and hashing treat a null id
 * consistently.
 */
package com.talvato.android.quinoa.lib.notifications.external;

import com.google.gson.annotations.SerializedName;

public class NotificationPrefs {
    private static final String STRING_DEFAULT = "invalid";
    /**
     * A marker instance built with the id "invalid"; because equality uses only the id, any
     * instance carrying that same id equals this one.
     */
    public static final NotificationPrefs INVALID_NOTIFICATION_PREFS = new NotificationPrefs(STRING_DEFAULT);


    @SerializedName(value = "channel_id")
    private String channelId;

    public NotificationPrefs() {

    }

    public NotificationPrefs(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NotificationPrefs)) {
            return false;
        }

        NotificationPrefs preferences = (NotificationPrefs) o;

        return channelId != null ? channelId.equals(preferences.channelId) :
                preferences.channelId == null;

    }

    @Override
    public int hashCode() {
        return channelId != null ? channelId.hashCode() : 0;
    }



    @Override
    public String toString() {
        return "NotificationPrefs{" +
                "channelId='" + channelId + '\'' +
                '}';
    }
}
