// Stand-in for React Native's DynamicFromObject: the real library cannot run on the JVM. It wraps a
// plain Java value as the JavaScript side would hand it to a native method.
package com.facebook.react.bridge;

public class DynamicFromObject implements Dynamic {
  private final Object mObject;

  public DynamicFromObject(Object object) {
    mObject = object;
  }

  @Override
  public ReadableType getType() {
    if (mObject == null) {
      return ReadableType.Null;
    } else if (mObject instanceof Boolean) {
      return ReadableType.Boolean;
    } else if (mObject instanceof Number) {
      return ReadableType.Number;
    } else if (mObject instanceof String) {
      return ReadableType.String;
    } else if (mObject instanceof ReadableMap) {
      return ReadableType.Map;
    } else if (mObject instanceof ReadableArray) {
      return ReadableType.Array;
    }
    // Any other class throws here. React Native's DynamicFromObject logs an unmapped type instead
    // of throwing.
    throw new IllegalArgumentException("Unknown type: " + mObject.getClass());
  }

  @Override
  public boolean asBoolean() {
    return (Boolean) mObject;
  }

  @Override
  public double asDouble() {
    return ((Number) mObject).doubleValue();
  }

  @Override
  public String asString() {
    return (String) mObject;
  }

  @Override
  public ReadableArray asArray() {
    return (ReadableArray) mObject;
  }

  @Override
  public ReadableMap asMap() {
    return (ReadableMap) mObject;
  }
}
