/*
 * Static helper that gzips a string into an in-memory byte array.
 */
package com.talvato.android.quinoa.lib.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class IoUtils {

    public static byte[] gzip(String string) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
        // getBytes uses the platform default charset. close must come before toByteArray so that
        // the gzip trailer is written.
        gzipOutputStream.write(string.getBytes());
        gzipOutputStream.close();

        return outputStream.toByteArray();
    }

    private IoUtils () {
        // Utility class, only static methods, do not instantiate
    }
}
