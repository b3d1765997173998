/*
 * Provides small numeric helpers through a single shared instance: cosine, the haversine of an
 * angle, and a percentage computed in float.
 */
package com.elnezo.cuebiqsdk.sdk2;

import f.m;
import f.n;

public final class MathUtils {
   public static final int EARTH_RADIUS_IN_METERS = 6378137;
   public static final MathUtils INSTANCE = new MathUtils();

   public final double cos(double a) {
      return Math.cos(a);
   }

   public final double hav(double a) {
      // Example: hav(0) = 0 and hav(π) = 1; the angle is in radians, as Math.cos expects.
      return (1.0D - this.cos(a)) / 2.0D;
   }

   public final Float calculatePercentage(int numerator, int denominator) {
      Object result;

      try {
         m.a_2 companion = m.e;
         // A zero denominator yields null, as with integer division
         if (denominator == 0) {
            // Float division by zero would not throw, so the check raises the exception itself to
            // send this case down the catch path.
            throw new ArithmeticException("/ by zero");
         }
         // Example: 1 of 4 gives 1f / 4 = 0.25, and times 100 that is 25.0.
         result = (float) numerator / denominator * 100.0F;
         m.a(result);
      } catch (Throwable e) {
         m.a_2 companion = m.e;
         result = n.a(e);
         m.a(result);
      }

      return (Float) (m.c(result) ? null : result);
   }

   private MathUtils() {
   }
}
