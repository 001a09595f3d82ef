// Stand-in for React Native's WritableArray: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  /**
   * Only pushMap is declared here, while React Native's WritableArray also declares pushString,
   * pushInt and the other push methods.
   */
  void pushMap(ReadableMap map);
}
