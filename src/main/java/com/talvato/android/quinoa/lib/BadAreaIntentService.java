package com.talvato.android.quinoa.lib;

import android.content.Intent;

import com.talvato.android.quinoa.lib.helpers.TimeHelper;

/**
 * This handles the if the user enters an area which is not supported and we need to stop
 * the SDK gracefully.
 */

public class BadAreaIntentService extends BaseIntentService
{
    public BadAreaIntentService()
    {
        super(BadAreaIntentService.class.getSimpleName());
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        tracer.trace("Received Bad Area Location");
        stopSdk();
    }

    /**
     * The stop time is saved before the SDK is stopped, so the stop is on record even if stopping
     * fails.
     */
    protected void stopSdk()
    {
        getSdkManager().saveBadAreaSdkStopTime(getTimeHelper());
        Sense360Internal.stop(getApplicationContext());
    }

    protected SdkManager getSdkManager()
    {
        return new SdkManager(getQuinoaContext());
    }

    protected TimeHelper getTimeHelper()
    {
        return new TimeHelper();
    }
}
