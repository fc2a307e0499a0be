/*
 * Builds an OkHttpClient with timeouts taken from HttpConstants, an optional cookie jar, every
 * non-null interceptor from the array in its order, and, when twoWayAuth is set, the SSL socket
 * factory from MySSLSocketFactory. Null arguments simply leave the OkHttp defaults in place.
 */
package com.renleno.org.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 创建全局使用的 OkHttpClient
 */
public class AppOkHttpBuilder {

    private AppOkHttpBuilder() {
    }

    /**
     * @param twoWayAuth 是否使用 MySSLSocketFactory 的双向认证
     */
    public static OkHttpClient init(Context context, boolean twoWayAuth, CookieJar cookieJar, Interceptor[] interceptors) {
        // Connect and read share HTTP_TIMEOUT_SECONDS, while writes use the separate stream-write
        // timeout.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HttpConstants.HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(HttpConstants.HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(HttpConstants.HTTP_STREAM_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        if (interceptors != null) {
            // Application interceptors run in the order they are added, so the first array entry
            // sees each request first; null entries are skipped.
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }
        if (twoWayAuth) {
            // The factory is only requested when twoWayAuth is true; otherwise OkHttp's default
            // TLS setup is used.
            SSLSocketFactory factory = MySSLSocketFactory.getSSLSocketFactory(context);
            // 证书加载失败时为 null，沿用默认的 TLS
            if (factory != null) {
                builder.sslSocketFactory(factory);
            }
        }
        return builder.build();
    }
}
