/*
 * Default values for settings, kept as boxed Long, Boolean and String constants. Being boxed or
 * null rather than primitive or String literals, none of them is a compile-time constant. Readers
 * therefore fetch them at run time, and an edit here reaches those readers without recompiling
 * them. Every Boolean field set to true holds the same Boolean.TRUE object through autoboxing. The
 * three text defaults are null, so their readers get null.
 */
package app.database.schema;

/**
 * The numbered flags run in string order of their names (10, 11, ..., 40, 6, ..., 9), not numeric
 * order, so look a flag up by its number.
 */
public abstract class FlagDefaults {
    public static final Long defaultCount = 0L;
    public static final Boolean firstTimeMessageDefault = true;
    public static final Boolean defaultFlag10 = true;
    public static final Boolean defaultFlag11 = true;
    public static final Boolean defaultFlag12 = false;
    public static final Boolean defaultFlag13 = false;
    public static final Boolean defaultFlag14 = true;
    public static final Boolean defaultFlag15 = true;
    public static final Boolean defaultFlag16 = true;
    public static final Boolean defaultFlag17 = true;
    public static final Boolean defaultFlag18 = true;
    public static final Boolean defaultFlag19 = false;
    public static final Boolean defaultFlag20 = false;
    public static final Boolean defaultFlag21 = true;
    public static final Boolean defaultFlag22 = false;
    public static final Boolean defaultFlag23 = false;
    public static final Boolean defaultFlag24 = true;
    public static final Boolean defaultFlag25 = false;
    public static final Boolean defaultFlag26 = true;
    public static final Boolean defaultFlag27 = false;
    public static final Boolean defaultFlag28 = false;
    public static final Boolean defaultFlag29 = false;
    public static final Boolean updateNotificationDefault = true;
    public static final Boolean defaultFlag30 = false;
    public static final Boolean defaultFlag31 = false;
    public static final Boolean defaultFlag32 = false;
    public static final Boolean defaultFlag33 = false;
    public static final Boolean defaultFlag34 = true;
    public static final Boolean defaultFlag35 = false;
    public static final Boolean defaultFlag36 = false;
    public static final Boolean defaultFlag37 = false;
    public static final Boolean allowDebugDefault = false;
    /**
     * MessageSystem.handleResponse passes its own literal true as the enable_message_system
     * default instead of reading this field, so editing this value does not change that read.
     */
    public static final Boolean messageSystemDefault = true;
    public static final Boolean defaultFlag40 = false;
    public static final Boolean stealthModeDefault = false;
    public static final Boolean defaultFlag6 = true;
    public static final Boolean defaultFlag7 = false;
    public static final Boolean defaultFlag8 = false;
    public static final Boolean defaultFlag9 = false;
    public static final String defaultText1 = null;
    public static final String defaultText2 = null;
    public static final String defaultText3 = null;

    /**
     * Named defaults read by the screens and services. "enable_debug" has one default,
     * ENABLE_DEBUG, under each of the names its readers use.
     */
    public static final Boolean ENABLE_DEBUG = false;
    /**
     * Logger2.logWithPreference passes a literal false as the enable_debug default rather than any
     * of these fields, so that literal and ENABLE_DEBUG must be kept equal by hand.
     */
    public static final Boolean enableDebug = ENABLE_DEBUG;
    public static final Boolean debugDefault = ENABLE_DEBUG;
    public static final Boolean debugEnabledDefault = ENABLE_DEBUG;
    public static final Boolean DEFAULT_ENABLE_DEBUG = ENABLE_DEBUG;
    public static final Boolean defaultDebugEnabled = ENABLE_DEBUG;
    public static final Boolean ENABLE_CAM = false;
    /**
     * Each alias holds the same object as the field it copies, so editing ENABLE_CAM or
     * CAM_ENABLED_COMMANDER also changes defaultCameraEnabled or defaultCameraCommanderEnabled.
     * defaultCameraSaveEnabled has its own value.
     */
    public static final Boolean defaultCameraEnabled = ENABLE_CAM;
    public static final Boolean CAM_ENABLED_COMMANDER = false;
    public static final Boolean defaultCameraCommanderEnabled = CAM_ENABLED_COMMANDER;
    public static final Boolean defaultCameraSaveEnabled = false;
    public static final Boolean PASSIVE_ENABLE = false;
    public static final Boolean AUTO_LOCK_ENABLED = false;
    public static final Boolean REMOTE_WIPE_DEVICE = false;
    public static final Boolean REMOTE_WIPE_CARD = false;
    public static final Boolean REMOTE_WIPE_ENABLED_COMMANDER = false;
    public static final Boolean DEFAULT_REMOTE_WIPE_STAGE_ONE = false;
    public static final Boolean DEFAULT_REMOTE_WIPE_STAGE_TWO = false;
    public static final Boolean lowBatteryAlertDefault = false;
    public static final Boolean enablePasscode = false;
    public static final Boolean SIM_CARD_SIM_ENABLED = false;
    public static final Boolean notificationCheckDefault = true;
}
