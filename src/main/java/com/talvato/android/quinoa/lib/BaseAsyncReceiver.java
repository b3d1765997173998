package com.talvato.android.quinoa.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver that handles its intents on a background thread.
 */
public abstract class BaseAsyncReceiver extends BaseReceiver
{
    /**
     * Hands the intent to a worker thread and keeps the broadcast pending until the thread finishes.
     * @param context The received context.
     * @param intent The received intent.
     */
    @Override
    public void receive(final Context context, final Intent intent)
    {
        // goAsync must be called on the receiving thread; the returned PendingResult keeps the
        // broadcast alive until finish is called.
        final Thread workerThread = createWorkerThread(context, intent, goAsync());

        workerThread.start();
    }

    public BaseAsyncReceiver(String name)
    {
        super(name);
    }

    Thread createWorkerThread(final Context context,
                               final Intent intent,
                               final BroadcastReceiver.PendingResult pendingResult)
    {
        return new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Locking on the runtime class runs intents for the same receiver subclass
                        // one at a time across instances, while different subclasses can still run
                        // in parallel.
                        synchronized (BaseAsyncReceiver.this.getClass())
                        {
                            receiveAsync(context, intent);
                        }
                    }
                    catch (Exception e)
                    {
                        tracer.traceError(e);
                    }
                    // finish runs in its own try after the work, so it is still called when
                    // receiveAsync throws; skipping it would leave the broadcast pending until the
                    // system times it out.
                    try
                    {
                        if (pendingResult != null) { // null when receive() is called outside a broadcast (SurveyNotificationActivity)
                            pendingResult.finish();
                        }
                    }
                    catch (Exception e)
                    {
                        tracer.traceError(e);
                    }
                }
            });
    }

    /**
     * Handles the Intent, as if it were called from the BroadcastReceiver.onReceive() method.
     * Note that this method is called on a background thread.
     * @param context
     * @param intent
     */
    public abstract void receiveAsync(Context context, Intent intent);
}
