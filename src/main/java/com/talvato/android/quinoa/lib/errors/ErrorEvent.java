/*
 * Record of one error ready for upload: a backtrace, the error class, a message, a timestamp
 * string and a tag list. The constructor builds the tags from version, app id, an optional extra
 * tag, and whether the class name belongs to the library package. writeDetails streams the same
 * fields as JSON members, and equality and hashing cover all five.
 */
package com.talvato.android.quinoa.lib.errors;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.errors.upload.fields.BacktraceLineField;
import com.talvato.android.quinoa.lib.events.IWriteEventDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Detail of a processed error that can be uploaded
 */
public class ErrorEvent implements IWriteEventDetails {
	private static final Tracer TRACER = new Tracer(ErrorEvent.class.getSimpleName());

	@SerializedName("backtrace")
	private final BacktraceLineField[] backtrace;

	@SerializedName("class")
	private final String errorClass;

	@SerializedName("message")
	private final String errorMessage;

	/**
	 * The key "occuredat" is also written by writeDetails, so both places must stay in step.
	 */
	@SerializedName("occuredat")
	private final String occuredAt;

	@SerializedName("tags")
	private final String[] tags;

	/**
	 * sdkVersion, appVersion and appId are not kept as fields; they survive only inside the tag
	 * list.
	 */
	public ErrorEvent(BacktraceLineField[] backtraceLines, String errorClass, String errorMessage, final String tag, String sdkVersion, String appVersion, String appId, String occuredAt) {
		this.backtrace = backtraceLines;
		this.errorClass = errorClass;
		this.errorMessage = errorMessage;
		this.occuredAt = occuredAt;

		// Example: sdk "5.3.6", app "2.1", appId "x", tag "crash" and a library class give
		// ["sdkv:5.3.6", "appv:2.1", "x", "crash", "library"].
		List<String> tags = new ArrayList<String>();
		tags.add("sdkv:" + sdkVersion);
		tags.add("appv:" + appVersion);
		// The app id is added with no prefix, even when it is null.
		tags.add(appId);

		// A null or empty tag is skipped, leaving four tags instead of five.
		if (!TextUtils.isEmpty(tag)) {
			tags.add(tag);
		}

		// errorClass must be non-null, since startsWith is called on it; only a name beginning
		// with the library package is tagged "library".
		boolean isLibraryError = errorClass.startsWith("com.talvato.android.quinoa.lib");

		if (isLibraryError) {
			tags.add("library");
		} else {
			tags.add("partner");
		}
		this.tags = tags.toArray(new String[tags.size()]);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ErrorEvent)) return false;

		ErrorEvent that = (ErrorEvent) o;

		if (errorClass != null ? !errorClass.equals(that.errorClass) : that.errorClass != null) return false;
		if (errorMessage != null ? !errorMessage.equals(that.errorMessage) : that.errorMessage != null) return false;
		if (occuredAt != null ? !occuredAt.equals(that.occuredAt) : that.occuredAt != null) return false;
		// Arrays.equals compares element by element, so backtrace equality relies on each
		// element's own equals.
		if (!Arrays.equals(tags, that.tags)) return false;
		return Arrays.equals(backtrace, that.backtrace);
	}

	@Override
	public int hashCode() {
		int result = errorClass != null ? errorClass.hashCode() : 0;
		result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
		// Arrays.hashCode matches the element-wise Arrays.equals used in equals.
		result = 31 * result + (tags != null ? Arrays.hashCode(tags) : 0);
		result = 31 * result + (backtrace != null ? Arrays.hashCode(backtrace) : 0);
		result = 31 * result + (occuredAt != null ? occuredAt.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ErrorEvent{" +
				"errorClass='" + errorClass + '\'' +
				", errorMessage='" + errorMessage + '\'' +
				", occuredAt='" + occuredAt + '\'' +
				", tags=" + Arrays.toString(tags) +
				", backtrace=" + Arrays.toString(backtrace) +
				'}';
	}

	@Override
	public void writeDetails(JsonWriter jsonWriter) {
		try {
			jsonWriter
					.name("class").value(errorClass)
					.name("message").value(errorMessage);

			jsonWriter.name("tags");
			jsonWriter.beginArray();
			for (String tag : tags) {
				jsonWriter.value(tag);
			}
			jsonWriter.endArray();

			jsonWriter.name("backtrace");
			jsonWriter.beginArray();
			// Each backtrace line goes in its own JSON object. backtrace must be non-null here,
			// because only IOException is caught.
			for (BacktraceLineField backtraceLineField : backtrace) {
				jsonWriter.beginObject();
				backtraceLineField.writeDetails(jsonWriter);
				jsonWriter.endObject();
			}
			jsonWriter.endArray();

			jsonWriter.name("occuredat").value(occuredAt);
		} catch (IOException e) {
			TRACER.traceError(e);
		}
	}

	public BacktraceLineField[] getBacktrace() {
		return backtrace;
	}

	public String getErrorClass() {
		return errorClass;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getOccuredAt() {
		return occuredAt;
	}

	/**
	 * Returns the stored array itself, so changes made through it affect this event.
	 */
	public String[] getTags() {
		return tags;
	}
}
