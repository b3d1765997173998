/*
 * Keeps the process-wide Global in a static field and provides permission checks against a
 * Context. getCurrent needs setCurrent to have run first. isLocationPermissionGranted decides
 * which location permission counts from the API level passed in, not from the running device.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.annotation.SuppressLint;
import android.content.Context;

import f.a0.d.j;

public final class GlobalKt {
   public static Global Current;

   public static final Global getCurrent() {
      Global current = Current;
      // When Current was never set, this path ends in throw null, which raises a
      // NullPointerException.
      if (current == null) {
         j.d("Current");
         throw null;
      }

      return current;
   }

   public static final void setCurrent(Global global) {
      j.b(global, "<set-?>");
      Current = global;
   }

   @SuppressLint({"NewApi"})
   public static final boolean isGranted(Context context, String permission) {
      j.b(context, "receiver$0");
      j.b(permission, "permission");
      // A result of 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not
      // granted.
      return context.checkSelfPermission(permission) == 0;
   }

   @SuppressLint({"InlinedApi"})
   public static final boolean isLocationPermissionGranted(Context context, int version) {
      j.b(context, "receiver$0");
      // Runtime permissions exist only from API 23; background location only from API 29
      if (version < 23) {
         return true;
      }
      if (version < 29) {
         return isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
      }
      // Example: at version 30 with only fine location granted, the second check still returns
      // true.
      return isGranted(context, "android.permission.ACCESS_BACKGROUND_LOCATION")
            || isGranted(context, "android.permission.ACCESS_FINE_LOCATION");
   }
}
