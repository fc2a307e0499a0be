/*
 * An OkHttp interceptor that reads the JSON code in each text-like response body. When that code
 * equals STATUS_CODE_TOKEN_TIMEOUT, it marks the user as logged out in preferences, finishes all
 * activities and starts the login screen, yet still hands the response on. Reading the body
 * consumes it, so the body is rebuilt from the read string before the response is returned.
 */
package com.renleno.org.network;

import android.content.Intent;
import android.util.Log;

import com.renleno.org.activity.LoginActivity;
import com.renleno.org.base.AppApplication;
import com.renleno.org.common.AppManager;
import com.renleno.org.common.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description: token验证拦截器
 */
public class TokenIntercept implements Interceptor {
    /**
     * Code -1 from the server triggers the logout path. Code 1 is only the default handed to the
     * parser when no code can be read, so unreadable bodies never log the user out.
     */
    public static final int STATUS_CODE_TOKEN_TIMEOUT = -1;
    public static final int STATUS_CODE_FAILED = 1;

    private AppApplication appApplication;

    public TokenIntercept(AppApplication application) {
        appApplication = application;
    }

    /**
     * Sends the request, then inspects every response before callers see it.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response resp = chain.proceed(request);
        return checkTokenTimeout(resp);
    }

    private Response checkTokenTimeout(Response response) throws IOException {
        if (isText(response.body().contentType())) { //获得结果并创建新的结果
            // The copy shares the original body, so string() drains that one stream. The text is
            // kept in resStr so the body can be rebuilt below.
            Response clone = response.newBuilder().build();
            String resStr = clone.body().string();
            int code = parseJsonResultCode(resStr, STATUS_CODE_FAILED);
            if (code == STATUS_CODE_TOKEN_TIMEOUT) {
                //退出登录
                PreferencesUtils.getInstance(appApplication).putBoolean("login", false);
                //关闭所有Activity
                AppManager.getAppManager().finishAllActivity();
                Intent it = new Intent(appApplication, LoginActivity.class);
                // The application context is not an activity, so starting an activity from it
                // needs the new-task flag.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appApplication.startActivity(it);
                Log.d("TokenCheck", "token timeout,so start login page");
            }
            Log.d("TokenCheck", "result code:" + code);
            ResponseBody body = ResponseBody.create(response.body().contentType(), resStr);
            response = response.newBuilder().body(body).build();
        }
        return response;
    }

    private boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        return mediaType.type() != null && mediaType.type().equals("text")
                || mediaType.subtype() != null
                && (mediaType.subtype().equals("json")
                || mediaType.subtype().equals("xml")
                || mediaType.subtype().equals("html") || mediaType
                .subtype().equals("webviewhtml"));
    }


    /**
     * 从接口返回的json消息中解析code，
     *
     * @param msg 形如 {"code":4xx} 的json消息
     * @return 返回对应 code
     */
    public static int parseJsonResultCode(String msg, int def) {
        if (msg != null && msg.length() > 0) {
            // Example: for {"code":-1,"msg":"x"} the scan starts at the key, skips up to the
            // colon, then collects -1 until the comma, and the method returns -1. Double quotes in
            // the value are dropped, so "5" gives 5. If the collected text is not an integer, or
            // the key is absent, def is returned.
            int start = msg.indexOf("\"code\"");
            if (start >= 0) {
                StringBuilder sb = new StringBuilder();
                boolean contentStarted = false;
                char c;
                for (int i = start; i < msg.length(); i++) {
                    c = msg.charAt(i);
                    if (contentStarted) {
                        if (c == '\"')
                            continue;
                        if (c == ',' || c == '}')
                            break;
                        sb.append(c);
                    } else {
                        if (c == ':')
                            contentStarted = true;
                        continue;
                    }
                }
                try {
                    return Integer.valueOf(sb.toString());
                } catch (NumberFormatException e) {
                    return def;
                }
            }

        }
        return def;
    }
}
