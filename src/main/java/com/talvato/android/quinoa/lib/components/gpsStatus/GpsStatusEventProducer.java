/*
 * Collects a single GPS status reading and then stops. collect stores the finish callback and
 * registers a GnssStatus.Callback when the API level is above P, or a legacy GpsStatus.Listener
 * otherwise. It then marks the producer started. The first notification, whichever path delivers
 * it, reaches onGpsStatusChanged. That method builds GpsStatusEventData from the current
 * getGpsStatus, hands it to every registered IRecordEventData, and unregisters the listener that
 * matches the same API check. Finally it marks the producer stopped and calls onFinish.
 */
package com.talvato.android.quinoa.lib.components.gpsStatus;

import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.EventComponentStatuses;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.IRecordEventData;
import com.talvato.android.quinoa.lib.components.ISensorCallback;
import com.talvato.android.quinoa.lib.components.SensorComponentTypes;
import com.talvato.android.quinoa.lib.helpers.TimeIntervalHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GpsStatusEventProducer implements IControlComponentSourceEventProducers, GpsStatus.Listener
{
	private static final Tracer TRACER = new Tracer(GpsStatusEventProducer.class.getSimpleName());

	private final AppContext appContext;
	private final List<IRecordEventData> callbacks;
	/**
	 * Used by onGpsStatusChanged to read the status and unregister, whereas collect registers
	 * through the context passed to it.
	 */
	private final QuinoaContext quinoaContext;
	private final TimeIntervalHelper timeIntervalHelper;
	private boolean isStarted = false;
	/**
	 * Set by collect and called without a null check in onGpsStatusChanged, so collect must run
	 * before any status notification arrives.
	 */
	private ISensorCallback onFinishCallback = null;

	public GpsStatusEventProducer(AppContext appContext,
	                              QuinoaContext quinoaContext,
	                              TimeIntervalHelper timeIntervalHelper)
	{
		this.appContext = appContext;
		callbacks = new ArrayList<>();
		this.quinoaContext = quinoaContext;
		this.timeIntervalHelper = timeIntervalHelper;
	}

	@Override
	public void collect(QuinoaContext quinoaContext, ISensorCallback onFinishCallback)
	{
		TRACER.trace("start");
		this.onFinishCallback = onFinishCallback;
		LocationManager locationManager = quinoaContext.getLocationManager();
		// SDK_INT above P means API 29 or later. This test must match the one in
		// onGpsStatusChanged so that the same listener type that was registered is the one
		// removed.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
		{
			locationManager.registerGnssStatusCallback(callback);
		}
		else
		{
			locationManager.addGpsStatusListener(this);
		}
		isStarted = true;
	}

	/**
	 * Reports the current GPS status to all callbacks, then stops listening and signals that
	 * collection has finished.
	 */
	@Override
	@SuppressLint("MissingPermission")
	public void onGpsStatusChanged(int event)
	{
		LocationManager locationManager = quinoaContext.getLocationManager();
		try
		{
			// Passing null to getGpsStatus lets the framework allocate a new GpsStatus object.
			GpsStatusWrapper status = new GpsStatusWrapper(locationManager.getGpsStatus(null));
			// The event value is the legacy GpsStatus event code on older devices, or
			// EventTypes.GPS_STATUS_CHANGED's value when the call comes from the GnssStatus
			// callback.
			GpsStatusEventData data = new GpsStatusEventData(new Date(), status, event) ;
			TRACER.trace("gps status changed");

			for (IRecordEventData callback : callbacks)
			{
				callback.onEventOccured(this, data);
			}
		}
		catch (Exception ex)
		{
			// Only reading and dispatch are guarded. Unregistration and onFinish below still run,
			// so a failed reading still ends the collection.
			TRACER.traceError(ex);
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			locationManager.unregisterGnssStatusCallback(callback);
		}
		else
		{
			locationManager.removeGpsStatusListener(this);
		}
		TRACER.trace("Collected");
		isStarted = false;
		onFinishCallback.onFinish();
	}

	/**
	 * NewApi is suppressed because this callback is registered only on the branch for API levels
	 * above P.
	 */
	@SuppressLint("NewApi")
	private final GnssStatus.Callback callback = new GnssStatus.Callback() {
		@Override
		public void onSatelliteStatusChanged(GnssStatus status) {
			super.onSatelliteStatusChanged(status);
			// Sends the first satellite update into the same one-shot path as the legacy listener,
			// which ends the collection.
			onGpsStatusChanged(EventTypes.GPS_STATUS_CHANGED.getValue());

		}
	};


	@Override
	public void addCallback(IRecordEventData callback)
	{
		callbacks.add(callback);

	}

	@Override
	public AppContext getAppContext()
	{
		return appContext;
	}

	@Override
	public String getName()
	{
		return "Gps Status";
	}

	@Override
	public EventComponentStatuses getStatus()
	{
		return isStarted ? EventComponentStatuses.STARTED : EventComponentStatuses.STOPPED;
	}

	TimeIntervalHelper getTimeIntervalHelper()
	{
		return timeIntervalHelper;
	}

	@Override
	public SensorComponentTypes getType()
	{
		return SensorComponentTypes.GPS_STATUS;
	}

	@Override
	public void removeCallback(IRecordEventData callback)
	{
		callbacks.remove(callback);
	}

	@Override
	public String toString()
	{
		return "GpsStatusEventProducer{" +
				"appContext=" + appContext +
				", callbacks=" + callbacks +
				", quinoaContext=" + quinoaContext +
				", timeIntervalHelper=" + timeIntervalHelper +
				", isStarted=" + isStarted +
				'}';
	}
}
