package com.talvato.android.quinoa.lib.components.location;

import android.location.Location;
import android.os.Build;

import com.google.gson.stream.JsonWriter;
import com.talvato.android.quinoa.lib.Tracer;
import com.talvato.android.quinoa.lib.components.BaseEventData;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.events.EventVisitDataPart;
import com.talvato.android.quinoa.lib.helpers.MathHelper;
import com.talvato.android.quinoa.lib.obfuscation.ObfuscatedLocation;

import java.io.IOException;
import java.util.Date;

public class LocationEventData extends BaseEventData
{
	private static final Tracer TRACER = new Tracer(LocationEventData.class.getSimpleName());

	private final ObfuscatedLocation location;
	private final boolean travelingNotification;

	public LocationEventData(Date eventTime, EventTypes eventType, Location location, boolean travelingNotification)
	{
		this(eventTime, eventType, new ObfuscatedLocation(location, false), travelingNotification);
	}

	public LocationEventData(Date eventTime, EventTypes eventType, ObfuscatedLocation location, boolean travelingNotification)
	{
		// The second base-class time is the moment of construction, not the event time.
		super(eventTime, new Date(), eventType);
		this.location = location;
		this.travelingNotification = travelingNotification;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		// instanceof lets subclasses compare equal to this class. Equality and the hash use only
		// the base data and the location, not travelingNotification.
		if (!(o instanceof LocationEventData)) return false;
		if (!super.equals(o)) return false;

		LocationEventData that = (LocationEventData) o;

		return location != null ? location.equals(that.location) : that.location == null;

	}

	@Override
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (location != null ? location.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "LocationEventData{" +
				"location=" + location +
				"} " + super.toString();
	}

	@Override
	public void writeDetails(JsonWriter writer)
	{
		try
		{
			Location processedLocation = location.getLocation();
			// Latitude and longitude come from the wrapper's own getters, while the other
			// measurements come from the wrapped Location.
			writer.name("latitude").value(location.getLatitude());
			writer.name("longitude").value(location.getLongitude());
			writer.name("obfuscated").value(location.isObfuscated());
			writer.name("traveling_notification").value(Boolean.toString(travelingNotification));
			// A null Double passed to JsonWriter.value writes a JSON null, so "speed" is always
			// present even when the fix has no speed.
			writer.name("speed").value(processedLocation.hasSpeed() ? Double.valueOf(MathHelper.toDouble(processedLocation.getSpeed())) : null);
			writer.name("bearing").value(processedLocation.hasBearing() ? Double.valueOf(MathHelper.toDouble(processedLocation.getBearing())) : null);
			writer.name("altitude").value(processedLocation.hasAltitude() ? Double.valueOf(MathHelper.toDouble(processedLocation.getAltitude())) : null);
			writer.name("accuracy").value(processedLocation.hasAccuracy() ? Double.valueOf(MathHelper.toDouble(processedLocation.getAccuracy())) : null);

			// From API O, the platform's vertical accuracy is used. Before that, the
			// "verticalAccuracy" extra is read instead, and when the extras bundle is null, "vacc"
			// is left out entirely.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				writer.name("vacc").value(processedLocation.hasVerticalAccuracy() ? Double.valueOf(MathHelper.toDouble(processedLocation.getVerticalAccuracyMeters())) : null);
			}
			else if (location.getLocation().getExtras() != null)
			{
				if (processedLocation.getExtras().containsKey("verticalAccuracy"))
				{
					float ffValue = processedLocation.getExtras().getFloat("verticalAccuracy");
					writer.name("vacc").value(MathHelper.toDouble(ffValue));
				}
				else
				{
					// When extras exist but lack the key, "vacc" is written as an explicit null.
					writer.name("vacc").nullValue();
				}
			}
		}
		catch (IOException ex)
		{
			// Only IOException is caught here, so other runtime exceptions reach the caller.
			TRACER.traceError(ex);
		}
	}

	@Override
	public void writeDetails(JsonWriter writer, EventVisitDataPart part)
	{
		// Unlike the reverse-geocoded event, this overload has no try block, so exceptions from
		// the part's writeDetails reach the caller.
		writeDetails(writer);
		part.writeDetails(writer);
	}

	public ObfuscatedLocation getObfuscatedLocation()
	{
		return location;
	}

	public boolean getTravelingNotification()
	{
		return travelingNotification;
	}
}
