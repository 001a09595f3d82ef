// Stand-in for React Native's Callback: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
