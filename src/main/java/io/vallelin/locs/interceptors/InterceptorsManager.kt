/*
 * Holds lazily created shared interceptor instances and the metered-network check that
 * ApiCallEntityInterceptor uses.
 */
package io.vallelin.locs.interceptors

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.net.ConnectivityManagerCompat
import io.vallelin.networkmodule.network.networking.interceptors.GzipRequestInterceptor
import okhttp3.Interceptor

object InterceptorsManager {


    /**
     * The unchecked cast fails if the connectivity service comes back null.
     */
    internal fun isActiveNetworkMetered(context: Context): Boolean {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        return ConnectivityManagerCompat.isActiveNetworkMetered(cm)
    }


    val gzipRequestInterceptor: GzipRequestInterceptor by lazy {
        GzipRequestInterceptor()
    }

    val apiCallEntityInterceptor: ApiCallEntityInterceptor by lazy {
        ApiCallEntityInterceptor()
    }

    /**
     * Only the api call interceptor is listed here; the gzip interceptor is created separately
     * when it is first read.
     */
    val interceptors: List<Interceptor> by lazy {
        listOf(
            apiCallEntityInterceptor
        )
    }


}
