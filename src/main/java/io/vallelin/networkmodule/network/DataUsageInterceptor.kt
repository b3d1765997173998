/*
 * Measures network data usage. intercept forwards each request unchanged and returns its response.
 * handleRequestAndResponse picks which side to measure and builds a Single that emits one
 * PacketSize stamped with the current time. It then hands that Single to DataUsageRepository,
 * which subscribes and persists the value.
 */
package io.vallelin.networkmodule.network

import io.vallelin.networkmodule.network.log.DataUsageRepository
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DataUsageInterceptor(val dataUsageRepository: DataUsageRepository) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val requestEdited: Request = chain.request()
        val response = chain.proceed(requestEdited)

        return response
    }

    fun handleRequestAndResponse(request: Request, response: Response) {
        val singlePacketSize: Single<PacketSize>

        // A request with a body is measured by its request size; otherwise the response body is
        // measured instead, so one call records only one direction.
        if (isEligibleRequest(request)) {
            singlePacketSize = measuredRequestDataObservable(request)
        } else {
            singlePacketSize = measuredResponseDataObservable(response)
        }

        dataUsageRepository.observePacketSize(singlePacketSize)
    }

    fun isEligibleRequest(request: Request): Boolean = request.body() != null

    fun measuredRequestDataObservable(request: Request): Single<PacketSize> {
        return Single.fromObservable(ObservableSource<PacketSize> { observer ->
            observer.onSubscribe(Disposables.empty())
            try {
                // A missing body counts as 0 bytes, and any exception thrown while reading the
                // length goes to onError rather than escaping the source.
                val size = request.body()?.contentLength() ?: 0L
                observer.onNext(PacketSize.RequestSize(System.currentTimeMillis(), size))
                observer.onComplete()
            } catch (e: Exception) {
                observer.onError(e)
            }
        })
    }

    fun measuredResponseDataObservable(response: Response): Single<PacketSize> {
        return Single.fromObservable(ObservableSource<PacketSize> { observer ->
            observer.onSubscribe(Disposables.empty())
            try {
                val size = response.body()?.contentLength() ?: 0L
                observer.onNext(PacketSize.ResponseSize(System.currentTimeMillis(), size))
                observer.onComplete()
            } catch (e: Exception) {
                observer.onError(e)
            }
        })
    }
}
