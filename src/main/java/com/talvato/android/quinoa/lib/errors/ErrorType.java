package com.talvato.android.quinoa.lib.errors;

/** How bad a recorded error is; its prefix starts the recorded message and its tag is added to the tags. */
public enum ErrorType {
    FATAL("FATAL: ", "fatal"),
    /**
     * Ordinary errors get no prefix, so only fatal messages are marked in the text.
     */
    ERROR("", "error");

    private final String prefix;
    private final String tag;

    ErrorType(String prefix, String tag) {
        this.prefix = prefix;
        this.tag = tag;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getTag() {
        return tag;
    }
}
