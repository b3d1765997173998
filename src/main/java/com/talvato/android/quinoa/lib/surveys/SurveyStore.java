package com.talvato.android.quinoa.lib.surveys;

import android.content.ContentValues;
import android.database.Cursor;

import com.talvato.android.quinoa.lib.QuinoaContext;

import java.util.ArrayList;
import java.util.List;

import static com.talvato.android.quinoa.lib.surveys.SurveyDatabaseTable.*;

/** The downloaded surveys, in the surveys database; the newest download's are the "new" ones. */
public class SurveyStore {

    private final QuinoaContext quinoaContext;
    private final SurveyValidator surveyValidator;

    public SurveyStore(QuinoaContext quinoaContext, SurveyValidator surveyValidator) {
        this.quinoaContext = quinoaContext;
        this.surveyValidator = surveyValidator;
    }

    /**
     * Hands the helper the application context, never an activity.
     */
    private SurveyDatabaseHelper open() {
        SurveyDatabaseHelper helper = SurveyDatabaseHelper.getInstance(quinoaContext.getContext().getApplicationContext());
        helper.openForWriting();
        return helper;
    }

    /** Stores a valid survey as new, replacing an earlier row of the same survey id. */
    public void save(Sense360Survey survey) {
        // Invalid surveys are dropped silently, and the caller gets no signal.
        if (!surveyValidator.isValid(survey)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_SURVEY_ID, survey.getSurveyId());
        values.put(COLUMN_SURVEY_URL, survey.getSurveyUrl());
        values.put(COLUMN_TITLE, survey.getSurveyTitle());
        values.put(COLUMN_DESCRIPTION, survey.getSurveyDescription());
        values.put(COLUMN_AVAILABLE, survey.getSurveyAvailable() ? 1 : 0);
        values.put(COLUMN_PROJECT_ID, survey.getProjectId());
        values.put(COLUMN_LENGTH_OF_INTERVIEW, survey.getLengthOfInterview());
        values.put(COLUMN_THIRD_PARTY_USER_ID, survey.getThirdPartyUserId());
        values.put(COLUMN_IS_NEW, 1);
        values.put(COLUMN_DOWNLOADED_AT, System.currentTimeMillis());
        // Class-wide lock, so writes from every SurveyStore instance are serialized, not just one
        // instance's.
        synchronized (SurveyStore.class) {
            // Replaces on the survey_id primary key, so downloading a survey again overwrites its
            // row and makes it new again.
            open().replace(values);
        }
    }

    /** Marks every stored survey as old, before a new download is saved. */
    public void markSurveysAsOld() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_NEW, 0);
        synchronized (SurveyStore.class) {
            // Touches only rows still new. It must run before a download is saved, or the earlier
            // download's surveys stay new alongside it.
            open().update(values, COLUMN_IS_NEW + " = ?", new String[]{"1"});
        }
    }

    /** The surveys of the latest download, oldest first. */
    public List<Sense360Survey> getNewSurveys() {
        List<Sense360Survey> surveys = new ArrayList<>();
        synchronized (SurveyStore.class) {
            // Ascending downloaded_at, so the oldest saved survey comes first.
            Cursor cursor = open().query(COLUMN_IS_NEW + " = ?", new String[]{"1"}, null, COLUMN_DOWNLOADED_AT, null);
            // A null cursor yields an empty list, not an error.
            if (cursor == null) {
                return surveys;
            }
            // The cursor is closed even if a column lookup throws.
            try {
                while (cursor.moveToNext()) {
                    surveys.add(new Sense360Survey(
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SURVEY_ID)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SURVEY_URL)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DESCRIPTION)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_AVAILABLE)) == 1,
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PROJECT_ID)),
                            cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_LENGTH_OF_INTERVIEW)),
                            cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_THIRD_PARTY_USER_ID))));
                }
            } finally {
                cursor.close();
            }
        }
        return surveys;
    }
}
