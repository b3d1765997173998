package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.components.EventTypes;

import java.util.Date;

/** One event: its type, when it happened, when it was captured, and its details. */
public interface IHaveEventData extends IWriteEventDetails {
    /**
     * Written as epoch milliseconds; a null here drops the event.
     */
    Date getCaptureTime();

    Date getEventTime();

    EventTypes getEventType();
}
