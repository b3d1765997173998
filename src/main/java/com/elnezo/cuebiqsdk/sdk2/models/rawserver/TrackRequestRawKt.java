/*
 * Builds a TrackRequest from its raw form: every InfoRaw in c goes through toInfo, null results
 * are dropped, and the rest are wrapped in an InfoList. The settings version comes from v, while
 * device b and auth a are converted only when present and set to null otherwise.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.InfoList;

import f.a0.d.j;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Map [TrackRequest] from [TrackRequestRaw]
 */
public final class TrackRequestRawKt {
	public static final TrackRequest toTrackRequest(TrackRequestRaw trackRequestRaw) {
		j.b(trackRequestRaw, "receiver$0");
		Iterable infoRaws = trackRequestRaw.getC();
		List<Info> infos = new ArrayList<>();
		Iterator iterator = infoRaws.iterator();

		// infos that cannot be mapped are skipped
		while (iterator.hasNext()) {
			Object element = iterator.next();
			Info infoMapped = InfoRawKt.toInfo((InfoRaw) element);
			if (infoMapped != null) {
				infos.add(infoMapped);
			}
		}

		// The surviving infos keep the order of c; an empty or fully dropped c gives an empty
		// InfoList, not null.
		InfoList infoList = new InfoList(infos);
		TrackRequest trackRequest = new TrackRequest();
		trackRequest.setSettingsVersion(trackRequestRaw.getV());
		DeviceRaw deviceRaw = trackRequestRaw.getB();
		trackRequest.setDevice(deviceRaw != null ? DeviceRawKt.toDevice(deviceRaw) : null);
		AuthRaw authRaw = trackRequestRaw.getA();
		trackRequest.setAuth(authRaw != null ? AuthRawKt.toAuth(authRaw) : null);
		trackRequest.setInformation(infoList);
		return trackRequest;
	}
}
