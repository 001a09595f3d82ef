// Stand-in for React Native's Dynamic: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public interface Dynamic {
  ReadableType getType();

  boolean asBoolean();

  double asDouble();

  String asString();

  ReadableArray asArray();

  ReadableMap asMap();
}
