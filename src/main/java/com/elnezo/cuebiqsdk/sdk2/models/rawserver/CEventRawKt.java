/*
 * Converts an EventRaw into a CEvent by passing its fields a to e to the constructor in that
 * order.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.sdk2.models.CEvent;

import f.a0.d.j;

public final class CEventRawKt {
	public static final CEvent toCEvent(EventRaw eventRaw) {
		j.b(eventRaw, "receiver$0");
		return new CEvent(eventRaw.getA(),
				          eventRaw.getB(),
				          eventRaw.getC(),
				          eventRaw.getD(),
				          eventRaw.getE());
	}
}
