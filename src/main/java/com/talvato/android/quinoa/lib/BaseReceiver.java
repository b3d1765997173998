package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base broadcast receiver that only handles intents while the SDK is available to run.
 */
public abstract class BaseReceiver extends BroadcastReceiver
{
    protected final Tracer tracer;

    /**
     * Set fresh on each onReceive; stays null until the first broadcast arrives, unless
     * setQuinoaContext is called.
     */
    protected QuinoaContext quinoaContext;

    public BaseReceiver(String name)
    {
        tracer = new Tracer(name);
    }

    /**
     * Handle received intents.
     * @param context the context which the receiver receives
     * @param intent the received intent
     */
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        try
        {
            // Init runs before the availability check, because the service controller depends on
            // an initialized SDK.
            initSense360(context);

            quinoaContext = createQuinoaContext(context);

            if (getServiceController(quinoaContext).serviceIsAvailableForRunning())
            {
                if (null != intent)
                {
                    // A null intent is dropped only after the availability check, so it is logged
                    // only while the SDK can run.
                    receive(context, intent);
                }
                else
                {
                    tracer.traceWarning("Intent is null. Skipping execution...");
                }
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

    public QuinoaContext createQuinoaContext(Context context)
    {
        return new QuinoaContext(context.getApplicationContext());
    }

    /**
     * Handles the Intent, as if it were called from the BroadcastReceiver.onReceive() method. To avoid
     * locking the Android looper, long-running operations should be handled on a background thread.
     *
     * @param context The received context.
     * @param intent The received intent.
     */
    public abstract void receive(Context context, Intent intent);

    public QuinoaContext getQuinoaContext()
    {
        return quinoaContext;
    }

    ServiceController getServiceController(QuinoaContext context)
    {
        return ServiceControllerBuilder.build(context);
    }

    void initSense360(final Context context)
    {
        Sense360Internal.init(context);
    }

    public void setQuinoaContext(QuinoaContext quinoaContext)
    {
        this.quinoaContext = quinoaContext;
    }
}
