/*
 * Reads, writes, compresses and merges files, storing contents either as plain files or through
 * Jetpack Security EncryptedFile. The choice is made per call by hasLocalDebugEnabled. When the
 * application metadata sets the local-debug flag, streams are plain. Otherwise they come from an
 * EncryptedFile that uses the default AES256-GCM master key and is cached per File. readFile,
 * writeFile, appendToFile and the source side of zipIt go through that switch, while toByteArray,
 * readUnEncryptedFile, unzipIt and the gzip concatenation read and write raw bytes. The gzip
 * helpers trace and swallow their failures, while the text methods throw.
 */
package com.talvato.android.quinoa.lib.helpers;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Sense360Internal;
import com.talvato.android.quinoa.lib.Tracer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Utility class for handling files - i.e. creating/reading/writing etc.
 */
public class FileUtil {

    private static final Tracer TRACER = new Tracer("FileUtil");
    private static final int ONE_KB_BYTES = 1024;

    /**
     * Cache of EncryptedFile wrappers keyed by File. It is filled on first use and never cleared,
     * so each File keeps one wrapper for the life of the process.
     */
    private static final HashMap<File, EncryptedFile> ENCRYPTED_FILES = new HashMap<>();

    /**
     * The master key and the wrapper are built only the first time a File is seen. Later calls
     * with an equal File return the cached wrapper.
     */
    private static EncryptedFile getEncryptedFile(File file) throws GeneralSecurityException, IOException {
        EncryptedFile encryptedFile = ENCRYPTED_FILES.get(file);
        if (encryptedFile == null) {
            String keyAlias = MasterKey.DEFAULT_MASTER_KEY_ALIAS;
            MasterKey masterKey = new MasterKey.Builder(Sense360Internal.getApplicationContext(), keyAlias)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            encryptedFile = new EncryptedFile.Builder(
                    Sense360Internal.getApplicationContext(),
                    file,
                    masterKey,
                    EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            ).build();

            ENCRYPTED_FILES.put(file, encryptedFile);
        }

        return encryptedFile;
    }

    private static FileInputStream getFileInputStream(File file) throws GeneralSecurityException, IOException {
        FileInputStream inputStream;

        if (hasLocalDebugEnabled()) {
            inputStream = new FileInputStream(file);
        } else {
            EncryptedFile encryptedFile = getEncryptedFile(file);
            inputStream = encryptedFile.openFileInput();
        }

        return inputStream;
    }

    private static FileOutputStream getFileOutputStream(File file) throws GeneralSecurityException, IOException {
        FileOutputStream outputStream;

        if (hasLocalDebugEnabled()) {
            outputStream = new FileOutputStream(file);
        } else {
            EncryptedFile encryptedFile = getEncryptedFile(file);
            outputStream = encryptedFile.openFileOutput();
        }

        return outputStream;
    }

    /**
     * Returns false when no application context is set, so encryption is the default. Otherwise it
     * reads the local-debug boolean from the application metadata bundle, which Bundle.getBoolean
     * reports as false when the key is absent. It builds a new QuinoaContext on every stream open.
     */
    private static boolean hasLocalDebugEnabled() {
        Context context = Sense360Internal.getApplicationContext();
        if(context == null) return false;

        QuinoaContext quinoaContext = new QuinoaContext(context);
        Bundle bundle = quinoaContext.getApplicationMetaData();

        return bundle != null && bundle.getBoolean("com.talvato.local_debug_enabled");
    }

    /**
     * Appends a String to the supplied file.
     *
     * @param file        the file to append to
     * @param stringToAdd String to append to text file
     * @throws IOException
     */
    public void appendToFile(final File file, final String stringToAdd) throws IOException, GeneralSecurityException {
        // Plain files are opened in append mode, so only the new text is written.
        if(hasLocalDebugEnabled()) {
            FileWriter fileWriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

            try {
                bufferedWriter.write(stringToAdd);
            } finally {
                bufferedWriter.close();
            }
        } else {
            // The encrypted path rebuilds the file. It reads the whole file back, joins it with
            // the new text and rewrites it through writeFile, so the cost grows with the file
            // size.
            String savedContent = readFile(file.getPath());
            String fullContent = savedContent + stringToAdd;
            writeFile(file.getPath(), fullContent);
        }
    }

    /**
     * Groups files, in iteration order, into runs whose summed length stays within
     * maxSegmentSizeBytes, then appends each run's later files onto its first. Example with a
     * 100-byte limit and files of 40, 50 and 30 bytes: running totals of 40 and 90 keep the first
     * two in segment 0. The total of 120 exceeds the limit, so the third file starts segment 1 and
     * the total resets to 30.
     */
    public void concatenateGzippedFiles(final Collection<File> fileList, final int maxSegmentSizeBytes) {

        long totalSizeBytes = 0;
        int segmentNumber = 0;

        SparseArray<List<File>> segments = new SparseArray<List<File>>();

        for (File file : fileList) {
            totalSizeBytes += file.length();

            // The file that overflows opens the next segment, and its own length seeds the new
            // total. A single file larger than the limit therefore ends up alone in its segment.
            if (totalSizeBytes > maxSegmentSizeBytes) {
                totalSizeBytes = file.length();
                segmentNumber++;
            }

            List<File> fileSegment = segments.get(segmentNumber);
            if (fileSegment == null) {
                fileSegment = new ArrayList<File>();
                segments.put(segmentNumber, fileSegment);
            }
            fileSegment.add(file);
        }

        // Looks up keys 0 to segments.size() - 1 and merges only segments holding two or more
        // files. One-file segments are left untouched.
        for (int i = 0; i < segments.size(); i++) {
            List<File> filesToConcatenate = segments.get(i);
            if (filesToConcatenate != null && filesToConcatenate.size() >= 2) {
                concatenateGzippedFiles(filesToConcatenate);
            }
        }
    }

    /**
     * Copies in 1 KB chunks until read reports end of stream. Neither stream is closed, so the
     * caller keeps ownership of both.
     */
    public void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        for (; ; ) {
            int amountRead = in.read(buffer);
            if (amountRead < 0) {
                break;
            }
            out.write(buffer, 0, amountRead);
        }
    }

    /**
     * With a null except, the same collection instance is returned rather than a copy. Otherwise a
     * new list keeps every file not equal to except, in iteration order.
     */
    public Collection<File> getFilesExcept(final Collection<File> allFiles, final File except) {
        if (except == null) {
            return allFiles;
        }

        Collection<File> filesNotBeingWritten = new ArrayList<File>();
        for (File file : allFiles) {
            if (!file.equals(except)) {
                filesNotBeingWritten.add(file);
            }
        }
        return filesNotBeingWritten;
    }

    /**
     * Reads the contents of a file and outputs the contents into a String buffer
     *
     * @param filePath The path of the file to read the contents of
     * @return String buffer of the file contents
     * @throws IOException
     */
    public String readFile(String filePath) throws IOException, GeneralSecurityException {
        StringBuffer contents = new StringBuffer("");
        File file = new File(filePath);

        // File.length is zero for a missing file too, so both missing and empty files yield an
        // empty string without opening a stream.
        if (file.length() > 0) {
            // An exception from getFileInputStream itself propagates out of readFile. Only
            // failures while reading fall back to readUnEncryptedFile.
            FileInputStream fileInputStream = getFileInputStream(file);
            try {
                byte[] reader = new byte[ONE_KB_BYTES];
                int n;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((n = fileInputStream.read(reader)) != -1) {
                    // Bytes are collected whole and decoded as UTF-8 once, so a multi-byte
                    // character split across chunks is joined.
                    bytes.write(reader, 0, n);
                }
                contents.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
            catch (Exception e) {
                //fall back for the case encrypted storage is not available, and reading old data
                return readUnEncryptedFile(filePath);
            }
            finally {
                fileInputStream.close();
            }
        }

        return contents.toString();
    }

    /**
     * Goes through readFile, so the same encryption switch and fallback apply. BufferedReader then
     * splits on \n, \r or \r\n, and a trailing line break adds no empty final line.
     */
    public List<String> readLinesFromFile(File file) throws IOException, GeneralSecurityException {
        List<String> lines = new ArrayList<String>();
        String fileContents = readFile(file.getPath());

        StringReader stringReader = new StringReader(fileContents);

        BufferedReader bufferedReader = new BufferedReader(stringReader);
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            bufferedReader.close();
        }

        return lines;
    }

    /**
     * Always reads the bytes straight from disk and ignores the local-debug switch. readFile uses
     * it as its fallback.
     */
    public String readUnEncryptedFile(String filePath) throws IOException {
        StringBuffer contents = new StringBuffer("");
        File file = new File(filePath);

        if (file.length() > 0) {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                byte[] reader = new byte[ONE_KB_BYTES];
                int n;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                while ((n = fileInputStream.read(reader)) != -1) {
                    bytes.write(reader, 0, n);
                }
                contents.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                fileInputStream.close();
            }
        }

        return contents.toString();
    }

    /**
     * Reads raw bytes with no decryption into an array sized by the file length cast to int.
     */
    public byte[] toByteArray(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            fileInputStream.read(data);
        } finally {
            fileInputStream.close();
        }

        return data;
    }

    /**
     * Decompresses the gzip file at zipFile into outputFile, treating both as plain files outside
     * the encryption switch. An IOException is traced and not rethrown, so the caller receives no
     * error.
     */
    public void unzipIt(String zipFile, String outputFile) {

        try {

            FileInputStream fileInputStream = new FileInputStream(new File(zipFile));
            GZIPInputStream gzipInputStream = new GZIPInputStream(fileInputStream);

            try {

                OutputStream out = new BufferedOutputStream(new FileOutputStream(new File(outputFile)));
                try {
                    copyStream(gzipInputStream, out);
                } finally {
                    out.close();
                }

            } finally {
                gzipInputStream.close();
            }

        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    /**
     * Text is encoded as UTF-8, matching the decoding in readFile.
     */
    public void writeFile(final String fileName, final String fileContent) throws IOException, GeneralSecurityException {
        byte[] buffer = fileContent.getBytes(StandardCharsets.UTF_8);

        File file = new File(fileName);
        // EncryptedFile will not open an output stream over a file that already exists, so the old
        // file is deleted first. On the plain path the delete simply discards the old contents.
        file.delete();

        OutputStream outputStream = getFileOutputStream(file);

        try {
            outputStream.write(buffer);
            outputStream.flush();
        } finally {
            outputStream.close();
        }
    }

    /**
     * Gzips the file named by zipFile into outputFile. The source is read through
     * getFileInputStream, so it is decrypted unless local debug is on, while the compressed output
     * is a plain file. Any exception, including GeneralSecurityException, is traced and swallowed.
     */
    public void zipIt(String zipFile, String outputFile) {

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(fileOutputStream);

            try {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(getFileInputStream(new File(zipFile)));

                try {
                    copyStream(bufferedInputStream, gzipOutputStream);
                } finally {
                    bufferedInputStream.close();
                }

            } finally {
                gzipOutputStream.close();
            }

        } catch (Exception e) {
            TRACER.traceError(e);
        }
    }

    /**
     * Same filtering against a collection. A null runningFiles returns allFiles itself; otherwise
     * every file that runningFiles contains is dropped, keeping iteration order.
     */
    public Collection<File> getFilesExcept(Collection<File> allFiles, Collection<File> runningFiles) {
        if (runningFiles == null) {
            return allFiles;
        }

        Collection<File> filesNotBeingWritten = new ArrayList<File>();
        for (File file : allFiles) {
            if (!runningFiles.contains(file)) {
                filesNotBeingWritten.add(file);
            }
        }
        return filesNotBeingWritten;
    }

    /**
     * Appends the raw bytes of every file after the first onto the first, relying on the gzip
     * format allowing several members back to back. It then deletes the appended files. Example:
     * segment [a, b, c] leaves a holding the bytes of a, b and c, and removes b and c.
     */
    private void concatenateGzippedFiles(List<File> segment) {
        FileInputStream fileInputStream;
        SequenceInputStream sequenceInputStream;
        try {

            File appendToFile = segment.get(0);
            FileOutputStream fileOutputStream = new FileOutputStream(appendToFile, true);

            List<FileInputStream> fileInputStreams = new ArrayList<FileInputStream>();
            for (int i = 1; i < segment.size(); i++) {
                File f = segment.get(i);

                fileInputStream = new FileInputStream(f);
                fileInputStreams.add(fileInputStream);
            }

            sequenceInputStream = new SequenceInputStream(Collections.enumeration(fileInputStreams));
            try {
                copyStream(sequenceInputStream, fileOutputStream);
            } finally {
                sequenceInputStream.close();
                fileOutputStream.close();
            }

            // Deletion runs only after the copy finished and both streams closed. An IOException
            // before this point skips it, so no source file is removed unless its bytes were
            // copied.
            for (int i = 1; i < segment.size(); i++) {
                File f = segment.get(i);
                f.delete();
            }

        } catch (IOException e) {
            TRACER.traceError(e);
        }
    }
}
