/*
 * A central logger in which logInternal prefixes the message with a level marker and appends the
 * exception text. It then sends the line to Logcat, to a Rollbar client and, when asked, into a
 * static buffer shared by every caller. Levels run 0 verbose, 1 debug, 2 info, 3 warning, 4 error
 * and 5 wtf. Once the buffer holds more than 15 lines it is flushed into the debug_log preference,
 * and that stored log is kept to at most 1000 lines. The wrappers that go through
 * logWithPreference buffer only when the enable_debug preference is set, while log,
 * logWithException and logDebug never buffer.
 */
package app.database.schema;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import rollbar.client.RollbarClient;

public abstract class Logger2 {
    private static final String LOG_TAG = "Where's My Droid";
    /**
     * Holds lines waiting to be written to debug_log. It is null until the first buffered line and
     * is reset to empty after each flush.
     */
    private static String logBuffer;

    public static void log(Context context, int messageLevel, String tag, String message) {
        logInternal(context, messageLevel, tag, message, null, false);
    }

    public static void logWithException(Context context, int messageLevel, String tag, String message, Exception throwable) {
        logInternal(context, messageLevel, tag, message, throwable, false);
    }

    public static void logInternal(Context context, int messageLevel, String tag, String message, Exception throwable, boolean logDebugMessages) {
        String fullMessage;
        // Level 1 and any unknown level get no prefix. For example, level 4 with the message
        // failed becomes {E} failed.
        if (messageLevel == 0) {
            message = "{V} " + message;
        } else if (messageLevel == 2) {
            message = "{I} " + message;
        } else if (messageLevel == 3) {
            message = "{W} " + message;
        } else if (messageLevel == 4) {
            message = "{E} " + message;
        } else if (messageLevel == 5) {
            message = "{WTF} " + message;
        }
        if (throwable != null) {
            fullMessage = message + ": " + describeException(throwable);
        } else {
            fullMessage = message;
        }
        logToLogcat(messageLevel, tag, fullMessage);
        logToCrashReporter(context, messageLevel, tag, fullMessage, throwable);
        // Verbose lines are never buffered. The flush needs a context, so lines logged with a null
        // context pile up until a later call supplies one. With 15 lines buffered the count is 15
        // and nothing is written; the 16th line makes it 16 and triggers flushDebugLog.
        if (logDebugMessages && messageLevel != 0) {
            if (logBuffer == null) {
                logBuffer = "";
            }
            logBuffer = logBuffer + tag + ": " + fullMessage + "\n";
            if (StringUtils.countChar(logBuffer, '\n') > 15 && context != null) {
                flushDebugLog(context);
            }
        }
    }

    public static void writeLog(Context context, int messageLevel, String tag, String message, Exception throwable, boolean logDebugMessages) {
        logInternal(context, messageLevel, tag, message, throwable, logDebugMessages);
    }

    public static void logError(Context context, String tag, String message, Exception throwable) {
        logErrorException(context, tag, message, throwable);
    }

    public static void logMessage(Context context, String tag, String message) {
        logDebugWithContext(context, tag, message);
    }

    public static void logDebug(Context context, String tag, String message) {
        logInternal(context, 1, tag, message, null, false);
    }

    /**
     * Writes only when isDebugEnabled returns true, and it returns false, so nothing reaches
     * Logcat. Unknown levels would go out at debug level marked Bad type.
     */
    public static void logToLogcat(int messageLevel, String tag, String message) {
        if (isDebugEnabled()) {
            if (messageLevel == 0) {
                if (isDebugEnabled()) {
                    Log.v(LOG_TAG, tag + ": " + message);
                    return;
                }
                return;
            }
            if (messageLevel == 1) {
                Log.d(LOG_TAG, tag + ": " + message);
                return;
            }
            if (messageLevel == 2) {
                Log.i(LOG_TAG, tag + ": " + message);
                return;
            }
            if (messageLevel == 3) {
                Log.w(LOG_TAG, tag + ": " + message);
                return;
            } else if (messageLevel == 4) {
                Log.e(LOG_TAG, tag + ": " + message);
                return;
            } else if (messageLevel == 5) {
                Log.wtf(LOG_TAG, tag + ": " + message);
                return;
            } else {
                Log.d(LOG_TAG, "Bad type: " + tag + ": " + message);
                return;
            }
        }
    }

    /**
     * Does nothing when context is null. Otherwise the client is created on first use, even for
     * levels 0 to 2, which are not sent. Levels 3, 4 and 5 go out as warning, error and critical,
     * with the exception attached when there is one.
     */
    private static void logToCrashReporter(Context context, int messageLevel, String tag, String message, Exception throwable) {
        if (context != null) {
            RollbarClient rollbarClient;
            if (RollbarClient.isInitialized()) {
                rollbarClient = RollbarClient.getInstance();
            } else {
                rollbarClient = RollbarClient.initDefault(context);
            }
            if (messageLevel == 3) {
                if (throwable == null) {
                    rollbarClient.warning(tag + ": " + message);
                    return;
                }
                rollbarClient.warning(throwable, tag + ": " + message);
                return;
            }
            if (messageLevel == 4) {
                if (throwable == null) {
                    rollbarClient.error(tag + ": " + message);
                    return;
                }
                rollbarClient.error(throwable, tag + ": " + message);
                return;
            }
            if (messageLevel == 5) {
                if (throwable == null) {
                    rollbarClient.critical(tag + ": " + message);
                    return;
                }
                rollbarClient.critical(throwable, tag + ": " + message);
            }
        }
    }

    /**
     * commit() writes synchronously, so this call blocks until the preference is stored. If the
     * stored log plus the buffer hold 1003 newlines, the loop drops the three oldest lines.
     */
    public static void flushDebugLog(Context context) {
        SharedPreferences preferences = AppUtils.getPreferences(context);
        String debugLog = preferences.getString("debug_log", "");
        // Keep at most 1000 lines, dropping the oldest ones
        String log = debugLog + logBuffer;
        while (StringUtils.countChar(log, '\n') > 1000) {
            log = log.substring(log.indexOf("\n") + 1);
        }
        preferences.edit().putString("debug_log", log).commit();
        logBuffer = "";
    }

    public static void logDebugWithContext(Context context, String tag, String message) {
        logWithPreference(context, 1, tag, message, null);
    }

    public static void logDebugNoContext(String tag, String message) {
        logDebugWithContext(null, tag, message);
    }

    public static void logWarning(Context context, String tag, String message) {
        logWarningException(context, tag, message, null);
    }

    public static void logWarningException(Context context, String tag, String message, Exception throwable) {
        logWithPreference(context, 3, tag, message, throwable);
    }

    public static void logErrorException(Context context, String tag, String message, Exception throwable) {
        logWithPreference(context, 4, tag, message, throwable);
    }

    private static void logWithPreference(Context context, int messageLevel, String tag, String message, Exception throwable) {
        // With a null context the preference cannot be read and buffering is off, which is why
        // logDebugNoContext never buffers.
        logInternal(context, messageLevel, tag, message, throwable, (context != null ? AppUtils.getPreferences(context).getBoolean("enable_debug", false) : false));
    }

    /**
     * Prefers the exception message. When that is null it falls back to toString(), which for a
     * plain Throwable gives the class name.
     */
    public static String describeException(Exception throwable) {
        if (throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        return throwable.toString() != null ? throwable.toString() : "";
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
