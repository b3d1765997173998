/*
 * One stack-trace frame, held as three strings (file, line number and method), that can be
 * compared, hashed and written as JSON fields. Equality and hashing both cover all three fields
 * and treat null as equal only to null, so equal frames share a hash.
 */
package com.talvato.android.quinoa.lib.errors.upload.fields;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.events.IWriteEventDetails;

import java.io.IOException;

/**
 * Represents a single line on the Backtrace
 */

public class BacktraceLineField implements IWriteEventDetails {

    private static final Tracer TRACER = new Tracer(BacktraceLineField.class.getSimpleName());

    private final String file;
    private final String number;
    private final String method;

    public BacktraceLineField(String file, String number, String method){
        this.file = file;
        this.number = number;
        this.method = method;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BacktraceLineField)) return false;

        BacktraceLineField that = (BacktraceLineField) o;

        // Two frames with the same number and file, but a null method on only one side, are
        // unequal.
        if (number != null ? !number.equals(that.number) : that.number != null) return false;
        if (file != null ? !file.equals(that.file) : that.file != null) return false;
        return method != null ? method.equals(that.method) : that.method == null;
    }

    @Override
    public int hashCode() {
        // Each null field contributes 0, so a frame with all three fields null hashes to 0.
        int result = number != null ? number.hashCode() : 0;
        result = 31 * result + (file != null ? file.hashCode() : 0);
        result = 31 * result + (method != null ? method.hashCode() : 0);
        return result;
    }

    @Override
    public void writeDetails(JsonWriter writer) {
        try {
        // Writes the pairs in the order number, file, method into an object the caller has already
        // opened. On IOException the error is only traced, so some pairs may already have been
        // written.
        writer
                .name("number").value(number)
                .name("file").value(file)
                .name("method").value(method);
        }
        catch (IOException e) {
            TRACER.traceError(e);
        }
    }

    public String getFile() {
        return file;
    }

    public String getMethod() {
        return method;
    }

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "BacktraceLineField{" +
                "number='" + number + '\'' +
                ", file='" + file + '\'' +
                ", method='" + method + '\'' +
                '}';
    }
}
