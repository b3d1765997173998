package com.talvato.android.quinoa.lib.configuration;

/** The data-collection sections a config can hold, named as in the config's settings. */
public enum DataCollectionConfigType {
    /**
     * Settings names are upper-cased before matching, so lower-case keys match these.
     */
    VISIT_ANNOTATION,
    EVENT_UPLOADING
}
