/*
 * Main screen: renders the React app "ierp" inside a ReactRootView from the layout, using the
 * application's shared ReactInstanceManager. Tapping a bottom-navigation tab swaps the route
 * ("iERP", "Assistant", "More") by resetting the root view's app properties. Pause, resume,
 * destroy, back-press, activity-result and menu-key events are passed to the instance manager.
 * Permission requests from React Native go through the Android permission API; the result is
 * wrapped in a callback and delivered on the next onResume. ViewControllerManagerModule calls
 * hideTabBar and showTabBar, possibly from a thread other than the UI thread.
 */
package com.selmezo.ierp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.selmezo.ierp.MainApplication;
import com.selmezo.ierp.R;
import com.selmezo.ierp.commons.BaseActivity;
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.rn.SplashScreenManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.annotation.Nullable;

public class MainActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private BottomNavigationView mBottomNavigationView;

    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    /**
     * Set by onRequestPermissionsResult and run once in onResume, so the listener runs only after
     * onHostResume has reached the instance manager.
     */
    @Nullable private Callback mPermissionsCallback;
    /**
     * Kept until the listener returns true for a result; a false return leaves it in place for a
     * later result.
     */
    @Nullable private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean displaySplash = getIntent().getBooleanExtra("display_splash", false);
        if (displaySplash) {
            SplashScreenManager.show(this);
        }

        setContentView(R.layout.activity_main);

        mReactRootView = findViewById(R.id.react_root_view);
        // Requires the application object to be MainApplication, otherwise the cast throws.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

        Bundle initialProps = new Bundle();
        initialProps.putString("routeName", "iERP");

        String authJsonString = AuthApplication.getSharedInstance().getAuthJsonString();
        initialProps.putSerializable("auth", authJsonString);

        // The first render uses route "iERP", the same props the iERP tab sends.
        mReactRootView.startReactApplication(mReactInstanceManager, "ierp", initialProps);

        mBottomNavigationView = findViewById(R.id.navigation);
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back-button handler lets React Native call
            // invokeDefaultOnBackPressed when JS does not handle a back press.
            mReactInstanceManager.onHostResume(this, this);
        }

        // Cleared after the call, so a later resume does not deliver the same permission result a
        // second time.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            // After destroy the fields are null, so the null checks in the other handlers skip
            // React Native and fall back to default behaviour.
            mReactInstanceManager = null;
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the platform behaviour directly; calling this.onBackPressed would hand the press
        // back to React Native in a loop.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React Native dev options dialog and consumes the event. Other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = (@NonNull MenuItem item) -> {

        // Every tab tap builds new props with the current auth string, so switching tabs also
        // passes on any auth change. Returning true marks the item as selected; an unknown id
        // returns false and the selection stays as it was.
        Bundle initialProps = new Bundle();
        String authJsonString = AuthApplication.getSharedInstance().getAuthJsonString();
        initialProps.putSerializable("auth", authJsonString);

        if (item.getItemId() == R.id.navigation_ierp) {
            initialProps.putString("routeName", "iERP");
            mReactRootView.setAppProperties(initialProps);
            return true;
        } else if (item.getItemId() == R.id.navigation_assistant) {
            initialProps.putString("routeName", "Assistant");
            mReactRootView.setAppProperties(initialProps);
            return true;
        } else if (item.getItemId() == R.id.navigation_more) {
            initialProps.putString("routeName", "More");
            mReactRootView.setAppProperties(initialProps);
            return true;
        }

        return false;
    };

    public void hideTabBar() {
        // Visibility changes are posted to the UI thread because the caller may be on a React
        // Native module thread.
        runOnUiThread(
                () -> mBottomNavigationView.setVisibility(View.GONE)
        );
    }

    public void showTabBar() {
        runOnUiThread(
                () -> mBottomNavigationView.setVisibility(View.VISIBLE)
        );
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Only one listener is kept; a new request replaces the previous listener before the
        // platform request is made.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is only captured here, with its request code, permissions and grant results;
        // onResume runs the callback.
        mPermissionsCallback = (Object... args) -> {
            if (mPermissionListener != null &&
                    mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                mPermissionListener = null;
            }
        };
    }
}
