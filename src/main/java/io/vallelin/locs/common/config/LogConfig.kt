/*
 * Holds logging and crash-report settings that Gson reads from and writes to JSON. Each property
 * is bound to its JSON key through a private constant in the companion object. Every constructor
 * parameter has a default, so Kotlin emits a no-argument constructor on the JVM; this lets Gson
 * leave keys absent from the JSON at these defaults.
 */
package io.vallelin.locs.common.config

import com.google.gson.annotations.SerializedName

/**
 * All properties except cleanupMaxAgeDays are var, so callers can change a parsed instance in
 * place.
 */
data class LogConfig(

  @SerializedName(BATCH_MIN)
  var batchMin: Int = 10,

  @SerializedName(XLOG_QUERY_LIMIT_SERIALIZED_NAME)
  var xlogQueryLimit: Int = 10,

  @SerializedName(CRASH_PACKAGES)
  var crashPackages: String = "io.vallelin",

  @SerializedName(LOG_LEVEL)
  var logLevel: Int = 6,

  @SerializedName(LOGCAT_ENABLED)
  var logcatEnabled: Boolean = false,

  @SerializedName(REMOTE_LOG_ENABLED)
  var remoteLogEnabled: Boolean = false,

  @SerializedName(SET_RX_JAVA_ERROR_HANDLER)
  var setRxJavaErrorHandler: Boolean = false,

  @SerializedName(RETRY_ENABLED)
  var retryEnabled: Boolean = true,

  @SerializedName(SAVE_CAUGHT_MIN_PRIORITY)
  var saveCaughtMinPriority: Int = 7,

  @SerializedName(SEND_CAUGHT_MIN_PRIORITY)
  var sendCaughtMinPriority: Int = 7,

  @SerializedName(SAVE_CAUGHT)
  var saveCaught: Boolean = false,

  @SerializedName(SAVE_UNCAUGHT)
  var saveUncaught: Boolean = false,

  @SerializedName(SEND_CAUGHT)
  var sendCaught: Boolean = false,

  @SerializedName(CLEANUP_MAX_AGE_DAYS)
  val cleanupMaxAgeDays: Int = 7,

  @SerializedName(SEND_WITH_BATCH_SIZE)
  var sendWithBatchSize: Boolean = false,

  // Comma-separated list of packages and methods whose errors are suppressed
  @SerializedName(SUPPRESSED_PACKAGES)
  var suppressedPackages: String = ALL_SUPPRESSED_PACKAGES
) {
  /**
   * The key strings live here so that each JSON name is written only once.
   */
  companion object {

    /**
     * These values are the JSON names themselves, so changing any of them changes the serialized
     * format and stops older stored JSON from matching.
     */
    private const val BATCH_MIN = "batchMin"
    private const val XLOG_QUERY_LIMIT_SERIALIZED_NAME = "xlogQueryLimit"
    private const val CRASH_PACKAGES = "crashPackages"
    private const val LOG_LEVEL = "logLevel"
    private const val LOGCAT_ENABLED = "logcatEnabled"
    private const val REMOTE_LOG_ENABLED = "remoteLogEnabled"
    private const val SET_RX_JAVA_ERROR_HANDLER = "setRxJavaErrorHandler"
    private const val RETRY_ENABLED = "retryEnabled"
    private const val SAVE_CAUGHT_MIN_PRIORITY = "saveCaughtMinPriority"
    private const val SEND_CAUGHT_MIN_PRIORITY = "sendCaughtMinPriority"
    private const val CLEANUP_MAX_AGE_DAYS = "cleanupMaxAgeDays"
    private const val SAVE_CAUGHT = "saveCaught"
    private const val SAVE_UNCAUGHT = "saveUncaught"
    private const val SEND_CAUGHT = "sendCaught"
    private const val SEND_WITH_BATCH_SIZE = "sendWithBatchSize"

    private const val SUPPRESSED_PACKAGES = "suppressedPackages"
    /**
     * This is public because it is also the default for suppressedPackages. Entries are joined by
     * commas with no spaces, and the escaped dollar sign is a literal $ in the nested class name.
     */
    const val ALL_SUPPRESSED_PACKAGES = "androidx.work.impl.background.systemjob.SystemJobScheduler.schedule," +
      "com.android.server.job.JobSchedulerService.scheduleAsPackage," +
      "io.reactivex.internal.operators.observable.ObservableCreate\$CreateEmitter," +
      "io.vallelin.wireless.utils.RxUtilsKt.tryCatchOnError"
  }
}
