/*
 * Receives selection values and turns the three kinds that carry a selection into a
 * FetchGuardCollector fetch against the repository. Any non-null lane list that comes back is
 * forwarded to the wrapped collector.
 */
package app.bridge

import app.controls.SelectControl
import app.db.selection.FirstOrdinalSingleton
import app.db.selection.NoSelection
import app.flow.DualFilterFlow
import app.lanes.LaneEntity
import app.options.SelectStringString
import app.options.SelectStringValue
import app.targets.SelectionKinds
import app.targets.TargetComparator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: FlowCollector<List<LaneEntity>>,
    private val source: Repository,
    private val windowMillis: Long,
) : FlowCollector<FirstOrdinalSingleton> {
    override suspend fun emit(value: FirstOrdinalSingleton) {
        val flow = upstream
        val ordinal = value
        // The when has no else branch, so a new FirstOrdinalSingleton subtype fails compilation
        // here until it is placed in one of the groups.
        val key = when (ordinal) {
            SelectStringValue, SelectControl, SelectStringString -> ordinal
            NoSelection,
            TargetComparator,
            -> null
            DualFilterFlow,
            -> null
        }
        val items = key?.let { payload ->
            val repositorySource = FetchGuardCollector(SelectionKinds.toKind(payload), source, windowMillis)
            coroutineScope(repositorySource::invoke)
        }
        // A non-selecting value or a null fetch result emits nothing to the wrapped collector.
        items?.let { flow.emit(it) }
    }
}
