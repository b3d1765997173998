/*
 * Gson-mapped Firebase connection settings holding project ID, API key, app ID and a topic list,
 * with validation that the three IDs are present.
 */
package com.talvato.android.quinoa.lib.configuration;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FCMSettings {
    @SerializedName("firebase_project_id")
    private final String firebaseProjectId;
    @SerializedName("firebase_api_key")
    private final String firebaseApiKey;
    @SerializedName("firebase_app_id")
    private final String firebaseAppId;
    @SerializedName("fcm_topics")
    private final List<String> fcmTopics;


    public FCMSettings() {
        // Gson uses an available no-arg constructor, so JSON without "fcm_topics" leaves an empty
        // list instead of null.
        this(null, null, null, new ArrayList<>());
    }

    public FCMSettings(String firebaseProjectId, String firebaseApiKey, String firebaseAppId, List<String> fcmTopics) {
        this.firebaseProjectId = firebaseProjectId;
        this.firebaseApiKey = firebaseApiKey;
        this.firebaseAppId = firebaseAppId;
        this.fcmTopics = fcmTopics;
    }

    public List<String> getFcmTopics() {
        return fcmTopics;
    }

    public String getFirebaseApiKey() {
        return firebaseApiKey;
    }

    public String getFirebaseAppId() {
        return firebaseAppId;
    }

    public String getFirebaseProjectId() {
        return firebaseProjectId;
    }

    /**
     * True only when all three strings are non-null and non-blank after trimming, so "  " fails.
     * The topic list is not checked, so an empty list still validates.
     */
    public boolean validate() {
        return firebaseProjectId != null && firebaseProjectId.trim().length() > 0
                && firebaseApiKey != null && firebaseApiKey.trim().length() > 0
                && firebaseAppId != null && firebaseAppId.trim().length() > 0;
    }

    @Override
    public String toString() {
        return "FCMSettings{" +
                "firebaseProjectId='" + firebaseProjectId + '\'' +
                ", firebaseApiKey='" + firebaseApiKey + '\'' +
                ", firebaseAppId='" + firebaseAppId + '\'' +
                ", fcmTopics=" + fcmTopics +
                '}';
    }
}
