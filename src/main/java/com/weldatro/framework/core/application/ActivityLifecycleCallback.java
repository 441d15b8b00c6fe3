/*
 * Tracks activity lifecycle events to maintain the activity stack and a started-activity counter
 * in ActivityListManager, and uses that counter to decide when the whole app moves to the
 * foreground or background. Each such change is posted as the string APP_FOREGROUND or
 * APP_BACKGROUND on the default EventBus and then passed to every registered AppChangeListener.
 * The callbacks run only once this object is registered with the Application. curActivity and the
 * listener list are static, so the whole process shares them.
 */
package com.weldatro.framework.core.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    static String TAG = "生命周期——监听";
    public static Activity curActivity;
    private static List<AppChangeListener> mAppChangeListeners = new ArrayList<>();
    /**
     * Carries the isChangingConfigurations result from one stop to the next start. Example:
     * rotating a single activity stops it (count 1 to 0, flag true, no background event); the new
     * instance then starts (count 0, flag true, no foreground event) and clears the flag.
     */
    private boolean mChangingConfiguration;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated  ---- " + activity.getLocalClassName());
        ActivityListManager.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The check runs before addCount, so only the start that moves the count from 0 to 1
        // reports foreground, unless it follows a configuration change recreation.
        if (ActivityListManager.getCount() == 0 && !mChangingConfiguration) {
            //app前台
            EventBus.getDefault().post("APP_FOREGROUND");
            // Listeners are called on the thread that delivers the lifecycle callback, in the
            // order they were added, after the EventBus post.
            for (AppChangeListener listener : mAppChangeListeners) {
                listener.onChange("APP_FOREGROUND");
            }
        }
        Log.d(TAG, "onActivityStarted  ---- " + activity.getLocalClassName());
        mChangingConfiguration = false;
        ActivityListManager.addCount();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The leaving activity's onPause comes before the next activity's onResume, so curActivity
        // ends up as the resumed one and is null only in the gap between them or when nothing is
        // resumed.
        curActivity = activity;
        Log.d(TAG, "onActivityResumed  ---- " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d(TAG, "onActivityPaused  ---- " + activity.getLocalClassName());
        curActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(TAG, "onActivityStopped  ---- " + activity.getLocalClassName());
        // The decrement comes first, so only the stop that takes the count from 1 to 0 reports
        // background, unless the activity is being recreated for a configuration change.
        mChangingConfiguration = activity.isChangingConfigurations();
        ActivityListManager.removeCount();
        if (ActivityListManager.getCount() == 0 && !mChangingConfiguration) {
            //app后台
            EventBus.getDefault().post("APP_BACKGROUND");
            for (AppChangeListener listener : mAppChangeListeners) {
                listener.onChange("APP_BACKGROUND");
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        Log.d(TAG, "onActivitySaveInstanceState  ---- " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d(TAG, "onActivityDestroyed  ---- " + activity.getLocalClassName());
        ActivityListManager.removeActivity(activity);
        activity.getIntent().removeExtra("isInitToolbar");//清空
    }

    //回调
    public interface AppChangeListener {
        void onChange(String change);
    }

    //添加
    public static void addAppChangeListener(AppChangeListener listener) {
        mAppChangeListeners.add(listener);
    }

    //清空
    public static void clearAppChangeListener() {
        mAppChangeListeners.clear();
    }

    //移除
    public static void removeAppChangeListener(AppChangeListener listener) {
        mAppChangeListeners.remove(listener);
    }
}
