package com.talvato.android.quinoa.lib.helpers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** One OkHttp client for the SDK, so every request shares its connection pool and threads. */
public final class OkHttpSingleton {

    private static final OkHttpSingleton INSTANCE = new OkHttpSingleton();

    /**
     * Every SDK request gets 30 s connect and read timeouts. A call needing others should derive a
     * client with newBuilder(), which keeps the shared pool.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private OkHttpSingleton() {
    }

    public static OkHttpSingleton getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
