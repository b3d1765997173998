/*
 * Mutable holder that keeps together the three values WorkManager's unique one-time enqueue takes:
 * the request, a unique work name and an ExistingWorkPolicy.
 */
package com.talvato.android.quinoa.lib.jobs;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

public class SenseOnetimeUniqueWorkRequest {

    private OneTimeWorkRequest workRequest;
    private String name;
    /**
     * Decides what WorkManager does when work under the same name is already pending, for example
     * keeping it or replacing it.
     */
    private ExistingWorkPolicy existingWorkPolicy;

    public SenseOnetimeUniqueWorkRequest(OneTimeWorkRequest workRequest, String name,
                                         ExistingWorkPolicy existingWorkPolicy) {
        this.workRequest = workRequest;
        this.name = name;
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public ExistingWorkPolicy getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public String getName() {
        return name;
    }

    public OneTimeWorkRequest getWorkRequest() {
        return workRequest;
    }

    public void setExistingWorkPolicy(ExistingWorkPolicy existingWorkPolicy) {
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkRequest(OneTimeWorkRequest workRequest) {
        this.workRequest = workRequest;
    }
}
