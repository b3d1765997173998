package io.vallelin.locs.utils

import java.util.concurrent.Executors

object ThreadUtils {

    private val executor = Executors.newCachedThreadPool()

    fun execute(action: () -> Unit) = executor.execute(action)
}
