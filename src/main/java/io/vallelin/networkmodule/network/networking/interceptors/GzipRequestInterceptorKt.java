/*
 * Holds the header name that GzipRequestInterceptor checks and sets, and the value it sets when
 * compressing.
 */
package io.vallelin.networkmodule.network.networking.interceptors;

public final class GzipRequestInterceptorKt {

    public static final String KEY_CONTENT_ENCODING = "Content-Encoding";

    public static final String VALUE_GZIP = "gzip";
}
