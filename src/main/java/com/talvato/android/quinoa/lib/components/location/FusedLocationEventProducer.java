package com.talvato.android.quinoa.lib.components.location;

import android.location.Location;
import android.os.HandlerThread;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.ISensorCallback;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.helpers.PersonalizedPlacesObfuscator;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;
import com.talvato.android.quinoa.lib.playservices.SenseGoogleApiFactory;
import com.talvato.android.quinoa.lib.playservices.location.ILocationClientHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FusedLocationEventProducer extends LocationCallback implements IControlComponentSourceEventProducers
{
	private static final Tracer TRACER = new Tracer(FusedLocationEventProducer.class.getSimpleName());

	private final AppContext appContext;
	private final List<IRecordEventData> eventCallbacks;
	private final LocationRequest locationRequest;
	private final QuinoaContext quinoaContext;
	/**
	 * Copied into every LocationEventData this producer creates.
	 */
	private final boolean travelingNotification;

	/**
	 * Created by each collect that starts a run, and quit either when the first result arrives or
	 * before the next run starts.
	 */
	private HandlerThread handlerThread;
	private boolean isStarted;
	private ISensorCallback onFinishCallback;
	private PersonalizedPlacesObfuscator personalizedPlacesObfuscator;

	FusedLocationEventProducer(QuinoaContext quinoaContext,
	                     AppContext appContext,
	                     LocationRequest locationRequest, boolean travelingNotification,
	                     PersonalizedPlacesObfuscator personalizedPlacesObfuscator)
	{
		this.eventCallbacks = new ArrayList<>();
		this.isStarted = false;
		this.quinoaContext = quinoaContext;
		this.appContext = appContext;
		this.locationRequest = locationRequest;
		this.travelingNotification = travelingNotification;
		this.personalizedPlacesObfuscator = personalizedPlacesObfuscator;
	}

	@Override
	public void collect(QuinoaContext quinoaContext, ISensorCallback onFinishCallback)
	{
		// Stored before the started check, so a repeated collect during a run replaces the
		// callback that the pending result will finish.
		this.onFinishCallback = onFinishCallback;
		if (isStarted)
		{
			return;
		}
		ILocationClientHandler locationClientHandler = new SenseGoogleApiFactory().getLocationClientHandler();
		if (handlerThread != null)
		{
			handlerThread.quit();
		}
		handlerThread = new HandlerThread(FusedLocationEventProducer.class.getSimpleName() + "Thread");
		start(quinoaContext, locationClientHandler, handlerThread);
	}

	@Override
	public void onLocationResult(LocationResult locationResult)
	{
		try
		{
			List<Location> locationList = locationResult.getLocations();
			if (locationList.size() > 0)
			{
				TRACER.trace("Received Location Update");
				// Only the newest entry is used. For example, in a batch of three, index 2 is kept
				// and the other two are dropped.
				Location availableLocation = locationList.get(locationList.size() - 1);
				ObfuscatedLocation obfuscatedLocation = obfuscateLocation(availableLocation);
				for (IRecordEventData callback : eventCallbacks)
				{
					// A separate event object is created for each callback. All of them share the
					// same location, but each has its own timestamp.
					LocationEventData data = new LocationEventData(new Date(), EventTypes.FUSED_LOCATION, obfuscatedLocation, travelingNotification);
					callback.onEventOccured(this, data);
				}
			}
			else
			{
				TRACER.traceWarning("Location callback received without locations.");
			}
		}
		catch (Exception ex)
		{
			TRACER.traceError(ex);
		}
		TRACER.trace("Collected");

		// The cleanup below runs even after an exception above, so every result ends the run and
		// releases the thread.
		if (handlerThread != null)
		{
			handlerThread.quit();
		}

		// A fresh handler from the factory is used to stop monitoring.
		new SenseGoogleApiFactory().getLocationClientHandler().stopMonitoringLocation(quinoaContext, this);
		this.isStarted = false;
		if (onFinishCallback != null)
		{
			onFinishCallback.onFinish();
		}

	}

	/**
	 * The caller supplies the handler and the thread, which lets other code in this package drive
	 * it with its own instances. The isStarted guard keeps a second call from starting the thread
	 * twice.
	 */
	void start(QuinoaContext quinoaContext, ILocationClientHandler locationClientHandler, HandlerThread handlerThread)
	{
		if (isStarted)
		{
			return;
		}

		TRACER.trace("start");
		// The thread must be started before getLooper can return its looper.
		handlerThread.start();

		locationClientHandler.startMonitoringLocation(quinoaContext, locationRequest, this, handlerThread.getLooper());

		this.isStarted = true;
	}


	@Override
	public void addCallback(IRecordEventData callback)
	{
		eventCallbacks.add(callback);
	}

	@Override
	public AppContext getAppContext()
	{
		return appContext;
	}

	@Override
	public String getName()
	{
		return "Fused Location Provider";
	}

	@Override
	public EventComponentStatuses getStatus()
	{
		return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
	}

	@Override
	public SensorComponentTypes getType()
	{
		return SensorComponentTypes.FUSED_LOCATION;
	}

	ObfuscatedLocation obfuscateLocation(Location location)
	{
		return personalizedPlacesObfuscator.obfuscateLocation(location);
	}

	@Override
	public void removeCallback(IRecordEventData callback)
	{
		eventCallbacks.remove(callback);
	}

	@Override
	public String toString()
	{
		return "FusedLocationEventProducer{" +
				"eventCallbacks=" + eventCallbacks +
				", quinoaContext=" + quinoaContext +
				", appContext=" + appContext +
				", locationRequest=" + locationRequest +
				", isStarted=" + isStarted +
				'}';
	}
}
