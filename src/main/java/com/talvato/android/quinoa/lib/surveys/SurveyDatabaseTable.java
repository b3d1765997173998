package com.talvato.android.quinoa.lib.surveys;

/**
 * The "surveys" table: one row per downloaded survey, is_new cleared when a newer download
 * replaces it. Version 2 added the project and interview length, version 3 the third-party user.
 */
final class SurveyDatabaseTable {

    static final String TABLE = "surveys";
    static final String COLUMN_SURVEY_ID = "survey_id";
    static final String COLUMN_SURVEY_URL = "survey_url";
    static final String COLUMN_TITLE = "survey_title";
    static final String COLUMN_DESCRIPTION = "survey_description";
    static final String COLUMN_AVAILABLE = "survey_available";
    static final String COLUMN_PROJECT_ID = "project_id";
    static final String COLUMN_LENGTH_OF_INTERVIEW = "length_of_interview";
    static final String COLUMN_THIRD_PARTY_USER_ID = "third_party_user_id";
    static final String COLUMN_IS_NEW = "is_new";
    static final String COLUMN_DOWNLOADED_AT = "downloaded_at";

    /**
     * A fresh install gets the version 3 layout directly. It must stay equal to what the upgrade
     * scripts build from older tables.
     */
    static final String CREATE_SCRIPT = "CREATE TABLE " + TABLE + " ("
            + COLUMN_SURVEY_ID + " TEXT PRIMARY KEY, "
            + COLUMN_SURVEY_URL + " TEXT NOT NULL, "
            + COLUMN_TITLE + " TEXT, "
            + COLUMN_DESCRIPTION + " TEXT, "
            + COLUMN_AVAILABLE + " INTEGER NOT NULL DEFAULT 0, "
            + COLUMN_PROJECT_ID + " TEXT, "
            + COLUMN_LENGTH_OF_INTERVIEW + " INTEGER NOT NULL DEFAULT 0, "
            + COLUMN_THIRD_PARTY_USER_ID + " TEXT, "
            + COLUMN_IS_NEW + " INTEGER NOT NULL DEFAULT 1, "
            + COLUMN_DOWNLOADED_AT + " INTEGER NOT NULL)";

    /**
     * SQLite needs a default to add a NOT NULL column, hence DEFAULT 0. Version 1 rows read as
     * length 0 with a null project.
     */
    static final String[] UPDATE_TO_V2_SCRIPTS = {
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_PROJECT_ID + " TEXT",
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_LENGTH_OF_INTERVIEW + " INTEGER NOT NULL DEFAULT 0",
    };

    /**
     * Existing rows get a null third-party user id.
     */
    static final String[] UPDATE_TO_V3_SCRIPTS = {
            "ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_THIRD_PARTY_USER_ID + " TEXT",
    };

    private SurveyDatabaseTable() {
    }
}
