/*
 * Maps an Android Location fix onto the Category.Location model.
 */
package com.elnezo.cuebiqsdk.sdk2.extension;

import android.location.Location;

import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;

import java.util.Date;

public final class LocationExtensionKt {

    public static final Category.Location toLocationCategory(Location $this$toLocationCategory) {
        // Speed, a float in metres per second, is truncated by the int cast (2.9 becomes 2), and
        // the fix time in epoch milliseconds becomes the Date.
        return new Category.Location(new Coordinates($this$toLocationCategory.getLatitude(), $this$toLocationCategory.getLongitude()), $this$toLocationCategory.getAccuracy(), $this$toLocationCategory.getAltitude(), $this$toLocationCategory.getBearing(), (int)$this$toLocationCategory.getSpeed(), new Date($this$toLocationCategory.getTime()));
    }
}
