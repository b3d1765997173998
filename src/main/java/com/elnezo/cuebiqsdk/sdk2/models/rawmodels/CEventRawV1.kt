/*
 * Raw, versioned mirror of CEvent holding a name and up to four optional fields, converted in both
 * directions field by field.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.CEvent

data class CEventRawV1(
    val name: String,
    val event1: String? = null,
    val event2: String? = null,
    val event3: String? = null,
    val event4: String? = null
) {
    companion object {
        /**
         * fromModel and toModel copy the same five fields in the same order, so adding a field
         * means changing both.
         */
        fun fromModel(event: CEvent): CEventRawV1 = CEventRawV1(
            event.name,
            event.event1,
            event.event2,
            event.event3,
            event.event4
        )

    }

    fun toModel(): CEvent = CEvent(
        name,
        event1,
        event2,
        event3,
        event4
    )
}
