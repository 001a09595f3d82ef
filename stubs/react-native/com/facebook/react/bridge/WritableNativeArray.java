// Stand-in for React Native's WritableNativeArray: its native array cannot load on the JVM, so this
// one is the plain Java array.
package com.facebook.react.bridge;

public class WritableNativeArray extends JavaOnlyArray {
}
