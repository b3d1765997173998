/*
 * Declares an internal broadcast receiver whose onReceive ignores the context and intent it
 * receives and does nothing.
 */
package com.elnezo.cuebiqsdk.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class InitializationReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
    }

}
