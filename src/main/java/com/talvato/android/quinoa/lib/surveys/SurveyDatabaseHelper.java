package com.talvato.android.quinoa.lib.surveys;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvato.android.quinoa.lib.AbstractDatabaseHelper;
import com.talvato.android.quinoa.lib.Tracer;

/**
 * Class for managing the Sense360 survey database
 */
public class SurveyDatabaseHelper extends AbstractDatabaseHelper {

    /**
     * Shared across callers so every component works on one open database.
     */
    private static SurveyDatabaseHelper instance;

    private static final int DATABASE_VERSION = 3;

    /**
     * Constructor
     *
     * @param context the application context
     */
    public SurveyDatabaseHelper(Context context) {
        super(context, new Tracer(SurveyDatabaseHelper.class.getSimpleName()), "surveys", DATABASE_VERSION);
    }

    /**
     * Gets the singleton relating to the survey database
     *
     * @param context the application context
     * @return the survey database helper
     */
    public synchronized static SurveyDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SurveyDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Method for creating the survey database
     *
     * @param database the SQLite database object
     */
    @Override
    public void onCreateDatabase(SQLiteDatabase database) {
        database.execSQL(SurveyDatabaseTable.CREATE_SCRIPT);
    }

    /**
     * Upgrade the database
     *
     * @param database   the SQLite database object
     * @param oldVersion the old version
     * @param newVersion the new version
     */
    @Override
    public void onUpgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrades are cumulative: from version 1, the v2 scripts run and then the v3 scripts;
        // from 2, only v3. Raising the version requires a new case after these.
        switch (oldVersion) {
            case 1:
                for (String script : SurveyDatabaseTable.UPDATE_TO_V2_SCRIPTS) {
                    database.execSQL(script);
                }
                // falls through to apply the v3 scripts as well
            case 2:
                for (String script : SurveyDatabaseTable.UPDATE_TO_V3_SCRIPTS) {
                    database.execSQL(script);
                }
                break;
        }
    }
}
