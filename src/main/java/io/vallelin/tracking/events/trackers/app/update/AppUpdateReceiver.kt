package io.vallelin.tracking.events.trackers.app.update

import android.content.Context
import android.content.Intent
import io.vallelin.tracking.core.events.models.types.EventName
import io.vallelin.tracking.events.EventService
import io.vallelin.tracking.events.trackers.TrackerManifestBroadcastReceiver
import io.vallelin.tracking.persistence.db.TrackingDatabase

/**
 * Android tells it when this app was updated (MY_PACKAGE_REPLACED): the app info snapshot
 * (OS, SDK levels, permissions) is stored as the APP_INFO_ON_UPDATE event, unsent, for the event work
 * to send. Skipped when the event service runs with settings that do not track that event.
 */
internal class AppUpdateReceiver : TrackerManifestBroadcastReceiver() {

    override suspend fun handleIntent(context: Context, intent: Intent, trackingDatabase: TrackingDatabase) {
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        val settings = EventService.getOrNull()?.getEventServiceSettings()
        if (settings?.isNotTracked(EventName.APP_INFO_ON_UPDATE) == true) return
        val uniqueId = settings?.uniqueIdProvider?.provideUniqueId(context) ?: ""
        val entity = AppInfoHelper(context, settings).buildAppInfoEventEntity(javaClass.simpleName, uniqueId)
        trackingDatabase.appInfoEventDao().insertOrReplace(entity)
    }
}
