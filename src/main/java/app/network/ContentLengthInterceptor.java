/*
 * Reports the byte length of each outgoing request body to a callback, then forwards the unchanged
 * request down the OkHttp chain.
 */
package app.network;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ContentLengthInterceptor implements Interceptor {
  public final Function1<? super Long, Unit> onContentLength;
  
  public ContentLengthInterceptor(
      @NotNull Function1<? super Long, Unit> onContentLength) {
    super();
    this.onContentLength = onContentLength;
  }
  
  @NotNull
  @Override
  public final Response intercept(@NotNull Chain chain) throws IOException {
    final Request request = chain.request();
    Lazy lazy = LazyHolders.firstLazy;
    RequestBody body = request.body();
    // Requests without a body, such as GET, skip the callback; a 512-byte body reports 512, an
    // unknown length arrives as -1, and a throwing callback stops the request from being sent.
    if (body != null) {
      onContentLength.invoke(body.contentLength());
    }
    return chain.proceed(request);
  }
}
