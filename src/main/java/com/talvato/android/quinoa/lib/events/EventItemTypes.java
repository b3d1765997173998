package com.talvato.android.quinoa.lib.events;

/** The kinds of event files, each kept in its own folder under files/sense360/. */
public enum EventItemTypes {
    /**
     * Each directory ends with a slash, so a file name can be appended directly.
     */
    GENERAL("general/"),
    VISIT("visit/");

    private final String localDirectory;

    EventItemTypes(String localDirectory) {
        this.localDirectory = localDirectory;
    }

    public String getLocalDirectory() {
        return localDirectory;
    }
}
