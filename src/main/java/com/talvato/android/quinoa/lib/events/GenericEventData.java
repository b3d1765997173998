package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/** An event whose details are a flat map of strings. */
public class GenericEventData extends BaseEventData {

    /**
     * Sorted by key, so details are always written in key order.
     */
    private final Map<String, String> fields;

    public GenericEventData(Date date, EventTypes eventType) {
        this(date, eventType, Collections.<String, String>emptyMap());
    }

    public GenericEventData(Date date, EventTypes eventType, Map<String, String> fields) {
        // The same date is used for both the capture and the event time.
        super(date, date, eventType);
        // A copy, so later changes to the caller's map don't reach the event. A null map means no
        // details. TreeMap rejects null keys but allows null values, which are written as JSON
        // null.
        this.fields = fields != null ? new TreeMap<>(fields) : Collections.<String, String>emptyMap();
    }

    public Map<String, String> getFields() {
        return fields;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                writer.name(field.getKey()).value(field.getValue());
            }
        } catch (IOException e) {
            // writeDetails cannot throw checked exceptions. GeneralEventLogger.log catches this
            // and drops the event.
            throw new RuntimeException(e);
        }
    }
}
