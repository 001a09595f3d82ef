/*
 * React Native native module exposed to JS as "ViewControllerManager". Tab-bar calls look for a
 * MainActivity in ActivityCollector.activities and call its hideTabBar or showTabBar, which move
 * the work to the UI thread. Calls to switch screens are forwarded to the ViewControllerManager
 * singleton, which posts them to the main thread.
 */
package com.selmezo.ierp.rn;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selmezo.ierp.activity.MainActivity;
import com.selmezo.ierp.commons.ActivityCollector;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.List;

public class ViewControllerManagerModule extends ReactContextBaseJavaModule {

    public ViewControllerManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void hideTabBar() {
        toggleTabBar(true);
    }

    @ReactMethod
    public void showTabBar() {
        toggleTabBar(false);
    }

    @ReactMethod
    public void showMainController() {
        ViewControllerManager.getSharedInstance().showMainController();
    }

    @ReactMethod
    public void showSignController() {
        ViewControllerManager.getSharedInstance().showSignController();
    }

    /**
     * hide set to true hides the bar (GONE) and false shows it (VISIBLE). The loop stops at the
     * first MainActivity. If none is registered, for example while only AuthActivity is open, the
     * call does nothing.
     */
    private void toggleTabBar(boolean hide) {
        List<Activity> activities = ActivityCollector.activities;
        for (Activity _activity : activities) {
            if (_activity instanceof MainActivity) {
                MainActivity activity = (MainActivity) _activity;
                if (hide) {
                    activity.hideTabBar();
                } else {
                    activity.showTabBar();
                }
                break;
            }
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "ViewControllerManager";
    }
}
