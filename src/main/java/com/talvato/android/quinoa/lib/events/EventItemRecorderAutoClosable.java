/*
 * Forwards every call to an inner recorder, and closes the inner file right after each event is
 * recorded.
 */
package com.talvato.android.quinoa.lib.events;

import java.io.File;

public class EventItemRecorderAutoClosable implements IRecordEventItems {

    private IRecordEventItems innerRecorder;

    public EventItemRecorderAutoClosable(IRecordEventItems innerRecorder) {
        this.innerRecorder = innerRecorder;
    }

    @Override
    public void onEventOccured(ISourceEventData sourceEventData, IHaveEventData data) {
        innerRecorder.onEventOccured(sourceEventData, data);
        // The close runs only if the inner call returned without throwing.
        closeFile();
    }

    @Override
    public void closeFile() {
        innerRecorder.closeFile();
    }

    @Override
    public File getActiveFile() {
        return innerRecorder.getActiveFile();
    }

    @Override
    public void rolloverFile(boolean openFile) {
        innerRecorder.rolloverFile(openFile);
    }
}
