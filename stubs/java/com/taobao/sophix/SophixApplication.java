// Stand-in for the Sophix hot-fix SDK's SophixApplication (com.taobao.sophix), which the registry does not serve.
// The manifest names the subclass; it creates the real application class that a nested class's
// @SophixEntry names, attaches it to the same base context, and runs its callbacks in turn.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SophixApplication extends Application {
    private Application mRealApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<?> realClass = findEntry();
        if (realClass == null) {
            return;
        }
        try {
            mRealApplication = (Application) realClass.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(mRealApplication, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + realClass.getName(), e);
        }
        // Activities report to this application; hand their events on to the real one's listeners.
        super.registerActivityLifecycleCallbacks(new Forwarder());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mRealApplication != null) {
            mRealApplication.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mRealApplication != null) {
            mRealApplication.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mRealApplication != null) {
            mRealApplication.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mRealApplication != null) {
            mRealApplication.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRealApplication != null) {
            mRealApplication.onConfigurationChanged(newConfig);
        }
    }

    private Class<?> findEntry() {
        for (Class<?> c = getClass(); c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry entry = nested.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    /** The listeners the real application registered on itself, as they are now. */
    @SuppressWarnings("unchecked")
    private List<ActivityLifecycleCallbacks> realCallbacks() {
        try {
            Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            field.setAccessible(true);
            List<ActivityLifecycleCallbacks> list = (List<ActivityLifecycleCallbacks>) field.get(mRealApplication);
            synchronized (list) {
                return new ArrayList<>(list);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Forwarder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityCreated(activity, savedInstanceState);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityResumed(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityPaused(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityStopped(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivitySaveInstanceState(activity, outState);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (ActivityLifecycleCallbacks c : realCallbacks()) c.onActivityDestroyed(activity);
        }
    }
}
