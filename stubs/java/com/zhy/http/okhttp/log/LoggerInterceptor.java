// Stand-in for the okhttputils library: logs each request and its response with android.util.Log,
// reading the response body through peekBody so the caller still gets it whole.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag == null || tag.isEmpty() ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "request: " + request.method() + " " + request.url());
        if (request.headers().size() > 0) Log.d(tag, "headers: " + request.headers());
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                Log.d(tag, "body: " + buffer.readUtf8());
            } else {
                Log.d(tag, "body: " + body.contentType() + ", " + body.contentLength() + " bytes");
            }
        }
        Response response = chain.proceed(request);
        Log.d(tag, "response: " + response.code() + " " + response.message() + " " + response.request().url());
        if (showResponse && response.body() != null && isText(response.body().contentType())) {
            // Unlike the okhttputils interceptor, which reads the whole body and rebuilds the
            // response with it, this stub uses peekBody and so logs at most 1 MiB of text.
            ResponseBody peek = response.peekBody(1024 * 1024);
            Log.d(tag, "response body: " + peek.string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) return false;
        String s = type.toString();
        return "text".equals(type.type()) || s.contains("json") || s.contains("xml")
                || s.contains("html") || s.contains("x-www-form-urlencoded");
    }
}
