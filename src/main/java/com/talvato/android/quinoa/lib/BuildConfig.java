package com.talvato.android.quinoa.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String HONEYBADGER_KEY = "YOUR_HONEYBADGER_KEY";
  public static final String LIBRARY_PACKAGE_NAME = "com.talvato.android.quinoa.lib";
  public static final String VERSION_NAME = "5.3.6";
  public static final int VERSION_CODE = 536;

  public static final int MIN_SUPPORTED_ANDROID_VERSION = 21;

  public static final long DEFAULT_FOREGROUND_SERVICE_RUNTIME_THRESHOLD_SECS = 10800;
  public static final long DEFAULT_CONFIG_UPDATE_INTERVAL_SECS = 43200;
  public static final long DEFAULT_ERROR_UPLOAD_INTERVAL_SECS = 86400;
  public static final long DEFAULT_EVENT_UPLOAD_INTERVAL_SECS = 7200;
  public static final long DEFAULT_USER_ID_GUARD_INTERVAL_SECS = 43200;
  public static final long DEFAULT_HEARTBEAT_INTERVAL_SECS = 3600;
  public static final long DEFAULT_NOTIFICATION_AVAILABILITY_INTERVAL_SECS = 10800;
  public static final long DEFAULT_NOTIFICATION_EVENTS_UPLOAD_INTERVAL_SECS = 172800;
  public static final long DEFAULT_VISIT_ANNOTATION_INTERVAL_SECS = 1800;
  public static final long DEFAULT_PERSONALIZED_PLACES_IDENTIFY_INTERVAL_SECS = 86400;
  public static final long DEVICE_CHARGING_CHECKER_INTERVAL_SECS = 3600;

  public static final int GCM_TASK_FIRST_FIRE_MIN_SECS = 5;
}
