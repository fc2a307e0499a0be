/*
 * Sets up app-wide services at process start. It turns on Umeng debug mode and crash capture, and
 * keeps the application context in a static field. It builds the shared OkHttp client used by
 * OkHttpUtils, with persistent cookies, a token interceptor and request logging under the "api"
 * tag. Push setup runs last, after sAppContext is assigned, because JPush is initialised with that
 * context.
 */
package com.renleno.org.base;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.renleno.org.network.AppOkHttpBuilder;
import com.renleno.org.network.TokenIntercept;
import com.renleno.org.push.PushUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class AppApplication extends Application {

	/**
	 * One switch drives the Umeng debug and crash settings, the HTTP logger and JPush debug mode
	 * together.
	 */
	private static final boolean DEBUG = true;

	private static Context sAppContext;

	@Override
	public void onCreate() {
		super.onCreate();
		// 开启debug调试
		MobclickAgent.setCatchUncaughtExceptions(DEBUG);
		MobclickAgent.setDebugMode(DEBUG);
		sAppContext = getApplicationContext();
		// The token interceptor is listed before the logger, so each request passes through them
		// in that order.
		Interceptor[] interceptors = new Interceptor[]{new TokenIntercept(this), new LoggerInterceptor("api", DEBUG)};
		OkHttpClient okHttpClient = AppOkHttpBuilder.init(this, false, new CookieJarImpl(new PersistentCookieStore(this)),interceptors);
		OkHttpUtils.initClient(okHttpClient);
		initJpush();
	}
	//初始化极光sdk
	private void initJpush() {
		JPushInterface.setDebugMode(DEBUG);
		JPushInterface.init(sAppContext);
		//注册极光的身份和标签
		PushUtils.registerPushUser(getApplicationContext());
	}
}
