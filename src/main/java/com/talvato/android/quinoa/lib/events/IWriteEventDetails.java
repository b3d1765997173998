package com.talvato.android.quinoa.lib.events;

import com.google.gson.stream.JsonWriter;

/** Writes its own name/value pairs into an event's open "details" object. */
public interface IWriteEventDetails {
    /**
     * The object is already open: write only name/value pairs, never begin or end it.
     */
    void writeDetails(JsonWriter writer);
}
