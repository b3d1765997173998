/*
 * Copies a SensorEvent's values and accuracy, together with its timestamp converted from
 * nanoseconds to milliseconds by the given converter, into a value object. The constructor is
 * private, so instances come only from the static factory.
 */
package com.talvato.android.quinoa.lib.components;

import android.hardware.SensorEvent;

import java.util.Arrays;

public class SensorEventWrapper {

	private final float[] values;
	private final int accuracy;
	private final long sensorTimeInMillis;

	public static SensorEventWrapper createSensorEventWrapper(SensorEvent event, SensorTimestampConverter timestampConverter) {
		return new SensorEventWrapper(event, timestampConverter.convertNanosTimestampToMillis(event.timestamp));
	}

	private SensorEventWrapper(SensorEvent sensorEvent, long sensorTimeInMillis) {
		// The array is copied so that later writes to the event's values do not alter this
		// wrapper.
		this.values = sensorEvent.values.clone();
		this.accuracy = sensorEvent.accuracy;
		this.sensorTimeInMillis = sensorTimeInMillis;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
        if (!(o instanceof SensorEventWrapper)) {
            return false;
        }

		SensorEventWrapper that = (SensorEventWrapper) o;

		if (accuracy != that.accuracy) {
			return false;
		}
		if (sensorTimeInMillis != that.sensorTimeInMillis) {
			return false;
		}
		return Arrays.equals(values, that.values);
	}

	@Override
	public int hashCode() {
		int result = values != null ? Arrays.hashCode(values) : 0;
		result = 31 * result + accuracy;
		// Folds the 64-bit timestamp into the hash by XORing its high and low halves.
		result = 31 * result + (int) (sensorTimeInMillis ^ (sensorTimeInMillis >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "SensorEventWrapper{" +
				"values=" + Arrays.toString(values) +
				", accuracy=" + accuracy +
				", sensorTimeInMillis=" + sensorTimeInMillis +
				'}';
	}

	public int getAccuracy() {
		return accuracy;
	}

	public long getSensorTimeInMillis() {
		return sensorTimeInMillis;
	}

	/**
	 * Returns the internal array itself, so writing to it changes this wrapper's values, equals
	 * result and hash.
	 */
	public float[] getValues() {
		return values;
	}
}
