/*
 * Gathers the id lists of aggregated events into one flat list, keeping event order and then each
 * list's own order.
 */
package io.vallelin.tracking.core.events.db.entity.aggregation;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AggregatedEntityEventKt {

  public static final List<Long> flattenIds(List<AggregatedEntityEvent> events) {
    Intrinsics.checkNotNullParameter(events, "$this$flattenIds");
    Collection arrayList = new ArrayList();
    Iterator iterator = events.iterator();
    while (iterator.hasNext()) {
      AggregatedEntityEvent aggregatedEntityEvent =
          (AggregatedEntityEvent) iterator.next();
      // Events whose ids were never set are skipped instead of failing, so ids [1, 2], null and
      // [3] give [1, 2, 3].
      if (aggregatedEntityEvent.getIds() != null) {
        arrayList.add(aggregatedEntityEvent.getIds());
      }
    }
    return CollectionsKt.flatten((Iterable) arrayList);
  }
}
