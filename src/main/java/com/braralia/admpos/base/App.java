/*
 * Keeps process-wide handles for the app: its own instance, a static stack of live activities and
 * the activity last created or resumed, all fed by the lifecycle callbacks registered in onCreate.
 * The stack is then used to finish every screen, either when the terms are declined or when the
 * app exits. onCreate must run first, because it creates the stack and initialises config and
 * preferences before any activity is tracked.
 */
package com.braralia.admpos.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import java.util.Stack;

import app.util.LogUtil;
import app.util.PrefsHelper;

import config.AppConfig;

public class App extends MultiDexApplication {
    public static Stack<Activity> activityStack;
    public static boolean sdkReady;
    // 设置页手动检查更新时为 true
    public static boolean isManualCheck;
    @SuppressLint("StaticFieldLeak")
    public static App instance;
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;

    public static Activity setCurrentActivity(Activity activity) {
        App.currentActivity = activity;
        return activity;
    }

    public static App getInstance() {
        return instance;
    }

    public static Stack getActivityStack() {
        return activityStack;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity getCurActivity() {
        return currentActivity;
    }

    public static App getApp() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    // 不同意条款时关闭所有页面
    public void setTermsAccepted(boolean accepted) {
        // sdkReady simply mirrors the user's choice; declining also closes every tracked activity.
        sdkReady = accepted;
        if (!accepted) {
            finishAllActivities();
        }
    }

    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Each created activity is pushed onto the stack, which is where
                    // finishAllActivities later looks for activities to close.
                    getActivityStack().add(activity);
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // currentActivity is overwritten here and on create, and cleared when that
                    // activity is destroyed.
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    getActivityStack().remove(activity);
                    // Cleared only when the destroyed activity is still the current one, so an
                    // activity resumed in the meantime is not lost.
                    if (currentActivity == activity) {
                        setCurrentActivity(null);
                    }
                }
            };

    public void exitApp(boolean killProcess) {
        finishAllActivities();
        if (killProcess) {
            // Runs only after every tracked activity has been asked to finish.
            System.exit(0);
        }
    }

    public final void finishAllActivities() {
        while (!activityStack.isEmpty()) {
            // Popping before finish empties the stack as it goes, so the loop ends, and the later
            // destroy callback's remove finds nothing left to remove.
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    public final void initActivityStack() {
        // The stack is static and only created here, so getActivityStack returns null until
        // onCreate has run.
        if (activityStack == null) {
            activityStack = new Stack();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // main
        instance = this;
        initActivityStack();
        AppConfig.init(instance);
        PrefsHelper.init(instance);
        // utils
        LogUtil.checkDebuggable(instance);

        // Registered last, so activity tracking starts only once the stack and helpers are ready.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
