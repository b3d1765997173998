package app.database.schema;

public abstract class StringUtils {
    /**
     * Counts exact matches of one char, so case matters. text must not be null.
     */
    public static int countChar(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) count++;
        }
        return count;
    }
}
