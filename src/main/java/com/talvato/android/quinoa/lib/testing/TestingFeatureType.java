package com.talvato.android.quinoa.lib.testing;

/** The integration checks a config download can be made for; the id is what the server gets. */
public enum TestingFeatureType {
    /**
     * The ids go to the server, so each number must stay fixed. 0 is left for a normal download.
     */
    SURVEY(1),
    DATA_COLLECTION(2),
    FCM(3);

    private final int id;

    TestingFeatureType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The type with this id, or null (0 and unknown ids are a normal download). */
    public static TestingFeatureType fromId(int id) {
        for (TestingFeatureType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
