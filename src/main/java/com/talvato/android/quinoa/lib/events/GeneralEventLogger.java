package com.talvato.android.quinoa.lib.events;

import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.components.EventTypes;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's event sink. Each event becomes one JSON line appended to the general events file
 * (files/sense360/general/edf_general.log) of the context Sense360Internal holds; before the SDK
 * has a context, events are dropped. EventUploadingWorker sends the file.
 */
public enum GeneralEventLogger {
    INSTANCE;

    static final String EVENT_FILE_NAME = "edf_general.log";

    /**
     * Appends one event as one line. A missing SDK context or a null event drops it silently, and
     * any failure is only written to logcat, never thrown to the caller.
     */
    public void log(IHaveEventData eventData, boolean immediately) {
        Context context = Sense360Internal.getApplicationContext();
        if (context == null || eventData == null) {
            return;
        }
        try {
            // The JSON is built before taking the lock, so only the file append is serialized. A
            // serialization error drops the event before the file is opened.
            String line = toJsonLine(eventData);
            // The lock is the enum singleton, so appends from threads of this process never
            // interleave lines. Other processes are not covered by it.
            synchronized (this) {
                File file = getEventFile(new QuinoaContext(context));
                // Append mode keeps the earlier lines in the file.
                Writer writer = new FileWriter(file, true);
                try {
                    writer.write(line);
                    writer.write('\n');
                    if (immediately) {
                        writer.flush();
                    }
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            Log.w(GeneralEventLogger.class.getSimpleName(), "Event not logged: " + e.getMessage());
        }
    }

    public void logNoLoc(EventTypes eventType, Class<?> source, String method) {
        logNoLoc(eventType, source.getSimpleName(), method, (String) null);
    }

    public void logNoLoc(EventTypes eventType, Class<?> source, String method, String message) {
        logNoLoc(eventType, source.getSimpleName(), method, message);
    }

    public void logNoLoc(EventTypes eventType, String source, String method, String message) {
        Map<String, String> fields = new HashMap<>();
        fields.put("message", message);
        log(eventType, source, method, fields);
    }

    public void logNoLoc(EventTypes eventType, Class<?> source, String method, Map<String, String> data) {
        log(eventType, source.getSimpleName(), method, data);
    }

    /**
     * "class" and "method" are put after the caller's data, so they override entries with the same
     * keys.
     */
    private void log(EventTypes eventType, String source, String method, Map<String, String> data) {
        Map<String, String> fields = new HashMap<>();
        if (data != null) {
            fields.putAll(data);
        }
        fields.put("class", source);
        fields.put("method", method);
        // Written without an explicit flush; closing the writer still pushes the line to the file.
        log(new GenericEventData(new Date(), eventType, fields), false);
    }

    /** The file the events of this context are appended to. */
    public File getEventFile(QuinoaContext quinoaContext) {
        File directory = quinoaContext.getEventDirectory(EventItemTypes.GENERAL);
        if (!directory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            directory.mkdirs();
        }
        return new File(directory, EVENT_FILE_NAME);
    }

    /**
     * Builds a line such as
     * {"event_type":…,"event_name":"DEBUG","capture_time":1700000000000,"event_time":…,"details":{…}}.
     * JsonWriter without an indent emits no newlines and escapes them inside strings, so each
     * event stays on one line.
     */
    private String toJsonLine(IHaveEventData eventData) throws IOException {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = new JsonWriter(stringWriter);
        writer.beginObject();
        writer.name("event_type").value(eventData.getEventType().getValue());
        writer.name("event_name").value(eventData.getEventType().name());
        writer.name("capture_time").value(eventData.getCaptureTime().getTime());
        writer.name("event_time").value(eventData.getEventTime().getTime());
        writer.name("details");
        writer.beginObject();
        eventData.writeDetails(writer);
        writer.endObject();
        writer.endObject();
        writer.close();
        return stringWriter.toString();
    }
}
