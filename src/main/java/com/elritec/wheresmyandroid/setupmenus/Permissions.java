package com.elritec.wheresmyandroid.setupmenus;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.database.schema.AppPrefs;
import app.database.schema.StateLocator;

import com.elnezo.cuebiqsdk.ElnezoSDK;
import com.elritec.wheresmyandroid.R;
import com.talvato.android.quinoa.lib.Sense360;

import io.vallelin.consent.network.models.data.PublisherUiMetadata;
import io.vallelin.consent.network.models.enums.ConsentType;
import io.vallelin.consent.network.models.specs.UiMetadataContract;
import io.vallelin.locs.initialize.AndroidValleLin;

import java.util.Collections;
import java.util.List;

/**
 * Where the app switches the bundled location SDKs on and off. The user's choice is kept as
 * "locationSharingAccepted" and the time it was made ("locationSharingAcceptedDate"); the consent
 * given to the collector as "locationSharingElnezoMethod" and "locationSharingElnezoText". All
 * survive a settings reset.
 */
public class Permissions {

	public static void enableLocationSharing(Activity activity, boolean accepted, StateLocator.UsState state) {
		// The choice and its time are saved before any SDK is told.
		saveChoice(activity, accepted);
		String text = activity.getString(R.string.location_sharing_consent);
		// Flow and wording are kept so disableLocationSharing can report the change with the same
		// ones.
		AppPrefs.getPrefs(activity).edit()
				.putString("locationSharingElnezoMethod", ElnezoSDK.RegulationConsentFlow.SETTINGS.name())
				.putString("locationSharingElnezoText", text)
				.apply();
		// Initialized before the consent update, as in disableLocationSharing.
		ElnezoSDK.initialize(activity);
		ElnezoSDK.userUpdatedConsentGranting(activity, accepted, ElnezoSDK.RegulationConsentFlow.SETTINGS, text);
		Sense360.userOptIn(activity);
		AndroidValleLin.enableAndInitialize(activity);
		// The application context is held for the callbacks, which may run after the activity has
		// gone.
		final Context context = activity.getApplicationContext();
		final List<UiMetadataContract> shown = Collections.singletonList(PublisherUiMetadata.createConsentText(text));
		// Consent is submitted only when the SDK says it needs one. The submission's result is
		// ignored.
		AndroidValleLin.needsUserConsent(context, shown, result -> {
			if (result.getNeedsConsent()) {
				// accepted false submits DECLINED even on this enabling path.
				AndroidValleLin.submitConsent(context, shown, accepted ? ConsentType.CONSENTED : ConsentType.DECLINED, submitted -> { });
			}
		});
	}

	public static void disableLocationSharing(Activity activity, boolean accepted, StateLocator.UsState state) {
		saveChoice(activity, accepted);
		SharedPreferences prefs = AppPrefs.getPrefs(activity);
		// The fallbacks match what enableLocationSharing stores. The method is saved with name(),
		// so valueOf below reads it back. Any other text would throw IllegalArgumentException.
		String method = prefs.getString("locationSharingElnezoMethod", ElnezoSDK.RegulationConsentFlow.SETTINGS.name());
		String text = prefs.getString("locationSharingElnezoText", activity.getString(R.string.location_sharing_consent));
		// The SDK drops a consent change unless it was started in this process.
		ElnezoSDK.initialize(activity);
		ElnezoSDK.userUpdatedConsentGranting(activity, accepted, ElnezoSDK.RegulationConsentFlow.valueOf(method), text);
		Sense360.userOptOut(activity);
		AndroidValleLin.deactivateAndDisable(activity);
	}

	private static void saveChoice(Activity activity, boolean accepted) {
		AppPrefs.getPrefs(activity).edit()
				.putBoolean("locationSharingAccepted", accepted)
				.putLong("locationSharingAcceptedDate", System.currentTimeMillis())
				.apply();
	}
}
