package com.elritec.wheresmyandroid;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.alienmantech.commander.model.LocationPoint;

import org.json.JSONArray;
import org.json.JSONException;

import app.database.schema.AppUtil;

/** Device helpers of the passive monitor. */
public class DeviceUtils {
	/** Stored points waiting for the Commander upload: a JSON array of LocationPoint objects. */
	public static final String STORED_POINTS_KEY = "passive_loc_points";

	public static boolean hasPermission(Context context, String permission) {
		return AppUtil.hasPermission(context, permission);
	}

	public static class LocationHelper {
		private static final long TWO_MINUTES = 2 * 60 * 1000;

		/**
		 * The better of a new fix and the current best: a fix over two minutes newer wins, one over
		 * two minutes older loses; otherwise the more accurate wins, or a newer one that is not much
		 * less accurate (200 m) from the same provider. Either may be null.
		 */
		public static Location getBetterLocation(Location location, Location currentBest) {
			if (currentBest == null) return location;
			if (location == null) return currentBest;
			long timeDelta = location.getTime() - currentBest.getTime();
			// A fix 150 s newer wins whatever its accuracy.
			if (timeDelta > TWO_MINUTES) return location;
			if (timeDelta < -TWO_MINUTES) return currentBest;
			// Accuracy is a radius in meters, so larger is worse. The cast drops the fraction:
			// 10.9 against 10.0 counts as equal.
			int accuracyDelta = (int) (location.getAccuracy() - currentBest.getAccuracy());
			boolean sameProvider = location.getProvider() == null
					? currentBest.getProvider() == null : location.getProvider().equals(currentBest.getProvider());
			if (accuracyDelta < 0) return location;
			if (timeDelta > 0 && accuracyDelta == 0) return location;
			// A fix 30 s newer and 150 m less accurate wins from the same provider; from another
			// provider the current best stays.
			if (timeDelta > 0 && accuracyDelta <= 200 && sameProvider) return location;
			return currentBest;
		}

		/** Adds the point to the stored points and returns how many are stored now. */
		public static int storePoint(Context context, LocationPoint point) {
			SharedPreferences prefs = AppHelper.getPrefs(context);
			try {
				// A missing key starts an empty array. The returned count includes the new point.
				JSONArray points = new JSONArray(prefs.getString(STORED_POINTS_KEY, "[]"));
				points.put(point.toJson());
				prefs.edit().putString(STORED_POINTS_KEY, points.toString()).apply();
				return points.length();
			} catch (JSONException e) {
				// Also thrown when the stored string is not a JSON array.
				throw new IllegalArgumentException("Location point not storable", e);
			}
		}
	}
}
