/*
 * Base for manifest-registered receivers that hands each broadcast with both a context and an
 * intent to the subclass's suspend handler, run inside doAsyncWork together with the tracking
 * database instance.
 */
package io.vallelin.tracking.events.trackers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.vallelin.tracking.persistence.db.TrackingDatabase
import io.vallelin.utils.android.doAsyncWork

internal abstract class TrackerManifestBroadcastReceiver : BroadcastReceiver() {

    abstract suspend fun handleIntent(context: Context, intent: Intent,
        trackingDatabase: TrackingDatabase)

    override fun onReceive(context: Context?, intent: Intent?) {
        // A broadcast with a null context or intent is dropped without any work.
        if (context != null && intent != null) {
            doAsyncWork {
                val trackingDatabase: TrackingDatabase = TrackingDatabase.getInstance(context)

                handleIntent(context, intent, trackingDatabase)
            }
        }
    }
}
