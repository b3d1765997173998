/*
 * Writes each event as one serialized entry to the current event file. Before writing, it loads or
 * creates that file, and rolls over to a new one when the current file has reached its cut-off or
 * no longer exists. Failures while closing or writing are traced, not rethrown.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.Tracer;

import java.io.File;
import java.io.StringWriter;

public class EventItemRecorder implements IRecordEventItems {

    private static final Tracer TRACER = new Tracer("EventItemRecorder");

    private final IWriteEventItems writer;
    private EventItemFile eventItemFile;

    public EventItemRecorder(EventItemFile eventItemFile, IWriteEventItems writer) {
        this.eventItemFile = eventItemFile;
        this.writer = writer;
    }

    private void determineFileToWriteTo() {
        if (! eventItemFile.isFileLoaded()) {
            eventItemFile.loadExistingFileOrCreateNewFile();
        }

        // This check runs after loading, so a resumed file already past the cut-off is replaced
        // before anything is appended to it.
        if (eventItemFile.fileCanBeClosed()) {
            rolloverFile(true);
        }
    }

    @Override
    public void closeFile() {

        try {
            eventItemFile.close();
        }
        catch (Exception e) {
            TRACER.traceError(e);
        }
    }

    @Override
    public void onEventOccured(ISourceEventData sourceEventData, IHaveEventData eventData) {
        determineFileToWriteTo();

        try {
            StringWriter writer = new StringWriter();
            this.writer.write(writer, sourceEventData, eventData);

            eventItemFile.writeEntry(writer.toString());
        }
        catch (IncompatibleClassChangeError e) {
            TRACER.traceError(new Exception(e));
        }
        catch (Exception e) {
            TRACER.traceError(e);
        }
    }

    @Override
    public void rolloverFile(boolean openFileForWriting) {

        try {
            // A failed close is only traced; a new file is created either way.
            eventItemFile.close();
        } catch (Exception e) {
            TRACER.traceError(e);
        }

        eventItemFile.createNewFile(openFileForWriting);
    }

    @Override
    public File getActiveFile() {
        return eventItemFile != null ? eventItemFile.getFile() : null;
    }
}
