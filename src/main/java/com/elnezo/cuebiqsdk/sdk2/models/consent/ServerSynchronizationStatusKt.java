/*
 * Resets a ServerSynchronizationStatus by copy: the first field becomes false and the location
 * status Unknown, while the given syncGAID is kept.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent;

import f.a0.d.j;

public final class ServerSynchronizationStatusKt {
	public static final ServerSynchronizationStatus resetValueButSyncGAID(
			ServerSynchronizationStatus receiver,
			SyncGAID syncGAID) {
		j.b(receiver, "receiver$0");
		j.b(syncGAID, "syncGAID");
		return receiver.copy(false, LocationStatus.Unknown.INSTANCE, syncGAID);
	}
}
