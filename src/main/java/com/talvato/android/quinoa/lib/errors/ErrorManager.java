package com.talvato.android.quinoa.lib.errors;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;
import com.talvato.android.quinoa.lib.helpers.gson.GlobalGson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Captures errors applied to it and allows them to be uploaded later
 */
public class ErrorManager {

	static final String ERROR_STORE = "sense360_errors";

	/**
	 * Caps both the number of stored errors and the number of backtrace lines kept per error.
	 */
	static final int MAX_ERRORS = 5;
	static final String ERROR_KEY = "errors";
	static final String SDK_VERSION_CODE_KEY = "sdk_version_code";

	private static final int NUMBER_OF_DAYS_TO_CLEAR_OLD_ERRORS = 30;

	public static final String DATE_FORMAT_QUINOA_SERVICE_COMPAT = "yyyy-MM-dd HH:mm:ss ZZ";
	public static final String UTC_TZ_ID = "UTC";

	/**
	 * Errors are stored as a JSON array that is read back as an ArrayDeque, which keeps them in
	 * FIFO order.
	 */
	private static final Type ERROR_EVENT_TYPE = new TypeToken<ArrayDeque<ErrorEvent>>() {
	}.getType();
	/**
	 * This lock is static, so it serialises all instances within one process. It does not
	 * coordinate across processes.
	 */
	private static final Object LOCK = new Object();
	private final SharedPreferences reader;
	private final String appId;
	private final String appVersion;
	private final QuinoaContext quinoaContext;
	private final SimpleDateFormat dateFormat;

	public ErrorManager(QuinoaContext quinoaContext) {
		this.quinoaContext = quinoaContext;
		reader = quinoaContext.getMultiProcessSharedPreferences(ERROR_STORE);
		appId = quinoaContext.getAppId();
		appVersion = quinoaContext.getAppVersion();
		// SimpleDateFormat is not thread-safe, and format/parse calls outside LOCK share this
		// instance.
		dateFormat = new SimpleDateFormat(DATE_FORMAT_QUINOA_SERVICE_COMPAT);
		dateFormat.setTimeZone(TimeZone.getTimeZone(UTC_TZ_ID));
	}

	/**
	 * Convert the error to the desired format
	 *
	 * @param error Error captured
	 */
	private BacktraceLineField[] convertBacktrace(StackTraceElement[] error) {
		int firstSense360IndexOfError = findFirstSense360Index(error);

		// Starts one frame before the first "com.talvato" frame, so the calling frame is kept.
		// With no such frame, or a match at index 0, it starts at 0.
		if (firstSense360IndexOfError > 0) {
			firstSense360IndexOfError -= 1;
		}

		List<BacktraceLineField> backtraceLineFields = new ArrayList<BacktraceLineField>(10);
		// Takes at most MAX_ERRORS frames. For example, a match at index 7 in a 9-frame trace
		// yields frames 6, 7 and 8.
		for (int i = 0; firstSense360IndexOfError < error.length && i < MAX_ERRORS; i++, firstSense360IndexOfError++) {
			StackTraceElement element = error[firstSense360IndexOfError];
			BacktraceLineField backtraceLineField = new BacktraceLineField(element.getFileName(),
					Integer.toString(element.getLineNumber()),
					element.getMethodName());
			backtraceLineFields.add(backtraceLineField);
		}

		BacktraceLineField[] backtraceLines = new BacktraceLineField[backtraceLineFields.size()];
		backtraceLines = backtraceLineFields.toArray(backtraceLines);
		return backtraceLines;
	}

	private ErrorEvent convertToErrorEvent(Throwable error, ErrorType type, String sdkVersion, String appVersion, String appId) {
		BacktraceLineField[] backtraceLines = convertBacktrace(error.getStackTrace());
		// A null exception message becomes the literal text "null" after the prefix.
		String errorMessage = type.getPrefix() + error.getMessage();
		return new ErrorEvent(backtraceLines,
				error.getClass().getSimpleName(),
				errorMessage,
				type.getTag(),
				sdkVersion,
				appVersion,
				appId,
				getFormattedDate(quinoaContext.getCurrentDate()));
	}

	private int findFirstSense360Index(StackTraceElement[] error) {
		int firstSense360Index = 0;
		for (int i = 0; i < error.length; i++) {
			if (error[i].getClassName().startsWith("com.talvato")) {
				firstSense360Index = i;
				break;
			}
		}
		return firstSense360Index;
	}

	private void storeSdkVersionCode(int latestSdkVersionCode) {
		SharedPreferences.Editor writer = reader.edit();
		writer.putInt(SDK_VERSION_CODE_KEY, latestSdkVersionCode);
		writer.commit();
	}

	/**
	 * Removes all errors older than the preset days.
	 * If there are no errors that need clearing, this method will not re-save the errors into shared preferences
	 */
	protected void clearOldErrorsByDate() {
		Queue<ErrorEvent> existingErrors = getExistingErrors();
		Queue<ErrorEvent> nonExpiredErrors = new ArrayDeque<ErrorEvent>();
		final long currentDateInMillis =  quinoaContext.getCurrentDate().getTime();
		for (ErrorEvent errorEvent : existingErrors) {
			// Keeps an error for 30 days after it occurred. Dates that cannot be parsed become
			// epoch 0, so those errors are always dropped.
			final long retentionUntil = parseFormattedDate(errorEvent.getOccuredAt()).getTime() + TimeUnit.DAYS.toMillis(NUMBER_OF_DAYS_TO_CLEAR_OLD_ERRORS);
			if (currentDateInMillis < retentionUntil) {
				nonExpiredErrors.add(errorEvent);
			}
		}
		// Writes back only when at least one error was dropped.
		if (existingErrors.size() != nonExpiredErrors.size()) {
			storeErrors(nonExpiredErrors);
		}
	}

	/**
	 * Removes all errors stored if the stored version code differs from the current one
	 */
	protected void clearOldErrorsBySdk() {
		// The app version code is what gets stored under the SDK version key. A first run reads 0,
		// so any non-zero code wipes the errors once.
		int latestSdkVersionCode = quinoaContext.getAppVersionCode();
		int currentSdkVersionCode = getStoredSdkVersionCode();
		if (currentSdkVersionCode != latestSdkVersionCode) {
			// The new code is saved before clearing, so the wipe happens only once per change.
			storeSdkVersionCode(latestSdkVersionCode);
			clearErrors();
		}
	}

	/**
	 * Returns all stored errors and removes them from storage
	 *
	 * @return the stored errors
	 */
	public ErrorEvent[] getErrorsAndClear() {

		synchronized (LOCK) {
			clearOldErrorsBySdk();
			clearOldErrorsByDate();
			Collection<ErrorEvent> errorEventQueue = getExistingErrors();
			// Reading and clearing both happen under LOCK, so a concurrent recordError cannot land
			// between them and be lost.
			clearErrors();

			ErrorEvent[] errorEvents = new ErrorEvent[errorEventQueue.size()];
			return errorEventQueue.toArray(errorEvents);
		}
	}

	/**
	 * Get existing errors from app preferences, if there is nothing stored, returns an empty Queue
	 *
	 * @return Queue containing ErrorEvent objects
	 */
	protected Queue<ErrorEvent> getExistingErrors() {
		String json = reader.getString(ERROR_KEY, "");
		if (!TextUtils.isEmpty(json)) {
			return GlobalGson.INSTANCE.fromJson(json, ERROR_EVENT_TYPE);
		} else {
			// Uses a pre-sized empty deque when nothing is stored, so callers never get null.
			return new ArrayDeque<ErrorEvent>(MAX_ERRORS);
		}
	}

	protected Date parseFormattedDate(String formattedDate) {
		try {
			return dateFormat.parse(formattedDate);
		} catch (Exception e) {
			return new Date(0);
		}
	}

	/**
	 * Stores the error, keeping only the most recent ones
	 *
	 * @param error The actual exception which occured
	 * @return the generated error
	 */
	public ErrorEvent recordError(final Throwable error, ErrorType type) {

		synchronized (LOCK) {
			clearOldErrorsBySdk();
			clearOldErrorsByDate();
			Queue<ErrorEvent> errors = getExistingErrors();
			ErrorEvent event = convertToErrorEvent(error,
					type,
					"5.3.6",
					appVersion,
					appId);
			errors.add(event);

			// Evicts the oldest error, keeping the newest five.
			if (errors.size() > MAX_ERRORS) {
				errors.remove();
			}
			storeErrors(errors);
			return event;
		}
	}

	protected void storeErrors(Queue<ErrorEvent> errors) {
		SharedPreferences.Editor writer = reader.edit();
		String errorsJson = GlobalGson.INSTANCE.toJson(errors);
		writer.putString(ERROR_KEY, errorsJson);
		writer.commit();
	}

	private void clearErrors() {
		SharedPreferences.Editor writer = reader.edit();
		writer.remove(ERROR_KEY);
		writer.commit();
	}

	private int getStoredSdkVersionCode() {
		return reader.getInt(SDK_VERSION_CODE_KEY, 0);
	}

	protected String getFormattedDate(Date currentDate) {
		return dateFormat.format(currentDate);
	}
}
