/*
 * Maps any LoadResult to an empty string, ignoring its contents.
 */
package app.bridge

import app.result.LoadResult

object EmptyStringMapper : Function1<LoadResult, Any?> {
  override fun invoke(result: LoadResult): Any? = ""
}
