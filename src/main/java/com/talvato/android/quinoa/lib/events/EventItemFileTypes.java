/*
 * Names the three kinds of event file by prefix and extension, and tells whether a file name
 * belongs to a given kind.
 */
package com.talvato.android.quinoa.lib.events;

import com.talvato.android.quinoa.lib.helpers.PathHelper;

import java.io.File;

public enum EventItemFileTypes {

    TO_BE_ANNOTATED("vedf", "log"), REGULAR("edf", "log"), ZIPPED("edz", "gz");

    private String prefix;
    private String extension;

    EventItemFileTypes(String prefix, String extension) {
        this.prefix = prefix;
        this.extension = extension;
    }

    public boolean is(String fileName) {
        // Both checks must hold, and the extension is compared case-insensitively. For example,
        // "vedf_1.log" is TO_BE_ANNOTATED but not REGULAR, because it does not start with "edf".
        return PathHelper.getFileExtension(fileName).equalsIgnoreCase(extension) && fileName.startsWith(prefix);

    }

    public boolean is(File file) {
        String[] pathElements = file.getName().split("[\\\\|" + File.separator +"]");
        return is(pathElements[pathElements.length - 1]);
    }

    public String getExtension() {
        return extension;
    }

    public String getPrefix() {
        return prefix;
    }
}
