package com.talvato.android.quinoa.lib.surveys;

import android.app.Notification;

/**
 * How a survey notification alerts the user, by the config's NOTIFICATION alertTypeStr: "silent",
 * "sound", "vibrate" or "all"; anything else alerts with the system defaults.
 */
public enum SurveyNotificationAlertType {
    /**
     * SILENT sets no defaults, so the notification neither sounds nor vibrates.
     */
    SILENT(0),
    SOUND(Notification.DEFAULT_SOUND),
    VIBRATE(Notification.DEFAULT_VIBRATE),
    ALL(Notification.DEFAULT_ALL);

    private final int defaults;

    SurveyNotificationAlertType(int defaults) {
        this.defaults = defaults;
    }

    public int getDefaults() {
        return defaults;
    }

    /**
     * Matches constant names ignoring case. Null or an unknown name falls back to ALL.
     */
    public static SurveyNotificationAlertType fromName(String name) {
        for (SurveyNotificationAlertType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return ALL;
    }
}
