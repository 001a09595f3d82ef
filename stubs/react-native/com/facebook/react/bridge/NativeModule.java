// Stand-in for React Native's NativeModule: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
