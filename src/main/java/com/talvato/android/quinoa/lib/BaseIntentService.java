/*
 * Base for IntentServices that initializes the SDK when created. For each non-null intent, it runs
 * the subclass's handleIntent only if the SDK is available to run. Errors at every step are logged
 * and not rethrown.
 */
package com.talvato.android.quinoa.lib;

import android.app.IntentService;
import android.content.Intent;

/**
 * Basic implementation of service, to be used as a base for other services.
 */

public abstract class BaseIntentService extends IntentService
{
    protected final Tracer tracer;

    public BaseIntentService(String name)
    {
        super(name);
        // Labelled with the same name that the service gives its worker thread.
        tracer = new Tracer(name);
    }

    public void onCreate()
    {
        super.onCreate();

        try
        {
            // An init failure is only logged, so the service is still created and each intent
            // still goes through the availability check.
            initSense360();
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
    }

    /**
     * IntentService calls this on its own worker thread, and handling runs on that same thread,
     * so this returns only after handleIntent ends.
     */
    protected void onHandleIntent(Intent intent)
    {
        if (null == intent)
        {
            tracer.traceWarning("Intent is null. Skipping execution...");
            return;
        }

        try
        {
            // Availability is checked per intent, so intents queued after the SDK stops are
            // skipped one by one.
            if (getServiceController(getQuinoaContext()).serviceIsAvailableForRunning())
            {
                Runnable runnable = getRunnable(intent);
                runnable.run();
            }
            else
            {
                tracer.traceWarning("SDK is not available to run. Skipping execution...");
            }
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
    }

    public QuinoaContext getQuinoaContext()
    {
        return new QuinoaContext(getApplicationContext());
    }

    Runnable getRunnable(Intent intent)
    {
        return new IntentServiceRunnable(intent);
    }

    ServiceController getServiceController(QuinoaContext context)
    {
        return ServiceControllerBuilder.build(context);
    }

    protected abstract void handleIntent(Intent intent);

    void initSense360()
    {
        Sense360Internal.init(getApplicationContext());
    }

    /**
     * Wraps handleIntent so its exceptions are logged. IncompatibleClassChangeError is an Error
     * that the Exception catch misses, so it is wrapped in an Exception and logged through the
     * same traceError call.
     */
    protected class IntentServiceRunnable implements Runnable
    {
        private final Intent intent;

        IntentServiceRunnable(Intent intent)
        {
            this.intent = intent;
        }

        @Override
        public void run()
        {
            try
            {
                handleIntent(intent);
            }
            catch (Exception e)
            {
                tracer.traceError(e);
            }
            catch (IncompatibleClassChangeError e)
            {
                tracer.traceError(new Exception(e));
            }
        }
    }
}
