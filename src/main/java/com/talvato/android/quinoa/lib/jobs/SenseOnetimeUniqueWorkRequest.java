package com.talvato.android.quinoa.lib.jobs;

import androidx.work.g_2;
import androidx.work.o;

/**
 * Holds a work request together with the unique name and the policy used when work with that name
 * already exists.
 */
public class SenseOnetimeUniqueWorkRequest {

    private o workRequest;
    private String name;
    private g_2 existingWorkPolicy;

    public SenseOnetimeUniqueWorkRequest(o workRequest, String name,
                                         g_2 existingWorkPolicy) {
        this.workRequest = workRequest;
        this.name = name;
        // All fields are mutable through the setters, so the request can be adjusted before it is
        // enqueued.
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public g_2 getExistingWorkPolicy() {
        return existingWorkPolicy;
    }

    public String getName() {
        return name;
    }

    public o getWorkRequest() {
        return workRequest;
    }

    public void setExistingWorkPolicy(g_2 existingWorkPolicy) {
        this.existingWorkPolicy = existingWorkPolicy;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkRequest(o workRequest) {
        this.workRequest = workRequest;
    }
}
