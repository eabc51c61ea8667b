/*
 * Holds process-wide state: the application context and a list of live activities in creation
 * order. init must be called with the Application before either is used. It registers lifecycle
 * callbacks that add each activity when it is created and remove it when it is destroyed.
 */
package com.solravia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class U {
    public static Context appContext;
    /** 存活的Activity，栈顶在最后 */
    public static final List<Activity> activities = new ArrayList<>();

    public static void init(Application app, Class<? extends Activity> mainActivity) {
        appContext = app;
        // Clearing first drops any activities recorded before this call.
        activities.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Activities are added on creation rather than on start or resume, so each stays
            // listed for its whole lifetime, whether visible or not.
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            // remove drops the destroyed instance from the list wherever it sits.
            @Override public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
        });
    }
}
