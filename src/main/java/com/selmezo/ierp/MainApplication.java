/*
 * Makes the app's Application also a React Native application: auth handling comes from
 * AuthApplication, and one ReactNativeHost, built with this instance, serves every React screen.
 */
package com.selmezo.ierp;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.rn.iERPReactPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends AuthApplication implements ReactApplication {
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support stays off for every build.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Only iERPReactPackage is registered, so JavaScript sees only the native modules it
            // supplies.
            return Collections.singletonList(new iERPReactPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
