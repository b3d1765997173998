/*
 * Receives activity-recognition broadcasts and forwards each extracted result to a channel. It
 * launches a coroutine in the channel's parent context so the send can suspend. The channel is
 * held weakly, so broadcasts that arrive after the channel is collected are dropped.
 */
package io.vallelin.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.location.ActivityRecognitionResult

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActivityRecognitionBroadcastReceiver(channel: BaseActivityRecognitionChannel) : BroadcastReceiver() {

    /**
     * A weak reference lets the channel be garbage-collected while this receiver stays registered.
     */
    private val channelRef: WeakReference<BaseActivityRecognitionChannel> = WeakReference<BaseActivityRecognitionChannel>(channel)

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            val channelNullable: BaseActivityRecognitionChannel? = channelRef.get()

            if (channelNullable != null && ActivityRecognitionResult.hasResult(intent)) {
                // Each broadcast gets a new scope, so onReceive returns before the send finishes.
                CoroutineScope(channelNullable.parentContext).launch {
                    val activityRecognitionResultNullable: ActivityRecognitionResult? = ActivityRecognitionResult.extractResult(intent)

                    if (activityRecognitionResultNullable != null) {
                        channelNullable.sendElementSafely(activityRecognitionResultNullable)

                    }
                }
            }
        }
    }
}
