/*
 * Copies an event's name and its four optional values, event1 through event4, into the positional
 * fields a to e of a payload event entry.
 */
package com.elnezo.cuebiqsdk.api.rawserver.request

import com.elnezo.cuebiqsdk.models.collection.CEvent

data class EventRaw(
    val a: String,              // event name
    val b: String? = null,
    val c: String? = null,
    val d: String? = null,
    val e: String? = null
) {
    companion object {
        fun buildFrom(event: CEvent): EventRaw
            = EventRaw(
                a  = event.name,
                b  = event.event1,
                c  = event.event2,
                d  = event.event3,
                e  = event.event4
            )
    }
}
