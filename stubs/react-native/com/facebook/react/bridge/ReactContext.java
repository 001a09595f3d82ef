// Stand-in for React Native's ReactContext: the real library cannot run on the JVM. It holds the
// native modules, the current activity and the activity event listeners.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
  private final List<NativeModule> mNativeModules = new ArrayList<>();
  /**
   * This is a plain list, so a listener added twice is called twice, and adding one during
   * onActivityResult throws ConcurrentModificationException. React Native keeps these listeners in
   * a CopyOnWriteArraySet.
   */
  private final List<ActivityEventListener> mActivityEventListeners = new ArrayList<>();
  private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void addNativeModules(List<NativeModule> nativeModules) {
    mNativeModules.addAll(nativeModules);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    mCurrentActivity = activity;
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    mActivityEventListeners.add(listener);
  }

  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : mActivityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }
}
