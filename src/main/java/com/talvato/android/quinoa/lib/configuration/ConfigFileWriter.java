package com.talvato.android.quinoa.lib.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Writes the config file through a temporary file, so a reader never sees half a file. */
public class ConfigFileWriter {

    public void write(File directory, String fileName, String json) throws IOException {
        // The directory is created on first use, and a failed mkdirs stops the write.
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        // Kept in the same directory as the target, so the move is a rename within that directory.
        File temporary = new File(directory, fileName + ".tmp");
        // If this write fails, the old config file is left untouched.
        Files.write(temporary.toPath(), json.getBytes(StandardCharsets.UTF_8));
        Files.move(temporary.toPath(), new File(directory, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
