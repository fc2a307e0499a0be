/*
 * Process-wide registry of live activities behind a lazily created singleton; add, remove and the
 * snapshot in finish-all take the instance's lock. finishAllActivity copies and clears the list
 * under the lock, then finishes the copied activities on the main thread, posting the work there
 * when it is called from another thread.
 */
package com.renleno.org.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：BaseActivity 创建时加入，销毁时移除
 */
public class AppManager {

    private static AppManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        // Skips duplicates, so adding the same activity twice leaves one entry.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有 Activity。可在工作线程调用（如 TokenIntercept），
     * 此时只关闭调用时已有的 Activity，之后打开的不受影响。
     */
    public void finishAllActivity() {
        final List<Activity> list;
        synchronized (this) {
            // Copying first lets the finish loop run outside the lock while other threads keep
            // adding and removing.
            list = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                for (Activity activity : list) {
                    // Skips activities that are already closing, so finish is not called on them
                    // twice.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish.run();
        } else {
            new Handler(Looper.getMainLooper()).post(finish);
        }
    }
}
