/*
 * Tracks SyncGAID send progress: never sent, pending with or without a previous value to include,
 * or sent.
 */
package com.elnezo.cuebiqsdk.sdk2.models.consent

sealed class SyncGAID {
    object NeverSent : SyncGAID()
    data class PreviousAndCurrentShouldBeSend(val previousGaid: String) : SyncGAID()
    object CurrentShouldBeSend : SyncGAID()
    object Sent : SyncGAID()
}
