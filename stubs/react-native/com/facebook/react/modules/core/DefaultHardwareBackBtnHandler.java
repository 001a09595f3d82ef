// Stand-in for React Native's DefaultHardwareBackBtnHandler: the real library cannot run on the JVM.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}
