/*
 * Hosts the React Native component "ierp" for the sign-in flow, starting it with routeName
 * "SignIn" and the auth JSON string from AuthApplication as launch props. onCreate registers the
 * activity with ActivityCollector, and ViewControllerManager later starts another activity from an
 * entry in that list and finishes it; onDestroy removes the entry. A splash screen is shown only
 * when the launching intent sets "display_splash" to true, as SwitchActivity does at launch.
 */
package com.selmezo.ierp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.selmezo.ierp.commons.ActivityCollector;
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.rn.SplashScreenManager;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class AuthActivity extends ReactActivity {
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new AuthActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes after super.onCreate, so the React app is already being loaded when
        // other code can find this activity in the collector.
        ActivityCollector.addActivity(this);

        boolean displaySplash = getIntent().getBooleanExtra("display_splash", false);
        if (displaySplash) {
            SplashScreenManager.show(this);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Removing the entry stops toActivity from choosing a destroyed activity as the one to
        // start from and finish.
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected String getMainComponentName() {
        return "ierp";
    }

    public static class AuthActivityDelegate extends ReactActivityDelegate {
        /**
         * Filled in onCreate before super.onCreate runs, because the base delegate reads
         * getLaunchOptions while it starts the React app; filling it later would start the app
         * with null props.
         */
        private Bundle mInitialProps = null;

        public AuthActivityDelegate(Activity activity, @Nullable String appKey) {
            super(activity, appKey);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            mInitialProps = new Bundle();
            mInitialProps.putString("routeName", "SignIn");

            // The auth string is read once, when the activity is created, so a later auth change
            // reaches this screen only if the activity is created again.
            String authJsonString = AuthApplication.getSharedInstance().getAuthJsonString();
            mInitialProps.putSerializable("auth", authJsonString);

            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        protected Bundle getLaunchOptions() {
            return mInitialProps;
        }
    }
}
