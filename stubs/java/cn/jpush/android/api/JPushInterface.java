// Stand-in for the JPush SDK: a local push-service stand-in. It keeps the device's alias in
// SharedPreferences (an empty alias clears it, a null one leaves it unchanged) and reports code 0
// and the alias to the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stub";
    private static final String KEY_ALIAS = "alias";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) Log.d(TAG, "init, alias=" + getAlias(context));
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if ("".equals(alias)) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        } else if (alias != null) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        if (sDebug) Log.d(TAG, "setAlias " + alias);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** The alias kept for this device, or null when none is set. */
    public static String getAlias(Context context) {
        return prefs(context).getString(KEY_ALIAS, null);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
