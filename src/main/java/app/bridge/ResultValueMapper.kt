/*
 * Maps a LoadResult to whatever its value() call returns, unchanged.
 */
package app.bridge

import app.result.LoadResult

object ResultValueMapper : Function1<LoadResult, Any?> {
  override fun invoke(result: LoadResult): Any? = result.value()
}
