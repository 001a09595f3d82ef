// Stand-in for React Native's WritableMap: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
  /**
   * Only three putters are declared here; React Native's WritableMap also declares putNull,
   * putDouble, putArray and putMap.
   */
  void putBoolean(String key, boolean value);

  void putInt(String key, int value);

  void putString(String key, String value);
}
