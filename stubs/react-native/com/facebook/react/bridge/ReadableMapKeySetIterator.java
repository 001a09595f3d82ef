// Stand-in for React Native's ReadableMapKeySetIterator: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
