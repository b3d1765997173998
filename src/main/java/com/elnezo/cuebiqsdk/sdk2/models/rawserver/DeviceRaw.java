/*
 * Holds device details in compact single-letter fields, created from a Device by Companion.invoke
 * (or the static invoke that forwards to it) and turned back into a Device by
 * DeviceRawKt.toDevice. Every field is final and set once by the main constructor, and nothing is
 * checked, so any reference field may be null. Only the advertising-ID flag is a primitive
 * boolean. A second constructor takes a bit mask that nulls chosen arguments before delegating,
 * letting callers leave out nullable fields.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Device;

import f.a0.d.g_2;

/**
 * Raw Object for [Device]
 */
public final class DeviceRaw {

	/**
	 * Single shared companion, reached as DeviceRaw.Companion, that carries the Device-based
	 * factory.
	 */
	public static final Companion Companion = new Companion(null);

	// brand
	private final String a;

	// device type
	private final String b;

	// google advertising id disabled
	private final boolean e;

	// manufacturer
	private final String g;

	// model
	private final String h;

	// os version
	private final Integer i;

	// product
	private final String j;

	// locale
	private final String l;

	// screen size
	private final String m;

	// timezone
	private final String n;

	// timezone offset
	private final Integer o;

	// carrier code
	private final String s;

	// user agent
	private final String t;

	// carrier name
	private final String x;

	/**
	 * Stores each argument unchanged; the field letters skip c, d, f, k and others, so pair a
	 * parameter with its getter by the assignments below rather than by alphabet position.
	 */
	public DeviceRaw(String brand,
			String deviceType,
			boolean googleAdvIDDisabled,
			String manufacturer,
			String model,
			Integer osv,
			String product,
			String locale,
			String screenSize,
			String timezone,
			Integer timezoneOffset,
			String carrierCode,
			String userAgent,
			String carrierName) {
		this.a = brand;
		this.b = deviceType;
		this.e = googleAdvIDDisabled;
		this.g = manufacturer;
		this.h = model;
		this.i = osv;
		this.j = product;
		this.l = locale;
		this.m = screenSize;
		this.n = timezone;
		this.o = timezoneOffset;
		this.s = carrierCode;
		this.t = userAgent;
		this.x = carrierName;
	}

	// Default-arguments constructor: each bit set in the mask replaces the matching argument with null.
	public DeviceRaw(String brand,
			String deviceType,
			boolean googleAdvIDDisabled,
			String manufacturer,
			String model,
			Integer osv,
			String product,
			String locale,
			String screenSize,
			String timezone,
			Integer timezoneOffset,
			String carrierCode,
			String userAgent,
			String carrierName,
			int mask,
			g_2 marker) {
		// Each bit matches the argument's position, counting brand as 1; bit 4 would belong to the
		// boolean flag, which has no null form and always passes through. For example, mask 0x21
		// nulls brand and osv and keeps the rest. The marker argument is not read.
		this((mask & 1) != 0 ? null : brand,
				(mask & 2) != 0 ? null : deviceType,
				googleAdvIDDisabled,
				(mask & 8) != 0 ? null : manufacturer,
				(mask & 0x10) != 0 ? null : model,
				(mask & 0x20) != 0 ? null : osv,
				(mask & 0x40) != 0 ? null : product,
				(mask & 0x80) != 0 ? null : locale,
				(mask & 0x100) != 0 ? null : screenSize,
				(mask & 0x200) != 0 ? null : timezone,
				(mask & 0x400) != 0 ? null : timezoneOffset,
				(mask & 0x800) != 0 ? null : carrierCode,
				(mask & 0x1000) != 0 ? null : userAgent,
				(mask & 0x2000) != 0 ? null : carrierName);
	}

	public final String getA() {
		return this.a;
	}

	public final String getB() {
		return this.b;
	}

	/**
	 * The only getter that cannot return null, since its field is primitive.
	 */
	public final boolean getE() {
		return this.e;
	}

	public final String getG() {
		return this.g;
	}

	public final String getH() {
		return this.h;
	}

	public final Integer getI() {
		return this.i;
	}

	public final String getJ() {
		return this.j;
	}

	public final String getL() {
		return this.l;
	}

	public final String getM() {
		return this.m;
	}

	public final String getN() {
		return this.n;
	}

	public final Integer getO() {
		return this.o;
	}

	public final String getS() {
		return this.s;
	}

	public final String getT() {
		return this.t;
	}

	public final String getX() {
		return this.x;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(g_2 marker) {
			this();
		}

		/**
		 * Copies each Device getter into the matching constructor argument; nothing is transformed
		 * except the unboxed flag.
		 */
		public final DeviceRaw invoke(Device device) {
			// fully qualified because the field "j" of DeviceRaw hides the class name here
			f.a0.d.j.b(device, "device");
			String brand = device.getBrand();
			String deviceType = device.getDeviceType();
			// The flag must be non-null: the field is primitive, and calling booleanValue on a
			// null Boolean throws NullPointerException.
			Boolean googleAdvIDDisabledBoxed = device.getGoogleAdvIDDisabled();
			f.a0.d.j.a(googleAdvIDDisabledBoxed, "device.googleAdvIDDisabled");
			boolean googleAdvIDDisabled = googleAdvIDDisabledBoxed.booleanValue();
			String manufacturer = device.getManufacturer();
			String model = device.getModel();
			Integer osv = device.getOsv();
			String product = device.getProduct();
			String locale = device.getLocale();
			String screenSize = device.getScreenSize();
			String timezone = device.getTimezone();
			Integer timezoneOffset = device.getTimezoneOffset();
			String carrierCode = device.getCarrierCode();
			String userAgent = device.getUserAgent();
			String carrierName = device.getCarrierName();
			return new DeviceRaw(brand,
					deviceType,
					googleAdvIDDisabled,
					manufacturer,
					model,
					osv,
					product,
					locale,
					screenSize,
					timezone,
					timezoneOffset,
					carrierCode,
					userAgent,
					carrierName);
		}
	}

	/**
	 * Static forwarder so callers can write DeviceRaw.invoke(device) without naming Companion.
	 */
	public static final DeviceRaw invoke(Device device) {
		return Companion.invoke(device);
	}
}
