package com.talvato.android.quinoa.lib.jobs;

import android.content.SharedPreferences;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/** Remembers when each job last ran, by the job's tag. */
public class ScheduledServiceManager {

    /**
     * Keys are job tags, values epoch milliseconds.
     */
    static final String STORE_NAME = "sense360_scheduled_services";

    private final SharedPreferences preferences;
    private final TimeHelper timeHelper;

    public ScheduledServiceManager(QuinoaContext quinoaContext, TimeHelper timeHelper) {
        this.preferences = quinoaContext.getMultiProcessSharedPreferences(STORE_NAME);
        this.timeHelper = timeHelper;
    }

    public void saveLastExecutionTime(String tag) {
        // apply() writes to disk asynchronously, but a read in this process right after already
        // sees the new value.
        preferences.edit().putLong(tag, timeHelper.getCurrentTimeInMills()).apply();
    }

    /** The time of the last run in ms, or 0 when the job never ran. */
    public long getLastExecutionTime(String tag) {
        // A never-run job returns 0, so time elapsed since then is the whole current epoch time.
        return preferences.getLong(tag, 0L);
    }
}
