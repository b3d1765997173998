/*
 * Maps a raw server InfoRaw into a domain Info, or to null when it carries neither a location nor
 * events. The category depends on which of d (location) and aa (events) are present and takes its
 * time from e. Metadata is filled from the other raw fields, with k as its own optional timestamp
 * and n falling back to o for the IP address. Events are converted one by one with
 * CEventRawKt.toCEvent.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.sdk2.extension.DateExtensionKt;
import com.elnezo.cuebiqsdk.sdk2.models.CEvent;
import com.elnezo.cuebiqsdk.sdk2.models.Category;
import com.elnezo.cuebiqsdk.sdk2.models.Coordinates;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.IpAddress;
import com.elnezo.cuebiqsdk.sdk2.models.Metadata;
import com.elnezo.cuebiqsdk.sdk2.models.consent.LocationPermissionStatus;

import f.a0.d.j;
import f.v.l;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Map [Info] from [InfoRaw]
 */
public final class InfoRawKt {
	public static final Info toInfo(InfoRaw infoRaw) {
		j.b(infoRaw, "receiver$0");
		Category category;
		// Both present gives Both, only d gives Location, only aa gives Event, and neither leaves
		// category null. A non-null but empty aa still counts, so with d absent it yields an Event
		// with no entries.
		if ((infoRaw.getAa() != null) && (infoRaw.getD() != null)) {
			List<CEvent> events = new ArrayList<>(l.a(infoRaw.getAa(), 10));
			for (EventRaw eventRaw : infoRaw.getAa()) {
				events.add(CEventRawKt.toCEvent(eventRaw));
			}
			// Coordinates take d's c and d fields, and the nested Location's time comes from e
			// after conversion by DateExtensionKt.toMillis.
			category = new Category.Both(new Category.Location(new Coordinates(infoRaw.getD().getC(),
					                                                  infoRaw.getD().getD()),
					                                          infoRaw.getD().getB(),
					                                          infoRaw.getD().getA(),
					                                          infoRaw.getD().getJ(),
					                                          infoRaw.getD().getI(),
					                                          new Date(DateExtensionKt
							                                                   .toMillis(infoRaw.getE()))),
					                    events);
		} else if (infoRaw.getD() != null) {
			category = new Category.Location(new Coordinates(infoRaw.getD().getC(),
					                                                 infoRaw.getD().getD()),
					                                 infoRaw.getD().getB(),
					                                 infoRaw.getD().getA(),
					                                 infoRaw.getD().getJ(),
					                                 infoRaw.getD().getI(),
					                                 new Date(DateExtensionKt.toMillis(infoRaw.getE())));
		} else if (infoRaw.getAa() != null) {
			List<CEvent> events = new ArrayList<>(l.a(infoRaw.getAa(), 10));
			for (EventRaw eventRaw : infoRaw.getAa()) {
				events.add(CEventRawKt.toCEvent(eventRaw));
			}
			category = new Category.Event(events,
					                              new Date(DateExtensionKt.toMillis(infoRaw.getE())));
		} else {
			category = null;
		}

		final Date timestamp;
		// k is independent of e: with k absent the metadata timestamp is null while the category
		// still has its time from e.
		if (infoRaw.getK() != null) {
			long millisValue = infoRaw.getK().longValue();
			timestamp = new Date(DateExtensionKt.toMillis(millisValue));
		} else {
			timestamp = null;
		}

		// n wins over o; for example, n null and o set uses o, while both null leaves ip null and
		// IpAddress.Companion.invoke is never called.
		String rawIp = infoRaw.getN();
		String ipStr = rawIp != null ? rawIp : infoRaw.getO();
		final IpAddress ip = ipStr != null ? IpAddress.Companion.invoke(ipStr) : null;
		if (category != null) {
			boolean hFlag = infoRaw.getH();
			Float fValue = infoRaw.getF();
			String deviceStatus = infoRaw.getJ();
			Boolean private_ = infoRaw.getL();
			Boolean foreground = infoRaw.getI();
			// valueOf needs an exact constant name such as "WHEN_IN_USE"; any other non-null
			// string throws IllegalArgumentException out of toInfo.
			String locationStatus = infoRaw.getLocationStatus();
			// a missing location status is treated as ALWAYS
			LocationPermissionStatus permissionStatus = locationStatus != null
					? LocationPermissionStatus.valueOf(locationStatus)
					: LocationPermissionStatus.ALWAYS;
			Metadata metadata = new Metadata(timestamp,
					                                 hFlag,
					                                 fValue,
					                                 deviceStatus,
					                                 private_,
					                                 foreground,
					                                 ip,
					                                 permissionStatus);
			Info result = new Info(category, metadata);
			return result;
		} else {
			// A record without a category is dropped this way; toTrackRequest skips these null
			// results.
			return null;
		}
	}
}
