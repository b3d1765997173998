/*
 * Holds the settings for the foreground-service notification: whether it is enabled, whether
 * tapping opens the app, title, message, notification id, icon, persistence and two optional
 * activity class names. Constructors fill the core fields, while the launch activity name and icon
 * can be set afterwards through the pass methods. Derived queries combine fields: an id counts as
 * specified only when it differs from the sentinel, and persistence also requires a specified id.
 */
package com.talvato.android.quinoa.lib.visit.foregroundservice;

public class ForegroundServiceConfig {
    /**
     * The constructors without an id argument store this value, so isNotificationIdSpecified
     * returns false for objects built with them.
     */
    public static final int DEFAULT_NOTIFICATION_ID = -1;
    /**
     * Boxed so an object made with the no-argument constructor can hold null here and in
     * clickOpensApp; equals and hashCode handle those nulls.
     */
    private Boolean enabled;
    private Boolean clickOpensApp;
    private String title;
    private String message;
    /**
     * Left at 0, not the sentinel, by the no-argument constructor, so isNotificationIdSpecified
     * reports true for such an object.
     */
    private int notificationId;
    private String customMoreInfoActivityName;
    /**
     * No constructor sets this; it stays null until passCustomLaunchActivityName is called.
     */
    private String customLaunchActivityName;
    private int notificationIconId;
    private boolean notificationPersistent;

    public ForegroundServiceConfig() {
    }

    /**
     * Leaves the icon at 0 and persistence false; an icon of 0 makes buildNotification fall back
     * to the app icon or a bundled one.
     */
    public ForegroundServiceConfig(final boolean _enabled, final boolean _clickOpensApp,
                            final String _title, final String _message) {
        enabled = _enabled;
        clickOpensApp = _clickOpensApp;
        title = _title;
        message = _message;
        notificationId = DEFAULT_NOTIFICATION_ID;
        customMoreInfoActivityName = null;
    }

    public ForegroundServiceConfig(final boolean _enabled, final boolean _clickOpensApp,
                            final String _title, final String _message, final int _notificationId) {
        enabled = _enabled;
        clickOpensApp = _clickOpensApp;
        title = _title;
        message = _message;
        notificationId = _notificationId;
        customMoreInfoActivityName = null;
    }

    public ForegroundServiceConfig(final boolean _enabled, final boolean _clickOpensApp,
                            final String _title, final String _message, final String _customMoreInfoActivityName) {
        enabled = _enabled;
        clickOpensApp = _clickOpensApp;
        title = _title;
        message = _message;
        notificationId = DEFAULT_NOTIFICATION_ID;
        customMoreInfoActivityName = _customMoreInfoActivityName;
    }

    public ForegroundServiceConfig(final boolean _enabled, final boolean _clickOpensApp, final String _title,
                            final String _message, final int _notificationId,
                            final String _customMoreInfoActivityName, final int _notificationIconId) {
        enabled = _enabled;
        clickOpensApp = _clickOpensApp;
        title = _title;
        message = _message;
        notificationId = _notificationId;
        customMoreInfoActivityName = _customMoreInfoActivityName;
        notificationIconId = _notificationIconId;
    }

    /**
     * Only this constructor sets notificationPersistent; the flag has effect only through
     * isNotificationPersistent.
     */
    public ForegroundServiceConfig(final boolean _enabled, final boolean _clickOpensApp, final String _title,
                            final String _message, final int _notificationId,
                            final String _customMoreInfoActivityName, final int _notificationIconId,
                            final boolean _notificationPersistent) {
        enabled = _enabled;
        clickOpensApp = _clickOpensApp;
        title = _title;
        message = _message;
        notificationId = _notificationId;
        customMoreInfoActivityName = _customMoreInfoActivityName;
        notificationIconId = _notificationIconId;
        notificationPersistent = _notificationPersistent;
    }

    public String getCustomLaunchActivityName() {
        return customLaunchActivityName;
    }

    public String getCustomMoreInfoActivityName() {
        return customMoreInfoActivityName;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public int getNotificationIconId() {
        return notificationIconId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Example: the four-argument constructor stores -1, so this returns false; an id of 5 returns
     * true.
     */
    public boolean isNotificationIdSpecified() {
        return DEFAULT_NOTIFICATION_ID != notificationId;
    }

    /**
     * Persistence is ignored without a specified id: an id of -1 with the flag true still yields
     * false.
     */
    public boolean isNotificationPersistent() {
        return isNotificationIdSpecified() && notificationPersistent;
    }

    /**
     * Null-safe unboxing: a null clickOpensApp, as left by the no-argument constructor, reads as
     * false instead of throwing.
     */
    public Boolean openAppOnClick() {
        return clickOpensApp != null && clickOpensApp;
    }

    /**
     * Sole way to set the launch activity name, which the notification code loads by class name.
     */
    public void passCustomLaunchActivityName(String activityname) {
        customLaunchActivityName = activityname;
    }

    public void passNotificationIconId(final int iconId) {
        notificationIconId = iconId;
    }

    @Override
    public String toString() {
        return "ForegroundServiceConfig{" +
                "enabled=" + enabled +
                ", clickOpensApp='" + clickOpensApp + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", notificationId=" + notificationId + "'" +
                ", notificationIconId=" + notificationIconId + "'" +
                ", customMoreInfoActivityName=" + customMoreInfoActivityName +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // Compares the id and all string and boxed fields null-safely, and requires the exact same
        // runtime class.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForegroundServiceConfig that = (ForegroundServiceConfig) o;

        if (notificationId != that.notificationId) return false;
        if (customMoreInfoActivityName != null ? !customMoreInfoActivityName.equals(that.customMoreInfoActivityName) : that.customMoreInfoActivityName != null)
            return false;
        if (customLaunchActivityName != null ? !customLaunchActivityName.equals(that.customLaunchActivityName) : that.customLaunchActivityName != null)
            return false;
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
        if (clickOpensApp != null ? !clickOpensApp.equals(that.clickOpensApp) : that.clickOpensApp != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in which each null field contributes 0.
        int result = enabled != null ? enabled.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (clickOpensApp != null ? clickOpensApp.hashCode() : 0);
        result = 31 * result + notificationId;
        result = 31 * result + (customMoreInfoActivityName != null ? customMoreInfoActivityName.hashCode() : 0);
        result = 31 * result + notificationIconId;
        result = 31 * result + (customLaunchActivityName != null ? customLaunchActivityName.hashCode() : 0);
        return result;
    }
}
