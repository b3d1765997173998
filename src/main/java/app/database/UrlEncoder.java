/*
 * Form-encodes a string as UTF-8 and rethrows any failure as unchecked; for example, "a b&c"
 * becomes "a+b%26c".
 */
package app.database;

import java.net.URLEncoder;

import kotlin.text.Charsets;

public abstract class UrlEncoder {

    public static final String encodeUtf8(String str) {
        try {
            return URLEncoder.encode(str, Charsets.UTF_8.name());
        } catch (Throwable thrown) {
            // UnsupportedEncodingException is checked, so it passes through sneakyThrow; no throws
            // clause is needed.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
