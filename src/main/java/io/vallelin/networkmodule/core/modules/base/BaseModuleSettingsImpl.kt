package io.vallelin.networkmodule.core.modules.base

import com.google.gson.Gson
import io.vallelin.networkmodule.core.data.OkHttpTimeouts
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * SettingsImpl for providing base module dependencies.
 *
 * @property apiKeyHeaderKey [String]
 * @property apiKey [String]
 * @property interceptors [List] of [Interceptor]'s
 * @property okHttpTimeouts [OkHttpTimeouts]
 * @property addGzipRequestInterceptor [Boolean]
 * @property gzipRequestInterceptor [Interceptor]
 * @property gson [Gson]
 * @property debug [Boolean]
 * @property retrofitBaseUrl [String]
 * @property baseUrlContract [BaseUrlContract]
 **/
data class BaseModuleSettingsImpl(

    override val apiKeyHeaderKey: String,
    override val apiKey: String,
    override val interceptors: List<Interceptor>,
    override val okHttpTimeouts: OkHttpTimeouts,
    override val addGzipRequestInterceptor: Boolean,
    override val gzipRequestInterceptor: Interceptor,
    override val gson: Gson?,
    override val debug: Boolean,
    override val retrofitBaseUrl: String,
    override val baseUrlContract: BaseUrlContract,
    val hasEncodedHeader: Boolean = true

) : BaseModuleSettings {

    /**
     * Logs full request and response bodies only when debug is true; otherwise level NONE keeps
     * the interceptor in the chain but silent, so callers can always add it.
     */
    override fun provideBodyInterceptor()
            : HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                // BODY also includes headers, so adding both interceptors in debug logs headers
                // twice.
                level = if (debug)
                    HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }

    /**
     * Headers-only counterpart of the body interceptor, gated by the same debug flag, so both log
     * or both stay quiet together.
     */
    override fun provideHeaderInterceptor()
            : HttpLoggingInterceptor =
            HttpLoggingInterceptor().apply {
                level = if (debug)
                    HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
            }

}
