/*
 * Rebuilds a Device from a DeviceRaw by passing its stored fields to the matching Device.Builder
 * setters and building once, the opposite direction to DeviceRaw.Companion.invoke. Null fields are
 * handed to the builder as they are.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Device;

import f.a0.d.j;

public final class DeviceRawKt {
	public static final Device toDevice(DeviceRaw deviceRaw) {
		j.b(deviceRaw, "receiver$0");
		Device device = new Device.Builder()
				.withBrand(deviceRaw.getA())
				.withIsGoogleAdvIDDisabled(deviceRaw.getE())
				.withManufacturer(deviceRaw.getG())
				.withModel(deviceRaw.getH())
				.withOsv(deviceRaw.getI())
				.withProduct(deviceRaw.getJ())
				.withLocale(deviceRaw.getL())
				.withScreenSize(deviceRaw.getM())
				.withTimezone(deviceRaw.getN())
				.withTimezoneOffset(deviceRaw.getO())
				.withCarrierCode(deviceRaw.getS())
				.withUserAgent(deviceRaw.getT())
				.withCarrierName(deviceRaw.getX())
				.build();
		j.a(device, "Device.Builder()\n       …rName(x)\n        .build()");
		return device;
	}
}
