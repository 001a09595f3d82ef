// Stand-in for React Native's JavaOnlyArray: the real library cannot run on the JVM. An array backed
// by a plain ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
  private final List<Object> mBackingList = new ArrayList<>();

  public static JavaOnlyArray of(Object... values) {
    JavaOnlyArray array = new JavaOnlyArray();
    array.mBackingList.addAll(Arrays.asList(values));
    return array;
  }

  static Object toPlain(Object value) {
    if (value instanceof ReadableMap) {
      return ((ReadableMap) value).toHashMap();
    } else if (value instanceof ReadableArray) {
      return ((ReadableArray) value).toArrayList();
    }
    return value;
  }

  @Override
  public int size() {
    return mBackingList.size();
  }

  @Override
  public ReadableType getType(int index) {
    return new DynamicFromObject(mBackingList.get(index)).getType();
  }

  @Override
  public boolean getBoolean(int index) {
    return (Boolean) mBackingList.get(index);
  }

  @Override
  public double getDouble(int index) {
    return ((Number) mBackingList.get(index)).doubleValue();
  }

  @Override
  public String getString(int index) {
    return (String) mBackingList.get(index);
  }

  @Override
  public ReadableArray getArray(int index) {
    return (ReadableArray) mBackingList.get(index);
  }

  @Override
  public ReadableMap getMap(int index) {
    return (ReadableMap) mBackingList.get(index);
  }

  /**
   * Nested maps and arrays are turned into plain HashMap and ArrayList values, unlike React
   * Native's JavaOnlyArray, which returns a shallow copy of its list with nested values left as
   * they are.
   */
  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> arrayList = new ArrayList<>();
    for (Object value : mBackingList) {
      arrayList.add(toPlain(value));
    }
    return arrayList;
  }

  @Override
  public void pushMap(ReadableMap map) {
    mBackingList.add(map);
  }
}
