package com.talvato.android.quinoa.lib.helpers;

public final class PathHelper {

    /**
     * Gets the file extension for the given file name or path.
     *
     *@param str The file name to be processed
     *@return The extension of the file
     */
    public static String getFileExtension(String str) {
        // Only the last dot counts, e.g. "a.tar.gz" gives "gz"; a name with no dot gives "". A
        // null input throws.
        String string = str.trim();
        int lastDotIndex = string.lastIndexOf('.');

        // No extension
        if (lastDotIndex < 0) {
            return "";
        }

        // Return the extension, +1 to ignore the dot at the beginning.
        return string.substring(lastDotIndex + 1);
    }

    /**
     * Strips the file extension for the given file name or path.
     *
     *@param str The file name to be processed
     *@return The file without extension
     */
    public static String stripFileExtension(String str) {
        String string = str.trim();
        int lastDotIndex = string.lastIndexOf('.');

        // No extension
        if (lastDotIndex < 0) {
            return string;
        }

        // Removes from the last dot on, e.g. "a.tar.gz" gives "a.tar".
        return string.substring(0, lastDotIndex);
    }

    /**
     * This is a static utility class which should never be instantiated
     */
    private PathHelper () {
    }

}
