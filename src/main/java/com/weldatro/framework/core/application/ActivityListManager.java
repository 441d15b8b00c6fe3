/*
 * Keeps two static records for ActivityLifecycleCallback: a Stack of activities created and not
 * yet destroyed, and a count of activities started and not yet stopped. The stack backs lookups by
 * class, top() and the finish helpers, while the count serves only foreground and background
 * detection. All state is static, so get() returns a shared instance that holds nothing of its
 * own.
 */
package com.weldatro.framework.core.application;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Stack;

/*
    记录当前的Activity生命周期
* */
public class ActivityListManager {
    static String TAG = "Activity生命周期";
    private static Stack<Activity> mActivities = new Stack<>();
    private static ActivityListManager sInstance = null;
    private static int mActivityCount = 0;

    public static ActivityListManager get() {
        if (sInstance == null) {
            sInstance = new ActivityListManager();
        }
        return sInstance;
    }

    /*
     * 添加
     *
     * @param activity 要添加进mActivities的Activity
     */
    public static void add(Activity activity) {
        mActivities.add(activity);
    }

    /*
     * 移除Activity
     *
     * @param activity 要移除的Activity
     */
    public static void removeActivity(Activity activity) {
        if (mActivities != null) {
            mActivities.remove(activity);
        }
    }

    /*
     * 关闭当前Activity
     *
     * @param activity 要关闭的Activity
     */
    public static void finishActivity(Activity activity) {
        // Removes the activity from the stack at once, so lookups stop finding it before it is
        // destroyed; the later removeActivity from onActivityDestroyed then finds nothing to
        // remove.
        if (activity != null) {
            if (mActivities.contains(activity)) {
                mActivities.remove(activity);
            }
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /*
     * 关闭同一Class的Activity
     *
     * @param cls 要关闭的Activity的类
     */
    public static void finishActivity(Class<?> cls) {
        if (cls != null) {
            for (Activity item : mActivities) {
                // Any tracked Activity, AppCompatActivity or not, is compared here.
                Activity activity = item;
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    // Stopping right after the match also ends the loop before the iterator sees
                    // that finishActivity removed an element, which would otherwise throw
                    // ConcurrentModificationException on the next step; only the first matching
                    // activity is closed.
                    break;
                }
            }
        }
    }

    /*
     * 关闭所有Activity
     */
    public static void finishAllActivity() {
        // finish() only schedules destruction, so the stack does not change during the loop;
        // clear() then empties it instead of waiting for each onActivityDestroyed.
        for (int i = 0, size = mActivities.size(); i < size; i++) {
            if (mActivities.get(i) != null) {
                mActivities.get(i).finish();
            }
        }
        mActivities.clear();
    }

    /*
     * 通过class找到对应的Activity
     *
     * @param cls 要找的Activity的类
     * @return activity 找到的Activity
     */
    public static Activity get(Class<?> cls) {
        // Iteration runs from the bottom of the stack, so the earliest created matching activity
        // is returned, or null when none matches.
        for (Activity activity : get().mActivities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /*
     * 获取栈顶的Activity
     *
     * @return activity 栈顶的Activity，没有时为null
     */
    public static Activity top() {
        return get().mActivities.isEmpty() ? null : get().mActivities.peek();
    }

    /*
     * 清空记录的Activity
     */
    public static void clear() {
        get().mActivities.clear();
    }

    // 判断前后台切换activity的引用
    public static void addCount() {
        mActivityCount++;
    }

    public static void removeCount() {
        mActivityCount--;
    }

    public static int getCount() {
        return mActivityCount;
    }

    /**
     * Counts created activities still on the stack, which differs from getCount: a stopped
     * activity in the back stack counts here but not there.
     */
    public static int getActivityCount() {
        return mActivities.size();
    }

}
