/*
 * Pairs an Android Context with the private "elnezo_preference" preferences file opened from it,
 * and reads the app key from that file.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;
import android.content.SharedPreferences;

import f.a0.d.j;

public final class SdkContext {
   private final Context context;
   private final SharedPreferences sharedPref;

   public final Context getContext() {
      return this.context;
   }

   public final String getAppKey() {
      // Returns null when the key has never been written. BaseSharedPref uses the same key name
      // but falls back to a default string instead.
      return this.sharedPref.getString("beaudience_appkey", null);
   }

   public SdkContext(Context context) {
      j.b(context, "context");
      this.context = context;
      SharedPreferences sharedPreferences = this.context.getSharedPreferences("elnezo_preference", 0);
      j.a(sharedPreferences, "context.getSharedPrefere\u2026CE, Context.MODE_PRIVATE)");
      this.sharedPref = sharedPreferences;
   }
}
