/*
 * Base for started services that move each start request off the main thread onto a per-service
 * HandlerThread. onCreate initializes the SDK, builds the context, starts the thread and its
 * handler, then calls the subclass's create. onStart and onStartCommand record the start, log it
 * and post a message. The handler runs startCommand for each message in the order posted, or stops
 * the service if the SDK may not run. onDestroy quits the looper before calling destroyService.
 * Lifecycle callbacks log records that carry the latest intent action and start id.
 */
package com.talvato.android.quinoa.lib;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Basic implementation of service, to be used as a base for other services.
 */

public abstract class BaseService extends Service
{
    /**
     * Set in onCreate and read on the handler thread for each availability check.
     */
    protected QuinoaContext quinoaContext;

    protected Tracer tracer = new Tracer(getClass().getSimpleName());

    /**
     * Both are written in onCreate and read later from other callbacks and threads; volatile makes
     * the written references visible to the threads that read them.
     */
    private volatile Looper serviceLooper;
    private volatile ServiceHandler serviceHandler;
    /**
     * Hold the values of the most recent start only, so a record logged later, such as the one in
     * onDestroy, carries the last start's action and id.
     */
    private String intentAction;
    private int startId;

    private final class ServiceHandler extends Handler
    {
        ServiceHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message message)
        {
            tracer.trace("handleMessage");
            try
            {
                // Checked per message, so a start queued before the SDK stopped does not run. arg1
                // and arg2 are the flags and start id packed by processOnStart.
                if (getServiceController(quinoaContext).serviceIsAvailableForRunning())
                {
                    startCommand((Intent) message.obj, message.arg1, message.arg2);
                }
                else
                {
                    tracer.traceWarning("SDK is in stopped state but service was started. Stopping...");
                    // stopSelf without an id stops the service even if later starts are still
                    // queued.
                    stopSelf();
                }
            }
            catch (Exception e)
            {
                tracer.traceError(e);
                stopSelf();
            }
        }
    }

    /**
     * Logging failures go only to Logcat, so a broken event logger never interrupts a lifecycle
     * callback.
     */
    private void logRecord(EventTypes eventType, String method, String message)
    {
        try
        {
            Map<String, String> data = new HashMap<>();
            data.put("service_type", "Service");
            data.put("action", intentAction);
            data.put("start_id", ""+startId);
            data.put("error_message", message);

            getGeneralEventLogger().logNoLoc(eventType, getClass(), method, data);
        }
        catch (Exception e)
        {
            Log.e(getClass().getSimpleName(), "logRecordFailed: " + e.getMessage());
        }
    }

    public void onCreate()
    {
        super.onCreate();

        try
        {
            logRecord(EventTypes.SERVICE_CREATE, "onCreate", null);

            tracer.trace("onCreate");

            initSense360();

            quinoaContext = createQuinoaContext();

            // The thread must be started before getLooper, which waits until the thread's looper
            // exists.
            HandlerThread thread = new HandlerThread("Service[" + getClass().getSimpleName() + "]");
            thread.start();

            serviceLooper = thread.getLooper();
            serviceHandler = new ServiceHandler(serviceLooper);
            // Called last, so a subclass's create can rely on the context and handler. If an
            // earlier step throws, create is not called and the error is only logged.
            create();
        }
        catch (Exception e)
        {
            logRecord(EventTypes.SERVICE_ERROR, "onCreate", e.getMessage());
            tracer.traceError(e);
        }
    }

    protected abstract void create();

    public QuinoaContext createQuinoaContext()
    {
        return new QuinoaContext(getApplicationContext());
    }

    protected abstract void destroyService();

    public void onDestroy()
    {
        this.tracer.trace("onDestroy");

        try
        {
            logRecord(EventTypes.SERVICE_DESTROY, "onDestroy", null);

            if (null != serviceLooper)
            {
                // Quitting drops messages still queued, so pending startCommand calls never run
                // after destroy.
                serviceLooper.quit();
            }

            destroyService();
        }
        catch (Exception e)
        {
            logRecord(EventTypes.SERVICE_ERROR, "onDestroy", e.getMessage());
            tracer.traceError(e);
        }
        finally
        {
            super.onDestroy();
        }
    }

    public GeneralEventLogger getGeneralEventLogger()
    {
        return GeneralEventLogger.INSTANCE;
    }

    public QuinoaContext getQuinoaContext()
    {
        return quinoaContext;
    }

    ServiceController getServiceController(QuinoaContext context)
    {
        return ServiceControllerBuilder.build(context);
    }

    Looper getServiceLooper()
    {
        return serviceLooper;
    }

    Tracer getTracer()
    {
        return tracer;
    }

    public void initSense360()
    {
        Sense360Internal.init(getApplicationContext());
    }

    protected abstract void lowMemory();

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    public void onLowMemory()
    {
        try
        {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onLowMemory", null);

            tracer.trace("onLowMemory");

            lowMemory();
        }
        catch (Exception e)
        {
            logRecord(EventTypes.SERVICE_ERROR, "onLowMemory", e.getMessage());
            tracer.traceError(e);
        }
        finally
        {
            super.onLowMemory();
        }
    }

    public void onStart(Intent intent, int startId)
    {
        tracer.trace("onStart");

        this.startId = startId;
        // A null intent is logged with an empty action but is still posted, so startCommand can
        // receive null.
        this.intentAction = intent != null ? intent.getAction() : "";
        logRecord(EventTypes.SERVICE_START, "onStart", null);

        processOnStart(intent, 0, startId);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        tracer.trace("onStartCommand");

        this.startId = startId;
        this.intentAction = intent != null ? intent.getAction() : "";
        logRecord(EventTypes.SERVICE_START, "onStartCommand", null);

        processOnStart(intent, flags, startId);

        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // new starts are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level)
    {
        try
        {
            logRecord(EventTypes.SERVICE_PERFORMANCE, "onTrimMemory", null);

            tracer.trace("onTrimMemory: " + level);

            trimMemory(level);
        }
        catch (Exception e)
        {
            logRecord(EventTypes.SERVICE_ERROR, "onTrimMemory", e.getMessage());
            tracer.traceError(e);
        }
        finally
        {
            super.onTrimMemory(level);
        }
    }

    void processOnStart(Intent intent, int flags, int startId)
    {
        // Runs on the calling thread, so it needs onCreate to have built serviceHandler. The
        // message carries the flags in arg1, the start id in arg2 and the intent in obj.
        Message message = serviceHandler.obtainMessage();
        message.arg1 = flags;
        message.arg2 = startId;
        message.obj = intent;

        serviceHandler.sendMessage(message);
    }

    /**
     * Called on the handler thread, one start at a time.
     */
    protected abstract void startCommand(Intent intent, int flags, int startId);

    protected abstract void trimMemory(int level);

    void setServiceLooper(Looper serviceLooper)
    {
        this.serviceLooper = serviceLooper;
    }
}
