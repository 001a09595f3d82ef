/*
 * Hosts the React Native component "ierp" through its own delegate. mInitialProps is never
 * assigned, so getLaunchOptions always returns null and the component starts with no launch props.
 * Unlike AuthActivity, it does not register with ActivityCollector and shows no splash screen.
 */
package com.selmezo.ierp.activity;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import javax.annotation.Nullable;

public class ReactNativeActivity extends ReactActivity {
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactNativeActivityDelegate(this, getMainComponentName());
    }

    @Override
    protected String getMainComponentName() {
        return "ierp";
    }

    public static class ReactNativeActivityDelegate extends ReactActivityDelegate {
        private Bundle mInitialProps = null;

        public ReactNativeActivityDelegate(Activity activity, @Nullable String appKey) {
            super(activity, appKey);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        protected Bundle getLaunchOptions() {
            return mInitialProps;
        }
    }
}
