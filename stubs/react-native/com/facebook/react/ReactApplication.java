// Stand-in for React Native's ReactApplication: the real library cannot run on the JVM.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
