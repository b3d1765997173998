/*
 * Records one user action on a notification: its id, an action code, a timestamp, and an optional
 * redirect handler and title text id. It is stored as JSON by SurveyNotificationEventsManager and
 * passed between Android components as a Parcelable. That manager keeps events in a HashSet, so
 * equals and hashCode decide which stored event a removal matches.
 */
package com.talvato.android.quinoa.lib.surveys;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * POJO for notification events.
 */
public class SurveyNotificationEvent implements Parcelable
{
    @SerializedName("notification_id")
    private String notificationId;

    @SerializedName("action_id")
    private int actionId;

    @SerializedName("timestamp")
    private long eventTimestamp;

    @SerializedName("redirect_handler")
    private String redirectHandler;

    @SerializedName("title_text_id")
    private String titleTextId;

    /**
     * Leaves titleTextId null.
     */
    public SurveyNotificationEvent(String notificationId, int eventType, long eventTimestamp, String redirectHandler)
    {
        this(notificationId, eventType, eventTimestamp, redirectHandler, null);
    }

    /**
     * The eventType argument is stored as actionId, which is the field serialized as "action_id".
     */
    public SurveyNotificationEvent(String notificationId, int eventType, long eventTimestamp, String redirectHandler, String titleTextId)
    {
        this.notificationId = notificationId;
        this.actionId = eventType;
        this.eventTimestamp = eventTimestamp;
        this.redirectHandler = redirectHandler;
        this.titleTextId = titleTextId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other scrambles the values.
     */
    protected SurveyNotificationEvent(Parcel in)
    {
        this.notificationId = in.readString();
        this.actionId = in.readInt();
        this.eventTimestamp = in.readLong();
        this.redirectHandler = in.readString();
        this.titleTextId = in.readString();
    }

    public int getActionId()
    {
        return this.actionId;
    }

    public long getEventTimestamp()
    {
        return this.eventTimestamp;
    }

    public String getNotificationId()
    {
        return this.notificationId;
    }

    public String getRedirectHandler()
    {
        return this.redirectHandler;
    }

    /**
     * Joins id, action and timestamp with underscores: id "n1", action 2 and time 1500 give
     * "n1_2_1500". The redirect handler and title text id are left out, so events that differ only
     * there share a tag.
     */
    public String getTag()
    {
        return notificationId + "_" + actionId + "_" + eventTimestamp;
    }

    public String getTitleTextId()
    {
        return titleTextId;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getNotificationId());
        dest.writeInt(getActionId());
        dest.writeLong(getEventTimestamp());
        dest.writeString(getRedirectHandler());
        dest.writeString(getTitleTextId());
    }

    /**
     * Android uses this to rebuild events from a Parcel through the protected constructor.
     */
    public static final Creator<SurveyNotificationEvent> CREATOR = new Creator<SurveyNotificationEvent>()
    {

        @Override
        public SurveyNotificationEvent createFromParcel(Parcel source)
        {
            return new SurveyNotificationEvent(source);
        }

        @Override
        public SurveyNotificationEvent[] newArray(int size)
        {
            return new SurveyNotificationEvent[size];
        }
    };

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }

        // The getClass comparison means a subclass instance never equals a plain
        // SurveyNotificationEvent.
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }

        SurveyNotificationEvent event = (SurveyNotificationEvent) o;
        return this.actionId == event.actionId &&
                this.eventTimestamp == event.eventTimestamp &&
                Objects.equals(this.notificationId, event.notificationId) &&
                Objects.equals(this.redirectHandler, event.redirectHandler) &&
                Objects.equals(this.titleTextId, event.titleTextId);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same five fields that equals compares, keeping HashSet lookups and removals
        // consistent.
        return Objects.hash(this.notificationId, this.actionId, this.eventTimestamp, this.redirectHandler, this.titleTextId);
    }

    @Override
    public String toString()
    {
        return "SurveyNotificationEvent{" +
                "notificationId='" + this.notificationId + '\'' +
                ", actionId=" + this.actionId +
                ", eventTimestamp=" + this.eventTimestamp +
                ", redirectHandler='" + this.redirectHandler + '\'' +
                ", titleTextId='" + this.titleTextId + '\'' +
                '}';
    }
}
