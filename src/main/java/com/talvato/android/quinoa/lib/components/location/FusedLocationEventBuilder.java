package com.talvato.android.quinoa.lib.components.location;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.location.LocationRequest;
import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.SdkManager;
import com.talvato.android.quinoa.lib.components.AppContext;
import com.talvato.android.quinoa.lib.components.ConfigurationInvalidException;
import com.talvato.android.quinoa.lib.components.EventTypes;
import com.talvato.android.quinoa.lib.components.IBuildSensorEventComponents;
import com.talvato.android.quinoa.lib.components.IControlComponentSourceEventProducers;
import com.talvato.android.quinoa.lib.components.UnableToBuildEventProducerException;
import com.talvato.android.quinoa.lib.configuration.ConfigSection;
import com.talvato.android.quinoa.lib.events.GeneralEventLogger;
import com.talvato.android.quinoa.lib.events.GenericEventData;
import com.talvato.android.quinoa.lib.helpers.PersonalizedPlacesObfuscator;
import com.talvato.android.quinoa.lib.permissions.PermissionChecker;
import com.talvato.android.quinoa.lib.permissions.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationEventBuilder implements IBuildSensorEventComponents
{
	/**
	 * Accepted values for the priority setting, compared ignoring case, so "priority_low_power" is
	 * also accepted.
	 */
	static final String PRIORITY_HIGH_ACCURACY = "PRIORITY_HIGH_ACCURACY";
	static final String PRIORITY_BALANCED_POWER_ACCURACY = "PRIORITY_BALANCED_POWER_ACCURACY";
	static final String PRIORITY_LOW_POWER = "PRIORITY_LOW_POWER";
	static final String PRIORITY_NO_POWER = "PRIORITY_NO_POWER";

	/**
	 * Configuration keys read by getLocationRequest. Every one of them must be present.
	 */
	static final String PRIORITY_KEY = "priority";
	static final String FASTEST_INTERVAL_KEY = "fastestInterval";
	static final String INTERVAL_KEY = "interval";
	static final String SMALLEST_DISPLACEMENT_KEY = "smallestDisplacement";
	static final String EXPIRATION_DURATION_KEY = "expirationDuration";

	/**
	 * Logs an event recording that the location permission is denied.
	 */
	static void logLocationDeniedEvent(GeneralEventLogger generalEventLogger, String reason)
	{
		Map<String, String> details = new HashMap<>();
		details.put("reason", reason);
		GenericEventData eventData = new GenericEventData(new Date(), EventTypes.LOCATION_PERMISSION_DENIED, details);
		generalEventLogger.log(eventData, false);
	}


	/**
	 * Returns null for an unrecognised name, which setPriority turns into a
	 * ConfigurationInvalidException naming the bad value.
	 */
	private Integer priorityToInt(String priority)
	{
		if (priority.equalsIgnoreCase(PRIORITY_HIGH_ACCURACY))
		{
			return LocationRequest.PRIORITY_HIGH_ACCURACY;
		}

		if (priority.equalsIgnoreCase(PRIORITY_BALANCED_POWER_ACCURACY))
		{
			return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
		}

		if (priority.equalsIgnoreCase(PRIORITY_LOW_POWER))
		{
			return LocationRequest.PRIORITY_LOW_POWER;
		}

		if (priority.equalsIgnoreCase(PRIORITY_NO_POWER))
		{
			return LocationRequest.PRIORITY_NO_POWER;
		}

		return null;
	}

	private boolean setExpirationDuration(LocationRequest locationRequest, ConfigSection config) throws ConfigurationInvalidException
	{
		// A null result from getLongValue means the key is absent. missingKey then throws, so this
		// method either returns true or throws.
		Long expirationDuration = config.getLongValue(EXPIRATION_DURATION_KEY);
		if (expirationDuration == null)
		{
			missingKey(EXPIRATION_DURATION_KEY);
			return false;
		}

		locationRequest.setExpirationDuration(expirationDuration);
		return true;
	}

	private boolean setFastestInterval(LocationRequest locationRequest, ConfigSection config) throws ConfigurationInvalidException
	{
		Long fastestInterval = config.getLongValue(FASTEST_INTERVAL_KEY);
		if (fastestInterval == null)
		{
			missingKey(FASTEST_INTERVAL_KEY);
			return false;
		}

		locationRequest.setFastestInterval(fastestInterval);
		return true;
	}

	private boolean setInterval(LocationRequest locationRequest, ConfigSection config) throws ConfigurationInvalidException
	{
		Long interval = config.getLongValue(INTERVAL_KEY);
		if (interval == null)
		{
			missingKey(INTERVAL_KEY);
			return false;
		}

		locationRequest.setInterval(interval);
		return true;
	}

	private boolean setPriority(LocationRequest locationRequest, String priority)
	{
		// TextUtils.isEmpty treats both null and "" as a missing priority.
		if (TextUtils.isEmpty(priority))
		{
			missingKey(PRIORITY_KEY);
			return false;
		}

		Integer priorityInt = priorityToInt(priority);
		if (priorityInt == null)
		{
			// An unknown name is reported together with its value, whereas a missing one is
			// reported only by its key.
			throw new ConfigurationInvalidException("Could not resolve priority with name: '" + priority + "'");
		}

		locationRequest.setPriority(priorityInt);
		return true;
	}

	private boolean setSmallestDisplacement(LocationRequest locationRequest, ConfigSection config) throws ConfigurationInvalidException
	{
		Long smallestDisplacement = config.getLongValue(SMALLEST_DISPLACEMENT_KEY);
		if (smallestDisplacement == null)
		{
			missingKey(SMALLEST_DISPLACEMENT_KEY);
			return false;
		}

		// The long value is widened to the float parameter of setSmallestDisplacement.
		locationRequest.setSmallestDisplacement(smallestDisplacement);
		return true;
	}

	@Override
	public IControlComponentSourceEventProducers build(ConfigSection config, AppContext appContext, QuinoaContext quinoaContext)
	{
		// Checked before any configuration is read, so denied permission is reported even when the
		// configuration is also invalid.
		if (!getPermissionChecker().isBackgroundLocationGranted(quinoaContext.getContext()))
		{
			logLocationDeniedEvent(GeneralEventLogger.INSTANCE, "location_permission_denied");
			throw new UnableToBuildEventProducerException("Location permission is required");
		}
		// On API O and later, the producer's events carry the foreground-service enabled flag as
		// the traveling notification.
		boolean travelling = getTravelingNotification(quinoaContext);
		PersonalizedPlacesObfuscator personalizedPlacesObfuscator = new PersonalizedPlacesObfuscator(quinoaContext);
		LocationRequest locationRequest = getLocationRequest(config);
		if (locationRequest != null)
		{
			return new FusedLocationEventProducer(quinoaContext, appContext, locationRequest, travelling, personalizedPlacesObfuscator);
		}

		// Reached only when getLocationRequest returns null.
		return null;
	}

	LocationRequest getLocationRequest(ConfigSection config)
	{
		LocationRequest locationRequest = new LocationRequest();
		String priority = config.getStringValue(PRIORITY_KEY);

		// The order of these steps decides which problem is reported. For example, a section that
		// lacks both interval and expirationDuration fails on interval.
		if (!setPriority(locationRequest, priority))
		{
			return null;
		}

		if (!setFastestInterval(locationRequest, config))
		{
			return null;
		}

		if (!setInterval(locationRequest, config))
		{
			return null;
		}

		if (!setSmallestDisplacement(locationRequest, config))
		{
			return null;
		}

		if (!setExpirationDuration(locationRequest, config))
		{
			return null;
		}

		return locationRequest;
	}

	public boolean getTravelingNotification(QuinoaContext quinoaContext)
	{
		// Below API O (26), this returns false without constructing an SdkManager.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
		{
			return false;
		}

		SdkManager sdkManager = new SdkManager(quinoaContext);
		return sdkManager.getForegroundServiceConfig().getEnabled().booleanValue();

	}

	private void missingKey(String key) throws ConfigurationInvalidException
	{
		throw new ConfigurationInvalidException("Missing required setting " + key);
	}

	PermissionChecker getPermissionChecker()
	{
		// A new checker is created on every call. The method is package-private, so code in this
		// package can override it to supply another checker.
		return new PermissionChecker(new PermissionUtils(), false);
	}
}
