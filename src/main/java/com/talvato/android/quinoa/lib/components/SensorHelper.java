package com.talvato.android.quinoa.lib.components;

import com.talvato.android.quinoa.lib.QuinoaContext;

/** Access to the device's sensors for the sensor event producers. */
public class SensorHelper {

    /**
     * The SDK's context, through which the device's sensors are reached.
     */
    private final QuinoaContext quinoaContext;

    public SensorHelper(QuinoaContext quinoaContext) {
        this.quinoaContext = quinoaContext;
    }
}
