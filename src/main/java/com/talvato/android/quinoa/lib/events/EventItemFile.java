/*
 * Manages one append-only event log file at a time, buffering entries in memory and appending them
 * to disk in chunks. A file is either resumed from the one IManageEventItemFiles reports, or
 * created under a random name that is recorded with the manager first. writeEntry buffers each
 * entry plus a newline and flushes once a character threshold is reached. Sizes are counted in
 * characters at two bytes each, and fileCanBeClosed compares the running total to the cut-off so
 * the caller can roll over.
 */
package com.talvato.android.quinoa.lib.events;

import android.util.Log;

import com.talvato.android.quinoa.lib.helpers.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;
import java.security.GeneralSecurityException;
import java.util.UUID;

public class EventItemFile {

    private static final String LOG_TAG = "EventItemFile";

    // Maximum size for a log file; Java chars take 2 bytes each, so the character cut-off is half of it.
    public static final int MAX_FILE_SIZE_IN_BYTES = 3 * 1024 * 1024;
    /**
     * Default count of buffered characters that triggers a flush.
     */
    public static final int NUM_CHARACTERS_BEFORE_FLUSH = 3584;

    private File file;
    private StringWriter writer;
    private EventItemFileDirectory dataDirectory;
    private EventItemFileTypes eventFileType;
    private IManageEventItemFiles iManageEventItemFiles;
    private long numCharactersSinceLastFlush;
    private long numCharactersWritten;
    /**
     * With MAX_FILE_SIZE_IN_BYTES, 3 * 1024 * 1024 = 3145728 bytes gives a cut-off of 1572864
     * characters.
     */
    private final int cutOffNumCharactersPerFile;
    private final int numCharactersBeforeFlush;
    private FileUtil fileUtil;

    public EventItemFile(EventItemFileDirectory dataDirectory, EventItemFileTypes eventFileType, IManageEventItemFiles iManageEventItemFiles, int maxFileSizeInBytes, int numCharactersBeforeFlush) {
        this.dataDirectory = dataDirectory;
        this.eventFileType = eventFileType;
        this.iManageEventItemFiles = iManageEventItemFiles;
        this.cutOffNumCharactersPerFile = maxFileSizeInBytes / 2;
        this.numCharactersBeforeFlush = numCharactersBeforeFlush;
        fileUtil = new FileUtil();
    }

    private void createStreamWriter() {
        writer = new StringWriter();

        // Counting resumes from the file's current size halved, so a reopened 2000-byte file
        // starts at 1000 characters written.
        numCharactersWritten = file.length() / 2;
        numCharactersSinceLastFlush = 0;
    }

    private void openOrCreateFile(String fileName) {

        try {
            file = new File(fileName);

            if (file.exists()) {
                throw new FileNotFoundException("Unable to open file " + fileName);
            }

            File parentDirectory = file.getParentFile();
            if (parentDirectory == null) {
                throw new FileNotFoundException("Unable to create directories: " + parentDirectory.getAbsolutePath());
            }
            parentDirectory.mkdirs();

            file.createNewFile();

            numCharactersWritten = 0l;
            numCharactersSinceLastFlush = 0l;
        }
        catch (IOException e) {
            file = null;
            throw new RuntimeException(e);
        }
    }

    void close() throws IOException, GeneralSecurityException {
        if (writer != null) {
            flush();
            writer = null;
        }

        file = null;
    }

    void createNewFile(boolean openForWriting) {
        String fileName = generateFileName();
        // The manager is told the name before the file is created on disk.
        iManageEventItemFiles.saveCurrentFileName(fileName);

        openOrCreateFile(fileName);

        // When not opened for writing, the file is created empty and closed at once, leaving no
        // file loaded; a close failure is only logged.
        if (openForWriting) {
            createStreamWriter();
        }
        else {
            try {
                close();
            }
            catch (Exception e) {
                Log.e(LOG_TAG, "Error closing file", e);
            }
        }
    }

    void flush() throws IOException, GeneralSecurityException {

        // Requires an open writer; the whole buffer is appended through FileUtil, then replaced
        // with an empty one.
        fileUtil.appendToFile(file, writer.toString());
        writer = new StringWriter();
        numCharactersSinceLastFlush = 0;
    }

    protected String generateFileName() {
        // Builds directory/prefix_UUID.extension, for example an "edf_" name ending in ".log" for
        // REGULAR, with a new random UUID on each call.
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder
                .append(dataDirectory.getPath())
                .append(File.separator)
                .append(eventFileType.getPrefix())
                .append("_")
                .append(UUID.randomUUID().toString())
                .append(".")
                .append(eventFileType.getExtension());
        return fileNameBuilder.toString();
    }

    void loadExistingFileOrCreateNewFile() {

        // A file reported by the manager is resumed for appending; otherwise a new one is created
        // and opened.
        file = iManageEventItemFiles.getCurrentFile();

        if (file == null) {
            createNewFile(true);
        }
        else {
            createStreamWriter();
        }
    }

    boolean writeEntry(String data) {
        try {
            // Without an open writer nothing is written and false is returned.
            if (writer != null) {

                writer.write(data);
                writer.write("\n");

                int numCharactersWrittenThisCall = data.length() + 1;

                // With a threshold of 3584, 3500 pending characters plus a 99-character entry and
                // its newline make 3600, so the buffer, including this entry, is appended now.
                if (numCharactersSinceLastFlush + numCharactersWrittenThisCall >= numCharactersBeforeFlush) {
                    flush();
                }

                numCharactersSinceLastFlush += numCharactersWrittenThisCall;
                numCharactersWritten += numCharactersWrittenThisCall;
                return true;
            }
            else {
                return false;
            }
        }
        catch (Exception e) {
            // Any write or flush failure unloads the file, so isFileLoaded() turns false, and the
            // error is rethrown unchecked.
            file = null;
            throw new RuntimeException(e);
        }
    }

    boolean fileCanBeClosed() {
        // A missing file also counts as closable, which makes EventItemRecorder roll over to a new
        // one.
        if (file == null || ! file.exists()) {
            return true;
        }
        else {
            return numCharactersWritten >= cutOffNumCharactersPerFile;
        }
    }

    public File getFile() {
        return file;
    }

    long getNumCharactersSinceLastFlush() {
        return numCharactersSinceLastFlush;
    }

    long getNumCharactersWritten() {
        return numCharactersWritten;
    }

    boolean isFileLoaded() {
        return file != null;
    }
}
