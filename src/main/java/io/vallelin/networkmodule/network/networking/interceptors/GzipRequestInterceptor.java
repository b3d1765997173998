/*
 * OkHttp interceptor that gzip-compresses outgoing request bodies. intercept leaves requests that
 * have no body, or that already carry a Content-Encoding header, untouched. Otherwise it hands the
 * original body to the beforeCompression callback, marks the request as gzip and replaces the
 * body. The replacement is built in two stages: gzip$network wraps the body in a streaming
 * compressor of unknown length, and forceContentLength$network runs that compressor once into a
 * buffer so the compressed size is known before the request proceeds.
 */
package io.vallelin.networkmodule.network.networking.interceptors;

import static io.vallelin.networkmodule.network.networking.interceptors.GzipRequestInterceptorKt.KEY_CONTENT_ENCODING;
import static io.vallelin.networkmodule.network.networking.interceptors.GzipRequestInterceptorKt.VALUE_GZIP;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestInterceptor implements Interceptor {

    /**
     * Called once per compressed request with the uncompressed body, before any compression runs;
     * the default callback does nothing.
     */
    private final Function1<RequestBody, Unit> beforeCompression;

    public GzipRequestInterceptor() {
        // Mask 1 selects the no-op callback in the synthetic constructor, so the null passed here
        // is never stored.
        this(null, 1, null);
    }

    public GzipRequestInterceptor(Function1<? super RequestBody, Unit> beforeCompression) {
        Intrinsics.checkNotNullParameter(beforeCompression, "beforeCompression");
        this.beforeCompression = (Function1<RequestBody, Unit>) beforeCompression;
    }

    /* Default-argument constructor: bit 0 of mask selects the no-op callback. */
    public /* synthetic */ GzipRequestInterceptor(Function1 beforeCompression, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new Function1<RequestBody, Unit>() {
            @Override
            public Unit invoke(RequestBody body) {
                return Unit.INSTANCE;
            }
        } : beforeCompression);
    }

    public final Function1<RequestBody, Unit> getBeforeCompression() {
        return beforeCompression;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request requestOrig = chain.request();
        // Any existing Content-Encoding value, not only gzip, makes the request pass through
        // unchanged, so a body is never compressed twice.
        if (requestOrig.body() == null || requestOrig.header(KEY_CONTENT_ENCODING) != null) {
            Response response = chain.proceed(requestOrig);
            Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(originalRequest)");
            return response;
        }

        RequestBody compressedBody = requestOrig.body();
        beforeCompression.invoke(compressedBody);

        // header replaces any earlier value, and method re-sets the original verb so only the body
        // changes; compression runs while this builder call evaluates, before proceed.
        Request newRequest = requestOrig.newBuilder()
                .header(KEY_CONTENT_ENCODING, VALUE_GZIP)
                .method(requestOrig.method(), forceContentLength$network(gzip$network(compressedBody)))
                .build();

        Response response = chain.proceed(newRequest);
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(compressedRequest)");

        return response;
    }

    public final RequestBody forceContentLength$network(final RequestBody body) throws IOException {
        // The whole body is held in memory. For a gzip body this is where compression actually
        // happens, and a null body leaves the buffer empty, giving a length of 0.
        final Buffer buffer = new Buffer();
        if (body != null) {
            body.writeTo(buffer);
        }
        return new RequestBody() {
            @Override
            public long contentLength() {
                // A known length lets OkHttp send a Content-Length header instead of chunked
                // transfer encoding.
                return buffer.size();
            }

            @Override
            public MediaType contentType() {
                return body != null ? body.contentType() : null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Intrinsics.checkNotNullParameter(sink, "sink");
                // snapshot copies the bytes without draining the buffer, so writeTo can run again,
                // for example on a retry, and resend the same bytes.
                sink.write(buffer.snapshot());
            }
        };
    }

    public final RequestBody gzip$network(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body != null ? body.contentType() : null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Intrinsics.checkNotNullParameter(sink, "sink");
                if (body != null) {
                    // The body writes into the Okio buffer, which feeds GzipSink, which writes
                    // compressed bytes into the given sink.
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing writes the gzip trailer. It also closes the sink passed in, which in
                    // this flow is the Buffer from forceContentLength$network.
                    gzipSink.close();
                }
            }

            @Override
            public long contentLength() {
                // -1 marks the length as unknown, because the compressed size exists only after
                // writing.
                return -1L;
            }
        };
    }
}
