/*
 * Casts its argument to LoadResult and hands it to ResultMapperHelper.toResult; any other
 * argument, null included, makes the cast throw.
 */
package app.location4

import app.result.LoadResult
import app.sync.throttle.ResultMapperHelper

class ResultMapper : (Any?) -> Result<*> {

    override fun invoke(loadResult: Any?): Result<*> {
        return ResultMapperHelper.toResult(loadResult as LoadResult)
    }

    companion object {
        val INSTANCE = ResultMapper()
    }
}
