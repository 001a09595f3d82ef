/*
 * Singleton that switches between MainActivity and AuthActivity. It starts the target from the
 * first activity in ActivityCollector.activities and then finishes that activity. The switch is
 * posted to the main thread through AppExecutors, because ViewControllerManagerModule forwards
 * React calls here from its own thread.
 */
package com.selmezo.ierp.rn;

import android.app.Activity;
import android.content.Intent;

import com.selmezo.ierp.activity.AuthActivity;
import com.selmezo.ierp.activity.MainActivity;
import com.selmezo.ierp.commons.ActivityCollector;
import com.selmezo.ierp.networking.utils.AppExecutors;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

public class ViewControllerManager {
    /**
     * volatile makes the double-checked locking in getSharedInstance see a fully built instance;
     * the second null check stops two threads that both passed the first check from creating two
     * instances.
     */
    private static volatile ViewControllerManager sharedInstance = null;

    private AppExecutors appExecutors = new AppExecutors();

    private ViewControllerManager() {}

    public static ViewControllerManager getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (ViewControllerManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new ViewControllerManager();
                }
            }
        }
        return sharedInstance;
    }

    @ReactMethod
    public void showMainController() {
        toActivity(MainActivity.class);
    }

    @ReactMethod
    public void showSignController() {
        toActivity(AuthActivity.class);
    }

    /**
     * If the collector is empty, nothing happens. Only the first activity is finished. For
     * example, with [AuthActivity], showMainController starts MainActivity and finishes
     * AuthActivity. "display_splash" is false, so the target skips the splash.
     */
    private void toActivity(Class activityClass) {
        appExecutors.mainThread().execute(() -> {
            List<Activity> activities = ActivityCollector.activities;

            if (activities.isEmpty()) {
                return;
            }

            Activity activity = activities.get(0);

            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("display_splash", false);

            activity.startActivity(intent);
            activity.finish();
        });
    }
}
