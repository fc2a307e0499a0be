// Stand-in for the okhttputils library: cookie store kept in SharedPreferences, so cookies come
// back after a restart. Expired cookies are dropped; get(url) returns those matching the url.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "CookiePrefsFile";
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Cookie c = decode(String.valueOf(e.getValue()));
            if (c != null) cookies.put(e.getKey(), c);
        }
    }

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor ed = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie c : list) {
            String key = c.name() + "@" + c.domain() + c.path();
            if (c.expiresAt() < now) {
                cookies.remove(key);
                ed.remove(key);
            } else {
                cookies.put(key, c);
                ed.putString(key, encode(c));
            }
        }
        ed.apply();
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor ed = prefs.edit();
        long now = System.currentTimeMillis();
        // Filtering every stored cookie with matches(url) differs from okhttputils, which returns
        // each unexpired cookie saved under the url's host.
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            Cookie c = e.getValue();
            if (c.expiresAt() < now) {
                it.remove();
                ed.remove(e.getKey());
            } else if (c.matches(url)) {
                result.add(c);
            }
        }
        ed.apply();
        return result;
    }

    /**
     * Cookies are kept as JSON text here, while the okhttputils store writes Java-serialized
     * cookies as hex strings; an entry in that form fails to parse, so decode returns null and the
     * constructor skips it.
     */
    private static String encode(Cookie c) {
        try {
            return new JSONObject().put("name", c.name()).put("value", c.value())
                    .put("expiresAt", c.expiresAt()).put("persistent", c.persistent())
                    .put("domain", c.domain()).put("path", c.path()).put("secure", c.secure())
                    .put("httpOnly", c.httpOnly()).put("hostOnly", c.hostOnly()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String s) {
        try {
            JSONObject o = new JSONObject(s);
            Cookie.Builder b = new Cookie.Builder().name(o.getString("name")).value(o.getString("value"))
                    .path(o.getString("path"));
            if (o.getBoolean("hostOnly")) b.hostOnlyDomain(o.getString("domain"));
            else b.domain(o.getString("domain"));
            if (o.getBoolean("persistent")) b.expiresAt(o.getLong("expiresAt"));
            if (o.getBoolean("secure")) b.secure();
            if (o.getBoolean("httpOnly")) b.httpOnly();
            return b.build();
        } catch (Exception e) {
            return null;
        }
    }
}
