package com.talvato.android.quinoa.lib.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads the stored config file; null when it is not there or cannot be read. */
public class ConfigFileReader {

    public String loadJsonString(String path) {
        File file = new File(path);
        // A missing path and a directory both give null.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read error also gives null, the same as a missing file.
            return null;
        }
    }
}
