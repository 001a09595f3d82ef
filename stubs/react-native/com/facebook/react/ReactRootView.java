// Stand-in for React Native's ReactRootView: the real library cannot run on the JVM. Nothing is
// rendered; the module name and the app properties are kept.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private String mJSModuleName;
  private Bundle mAppProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  public ReactRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    mJSModuleName = moduleName;
    mAppProperties = initialProperties;
    reactInstanceManager.createReactContextInBackground();
  }

  public void unmountReactApplication() {
    mJSModuleName = null;
  }

  public String getJSModuleName() {
    return mJSModuleName;
  }

  public Bundle getAppProperties() {
    return mAppProperties;
  }

  /**
   * This only stores the bundle. React Native's ReactRootView also reruns the attached application
   * with the new properties.
   */
  public void setAppProperties(Bundle appProperties) {
    mAppProperties = appProperties;
  }
}
