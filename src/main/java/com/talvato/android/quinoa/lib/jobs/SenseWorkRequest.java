/*
 * Holds the settings for one scheduled background job: the worker class to run, its interval and
 * initial delay in seconds, WorkManager constraints and input data, one or more tags, and a
 * replace flag. All fields are final and set once by the constructors. equals and hashCode cover
 * every field, so two requests built from the same values count as equal.
 */
package com.talvato.android.quinoa.lib.jobs;

import com.talvato.android.quinoa.lib.BaseAsynchronousWorker;

import java.util.Arrays;

import androidx.work.Data;
import androidx.work.Constraints;

public class SenseWorkRequest {

    /**
     * Kept exactly as passed, so the varargs array from the caller is stored itself; equality
     * compares its contents, not its identity.
     */
    private final String[] tag;
    private final Constraints constraints;
    private final Data data;
    private final long intervalSecs;
    private final long initialDelaySec;
    private final Class<? extends BaseAsynchronousWorker> workerClass;
    private final boolean replaceCurrent;

    public SenseWorkRequest(String tag, long intervalSecs,
                            Class<? extends BaseAsynchronousWorker> workerClass,
                            Constraints constraints, Data data, boolean replaceCurrent) {
        // Single-tag form: delegates with an initial delay of 0 and wraps the one tag in a
        // one-element array.
        this(intervalSecs, workerClass, constraints, data, replaceCurrent, 0, tag);
    }

    public SenseWorkRequest(long intervalSecs, Class<? extends BaseAsynchronousWorker> workerClass,
                            Constraints constraints, Data data, boolean replaceCurrent, long initialDelaySec,
                            String... tag) {
        this.tag = tag;
        this.intervalSecs = intervalSecs;
        this.workerClass = workerClass;
        this.constraints = constraints;
        this.data = data;
        this.replaceCurrent = replaceCurrent;
        this.initialDelaySec = initialDelaySec;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public Data getData() {
        return data;
    }

    public long getInitialDelaySec() {
        return initialDelaySec;
    }

    public long getIntervalSecs() {
        return intervalSecs;
    }

    /**
     * Returns the stored array, not a copy; changing its elements changes the results of equals
     * and hashCode.
     */
    public String[] getTag() {
        return tag;
    }

    public Class<? extends BaseAsynchronousWorker> getWorkerClass() {
        return workerClass;
    }

    public boolean isReplaceCurrent() {
        return replaceCurrent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SenseWorkRequest)) return false;

        SenseWorkRequest that = (SenseWorkRequest) o;

        if (!Arrays.equals(tag, that.tag)) return false;
        if (intervalSecs != that.intervalSecs) return false;
        // workerClass and constraints are dereferenced without a null check, so a null in either
        // throws NullPointerException here; only data is compared null-safely.
        if (!workerClass.equals(that.workerClass)) return false;
        if (!constraints.equals(that.constraints)) return false;
        if (replaceCurrent != that.replaceCurrent) return false;
        if (initialDelaySec != that.initialDelaySec) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit interval into an int by XORing its high and low halves, then mixes in
        // the same fields equals checks, in a fixed order with multiplier 31.
        int result = (int) (intervalSecs ^ (intervalSecs >>> 32));
        result = 31 * result + Arrays.hashCode(tag);
        result = 31 * result + workerClass.hashCode();
        result = 31 * result + constraints.hashCode();
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (replaceCurrent ? 1 : 0);
        result = 31 * result + Long.valueOf(initialDelaySec).hashCode();
        return result;
    }

}
