/*
 * Keeps a static list of live activities so that exit can call finish on each one together;
 * BaseActivity adds every activity when it is created and removes it when it is destroyed.
 */
package com.solrovia.commonlib.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void exit() {
        for (Activity activity : activities)
            activity.finish();
    }
}
