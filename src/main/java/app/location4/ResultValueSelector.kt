/*
 * Casts its argument to LoadResult and returns its value(); null or another type makes the cast
 * throw, and INSTANCE is shared.
 */
package app.location4

import app.result.LoadResult

class ResultValueSelector : (Any?) -> Any? {

    override fun invoke(loadResult: Any?): Any? {
        return (loadResult as LoadResult).value()
    }

    companion object {
        val INSTANCE: ResultValueSelector = ResultValueSelector()
    }
}
