/*
 * Lets JavaScript show and hide the splash screen under the name "SplashScreenManager"; each call
 * passes SplashScreenManager whatever activity is current at that moment.
 */
package com.selmezo.ierp.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SplashScreenManagerModule extends ReactContextBaseJavaModule {
  public SplashScreenManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void show() {
    SplashScreenManager.show(getCurrentActivity());
  }

  @ReactMethod
  public void hide() {
    SplashScreenManager.hide(getCurrentActivity());
  }

  @Override
  public String getName() {
    return "SplashScreenManager";
  }
}
