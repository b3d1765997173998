/*
 * Starts two concurrent loads, tagged "save_done" and "save_picture_to_cache", through
 * owner.loadAndStore with one request and timeout, and returns their non-null results. Both run
 * inside owner.loading.runWithFlag.
 */
package app.bridge

import app.activity.ActivityKind
import app.activity.CancelledRequest
import app.cellular.runWithFlag
import app.flow2.TimeoutLambda
import app.lane.LaneEntity
import app.location.CacheWriteCallback
import app.location.CacheWriteTask
import app.location.SaveCallback
import app.location.SaveTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.O_2
import kotlinx.coroutines.async

class FetchGuardCollector(
  private val request: ActivityKind,
  private val owner: Repository,
  private val timeoutMillis: Long,
) {
  suspend operator fun invoke(scope: CoroutineScope): List<LaneEntity> =
    if (request is CancelledRequest && owner.loading.get()) emptyList() else owner.loading.runWithFlag {
      // Both loads are started before either result is awaited.
      val saved = scope.async {
        owner.loadAndStore("save_done", request, timeoutMillis) {
          val store = owner.store
          val options = owner.config.options.current()
          // When the store is unavailable, the block yields null instead of starting the save
          // task.
          if (store.isAvailable()) O_2.d(TimeoutLambda(15463L, null, SaveCallback(), SaveTask(store, request, options, null))) else null
        }
      }
      val cached = scope.async {
        owner.loadAndStore("save_picture_to_cache", request, timeoutMillis) {
          val store = owner.store
          val options = owner.config.options.current()
          if (store.isAvailable()) O_2.d(TimeoutLambda(15857L, null, CacheWriteCallback(), CacheWriteTask(store, request, options, null))) else null
        }
      }
      // Awaiting saved before cached keeps the save result first; null results are dropped, so the
      // list holds zero to two entries.
      listOfNotNull(saved.await(), cached.await())
    }
}
