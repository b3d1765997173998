/*
 * OkHttp interceptor that records each outgoing request as an ApiCallEntity row (URL, current time
 * and byte counts) and then passes the request down the chain unchanged. The recording is handed
 * to ThreadUtils.execute, so the response is not held back by the database write. Any failure
 * while recording is logged and not thrown.
 */
package io.vallelin.locs.interceptors

import android.content.Context
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.utils.DbHelper
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.persistence.db.entity.ApiCallEntity
import io.vallelin.utils.logging.XLog
import java.util.Calendar
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ApiCallEntityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        ThreadUtils.execute {

            runCatching {

                val context: Context = ContextProvider.applicationContext
                val request: Request = chain.request()
                val requestBody: RequestBody? = request.body

                var bytesRx = 0L
                var bytesTx = 0L

                // Only the request body size is stored: as tx on a metered network and as rx
                // otherwise. A missing body leaves both at 0.
                if (requestBody != null) {
                    if (InterceptorsManager.isActiveNetworkMetered(context)) {
                        bytesTx = requestBody.contentLength()
                    } else {
                        bytesRx = requestBody.contentLength()
                    }
                }

                DbHelper.getInstance(context).apiCallDao().insert(
                        ApiCallEntity(
                                request.url.toString(),
                                Calendar.getInstance().timeInMillis,
                                bytesTx,
                                bytesRx
                        )
                )

            }.exceptionOrNull()?.run {
                XLog.e(this)
            }

        }

        val request: Request = chain.request()
        val response: Response = chain.proceed(request)

        return response
    }

}
