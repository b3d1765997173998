/*
 * Turns record, close and rollover requests into messages, and performs them on an inner recorder
 * when receiveMessage handles them. A close, or a rollover that opens no new file, also stops
 * message listening. size tracks messages sent but not yet handled.
 */
package com.talvato.android.quinoa.lib.events;

import android.util.Log;

import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.helpers.ImmediateMessageHandler;

import java.io.File;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class EventItemRecorderAsync extends ImmediateMessageHandler<EventItemRecorderHandlerMessage> implements IRecordEventItems {

    private static final int MAX_LOG_RAND_VALUE = 10;
    private static final Random LOG_RANDOM = new Random(System.currentTimeMillis());
    private static final Tracer TRACER = new Tracer("EventItemRecorderAsync");
    private final IRecordEventItems innerRecorder;
    /**
     * Incremented after each event is sent, and decremented for every handled message, including
     * close and rollover ones.
     */
    private final AtomicInteger size;

    public EventItemRecorderAsync(IRecordEventItems eventItemRecorder) {
        super("EventDataRecorderHandler");
        this.innerRecorder = eventItemRecorder;
        this.size = new AtomicInteger(0);
    }

    @Override
    public void closeFile() {
        try {
            // closeFile and rolloverFile only log send failures, while onEventOccured lets them
            // propagate.
            sendMessage(EventItemRecorderHandlerMessage.CLOSE_FILE);
        }
        catch (Exception e) {
            Log.w("EventItemRecorderAsync", "Error closing file", e);
        }
    }

    @Override
    public void onEventOccured(ISourceEventData sourceEventData, IHaveEventData data) {
        sendMessage(new EventItemRecorderHandlerMessage(sourceEventData, data));
        size.incrementAndGet();
    }

    @Override
    public void rolloverFile(boolean openFile) {
        try {
            sendMessage(new EventItemRecorderHandlerMessage(true, openFile));
        }
        catch (Exception e) {
            Log.w("EventItemRecorderAsync", "Error rollover file", e);
        }
    }

    @Override
    protected void receiveMessage(EventItemRecorderHandlerMessage message) {
        size.decrementAndGet();

        if (message.closeFile()) {
            TRACER.trace("Close File");
            innerRecorder.closeFile();
            stopListeningForMessages();
        }
        else if (message.rolloverFile()) {
            TRACER.trace("Rollover File");
            innerRecorder.rolloverFile(message.openNewFileAfterRollover());

            // A rollover that opens a new file keeps the handler listening; one that does not ends
            // it, as a close does.
            if (! message.openNewFileAfterRollover()) {
                stopListeningForMessages();
            }
        }
        else {
            // nextInt(10) returns 0 or 1 one time in five, so about 20% of events with data are
            // traced.
            if (LOG_RANDOM.nextInt(MAX_LOG_RAND_VALUE) < 2 && message.getiHaveEventData() != null) {
                TRACER.trace("Record event (" + message.getSource().getName() + "): " + message.getiHaveEventData());
            }
            try {
                // Messages without event data are skipped, though size was already decremented for
                // them above.
                if (message.getiHaveEventData() != null) {
                    innerRecorder.onEventOccured(message.getSource(), message.getiHaveEventData());
                }
            }
            catch (Exception e) {
                Log.w("EventItemRecorderAsync", "Error saving file", e);
            }
        }
    }

    @Override
    public File getActiveFile() {
        // Reads the inner recorder directly rather than through the messages, so the result can
        // predate requests still waiting.
        return innerRecorder.getActiveFile();
    }

    public int size() {
        return size.get();
    }
}
