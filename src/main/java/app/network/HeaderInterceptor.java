/*
 * Appends one header, named through StringKeys and carrying the configured value, to every request
 * before sending it.
 */
package app.network;

import java.io.IOException;

import strings.StringKeys;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptor implements Interceptor {
  public final String headerValue;
  
  public HeaderInterceptor(
      @NotNull String headerValue) {
    super();
    this.headerValue = headerValue;
  }
  
  @NotNull
  @Override
  public final Response intercept(@NotNull Chain chain) throws IOException {
    Request request = chain.request();
    final Request.Builder builder = request.newBuilder();
    // addHeader appends rather than replaces, so a request that already carries this header name
    // goes out with both values.
    builder.addHeader(StringKeys.get("failed_to_save_settings"), headerValue);
    final Request newRequest = builder.build();
    return chain.proceed(newRequest);
  }
}
