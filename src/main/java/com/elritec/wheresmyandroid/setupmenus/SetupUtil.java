/*
 * Answers two setup questions from saved preferences, whether the user is logged in with a
 * registered device and whether GPS is enabled; any missing key reads as false.
 */
package com.elritec.wheresmyandroid.setupmenus;

import android.content.Context;
import android.content.SharedPreferences;

import com.elritec.wheresmyandroid.GF;

public class SetupUtil {
	
  public static boolean AAAisCommanderLoggedIn(Context context) {
    SharedPreferences savePref = GF.getSavePref(context);
    // Both flags must be true, so a logged-in but unregistered device returns false.
    return savePref.getBoolean("is_logged_in", false)
        && savePref.getBoolean("is_device_reg", false);
  }

  public static boolean AAAisGpsFeatureOn(Context context) {
    SharedPreferences savePref = GF.getSavePref(context);
    return savePref.getBoolean("enable_gps", false);
  }
}
