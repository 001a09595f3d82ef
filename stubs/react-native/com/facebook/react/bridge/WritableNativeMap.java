// Stand-in for React Native's WritableNativeMap: its native map cannot load on the JVM, so this one
// is the plain Java map.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
