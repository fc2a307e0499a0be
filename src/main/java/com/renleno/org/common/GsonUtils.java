/*
 * Wraps one shared Gson instance to convert JSON to objects and back. It also reads an OkHttp
 * response body into a BaseBean whose data type is chosen at runtime from a Class.
 */
package com.renleno.org.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renleno.org.bean.base.BaseBean;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Gson 解析工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /**
     * 读取接口返回的内容，解析为 BaseBean，其中 data 按 clazz 解析
     */
    public static <T> BaseBean<T> fromJson(Response response, Class<T> clazz) throws IOException {
        // string() reads the whole body into memory and closes it, so the response cannot be read
        // a second time.
        String json = response.body().string();
        // Builds the full type BaseBean<clazz>. With the raw BaseBean class, Gson would parse the
        // data part into a generic map instead of clazz.
        Type type = TypeToken.getParameterized(BaseBean.class, clazz).getType();
        return GSON.fromJson(json, type);
    }

    /**
     * 空文本返回 null
     */
    public static <T> T jsonToObj(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }
}
