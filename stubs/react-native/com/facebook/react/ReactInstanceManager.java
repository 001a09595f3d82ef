// Stand-in for React Native's ReactInstanceManager: the real library cannot run on the JVM. It
// creates the ReactApplicationContext with the native modules of every package, tracks the
// current activity and, with no JavaScript to handle back, calls invokeDefaultOnBackPressed.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

public class ReactInstanceManager {
  private final Context mApplicationContext;
  private final List<ReactPackage> mPackages;
  private ReactApplicationContext mCurrentReactContext;
  private DefaultHardwareBackBtnHandler mDefaultBackButtonHandler;

  ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
    mApplicationContext = applicationContext;
    mPackages = packages;
  }

  /**
   * The context and every package's modules are built at once on the calling thread, unlike React
   * Native, which builds the context on a background thread and loads the JavaScript bundle.
   */
  public void createReactContextInBackground() {
    if (mCurrentReactContext != null) {
      return;
    }
    mCurrentReactContext = new ReactApplicationContext(mApplicationContext);
    for (ReactPackage reactPackage : mPackages) {
      mCurrentReactContext.addNativeModules(reactPackage.createNativeModules(mCurrentReactContext));
    }
  }

  public ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
    mDefaultBackButtonHandler = defaultBackButtonHandler;
    createReactContextInBackground();
    mCurrentReactContext.setCurrentActivity(activity);
  }

  public void onHostPause(Activity activity) {
    mDefaultBackButtonHandler = null;
  }

  public void onHostDestroy(Activity activity) {
    if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
      mCurrentReactContext.setCurrentActivity(null);
    }
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public void onBackPressed() {
    if (mDefaultBackButtonHandler != null) {
      mDefaultBackButtonHandler.invokeDefaultOnBackPressed();
    }
  }

  /**
   * The body is empty, so no dialog appears. React Native opens the developer menu here through
   * its dev support manager.
   */
  public void showDevOptionsDialog() {
  }
}
