package com.talvato.android.quinoa.lib.errors;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;

import java.util.Date;

/** A recorded error as an event; its details are the error's own. */
public class ErrorEventData extends BaseEventData {

    private final ErrorEvent errorEvent;

    public ErrorEventData(Date date, ErrorEvent errorEvent) {
        // Both date arguments get the error's date.
        super(date, date, EventTypes.ERROR);
        this.errorEvent = errorEvent;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        // The details come only from the ErrorEvent; this wrapper adds nothing of its own.
        errorEvent.writeDetails(writer);
    }
}
