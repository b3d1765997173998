/*
 * Turns each lookup entry into a pending save_settings safety entity and sends it downstream, with
 * a priority chosen by the entry's type.
 */
package app.bridge

import app.jobs.PriorityOne
import app.jobs.PriorityTwo
import app.net.DefaultComponent
import app.safety.SafetyEntity
import app.settings.LegacyComponent
import app.settings.SettingsKeys
import app.sync.lookup.LookupEntry
import kotlinx.coroutines.flow.FlowCollector

class SettingsSaveCollector(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val entry = value as LookupEntry
        // The when has no else branch, so these two types cover every LookupEntry:
        // DefaultComponent maps to PriorityOne and LegacyComponent to PriorityTwo.
        val priority = when (entry) {
            is DefaultComponent -> PriorityOne
            is LegacyComponent -> PriorityTwo
        }
        // One timestamp fills both the scheduled and the created fields, so the two always match.
        val now = System.currentTimeMillis()
        val safetyEntity = SafetyEntity(
            id = 0,
            type = "save_settings",
            scheduledAtMillis = now,
            priority = priority,
            createdAtMillis = now,
            isCompleted = false,
            targetId = SettingsKeys.keyOf(entry)
        )
        collector.emit(safetyEntity)
    }
}
