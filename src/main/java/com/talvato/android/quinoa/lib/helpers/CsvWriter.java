/*
 * Builds CSV text in memory and writes it to the wrapped Writer only on close, which also closes
 * that Writer. Each write appends the value plus a trailing separator, and newLine and close trim
 * that dangling separator. For example, write("a"), write(1), newLine(), write("b"), close()
 * produces "a,1\nb".
 */
package com.talvato.android.quinoa.lib.helpers;

import java.io.IOException;
import java.io.Writer;

public class CsvWriter {

    public static final char DEFAULT_SEPARATOR = ',';
    public static final String DEFAULT_LINE_END = "\n";

    private Writer rawWriter;
    private StringBuilder stringBuilder;
    private char separator;
    private String lineSeparator;

    public CsvWriter(final Writer writer) {
        rawWriter = writer;
        stringBuilder = new StringBuilder();
        separator = DEFAULT_SEPARATOR;
        lineSeparator = DEFAULT_LINE_END;
    }

    private void removeNewLine() {
        boolean endsWithNewLine = stringBuilder.toString().endsWith(lineSeparator);
        removeLastCharacter(endsWithNewLine);
    }

    private void removeSeparator() {
        boolean endsWithSeparator = stringBuilder.toString().endsWith(String.valueOf(separator));
        removeLastCharacter(endsWithSeparator);
    }

    public void close() throws IOException {
        removeNewLine();
        removeSeparator();
        rawWriter.write(stringBuilder.toString());
        rawWriter.close();
    }

    /**
     * A trailing line end is removed as well, so consecutive newLine calls still leave a single
     * line break.
     */
    public void newLine() {
        removeSeparator();
        removeNewLine();
        stringBuilder.append(lineSeparator);
    }

    public void write(String value) {
        stringBuilder.append(value).append(separator);
    }

    public void write(long value) {
        stringBuilder.append(value).append(separator);
    }

    public void write(float value) {
        stringBuilder.append(value).append(separator);
    }

    /**
     * Deletes exactly one character, which matches the separator and line end only because each of
     * them is one character long.
     */
    private void removeLastCharacter(boolean endsWithCharacter) {
        if(endsWithCharacter) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
    }
}
