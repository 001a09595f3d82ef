// Stand-in for React Native's ReadableType: the real library cannot run on the JVM.
package com.facebook.react.bridge;

public enum ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array,
}
