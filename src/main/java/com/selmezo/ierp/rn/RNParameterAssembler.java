/*
 * Converts values between the shapes the React Native bridge uses and plain Java objects.
 * transformAuth flattens an Auth into a WritableMap of eight entries that is used to resolve
 * JavaScript promises. toObject turns an incoming Dynamic into a Java value, using toHashMap and
 * toArrayList for maps and arrays, and toArrayList calls back into both helpers for nested
 * entries. Inside those helpers, a number that is whole and fits an int is stored as Integer, and
 * any other number is stored as Double.
 */
package com.selmezo.ierp.rn;

import com.selmezo.ierp.networking.data.Auth;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.HashMap;

public final class RNParameterAssembler {
  /**
   * Assemble auth transaction parameters.
   *
   * @param auth the auth object to be transform to rn object.
   * @return a WritableMap object.
   */
  public static WritableMap transformAuth(Auth auth) {
    // These keys are the names JavaScript reads, so renaming one breaks callers there.
    WritableMap result = new WritableNativeMap();
    result.putString("token", auth.getToken());
    result.putString("accountCode", auth.getAccountCode());
    result.putString("entCode", auth.getEntCode());
    result.putString("entName", auth.getEntName());
    result.putString("userCode", auth.getUserCode());
    result.putString("accountName", auth.getAccountName());
    result.putBoolean("isChangedInitPwd", auth.getChangedInitPwd());
    result.putBoolean("agreed", auth.getAgreed());
    return result;
  }

  /**
   * Get Object instance.
   *
   * @param dynamic The Dynamic object encapsulate Object instance.
   * @return The Object instance.
   */
  public static Object toObject(Dynamic dynamic) {
    switch (dynamic.getType()) {
      case Null:
        // A null value becomes a new Object rather than null, unlike inside maps and arrays, where
        // null is kept.
        return new Object();
      case Number:
        double temp = dynamic.asDouble();
        int cast = (int) temp;
        return temp == cast ? cast : temp;
      case String:
        return dynamic.asString();
      case Map:
        return toHashMap(dynamic.asMap());
      case Array:
        return toArrayList(dynamic.asArray());
      case Boolean:
        return dynamic.asBoolean();
      default:
        // Types not listed above also fall back to a plain new Object.
        return new Object();
    }
  }

  /**
   * Get Object instance.
   *
   * @param readableMap The ReadableMap object encapsulate Object instance.
   * @return The Object instance.
   */
  private static HashMap<String, Object> toHashMap(ReadableMap readableMap) {

    ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
    HashMap<String, Object> hashMap = new HashMap<>();

    while (iterator.hasNextKey()) {
      // Keys come in the iterator's order, but the HashMap does not keep that order.
      String key = iterator.nextKey();

      switch (readableMap.getType(key)) {
        case Null:
          hashMap.put(key, null);
          break;
        case Boolean:
          hashMap.put(key, readableMap.getBoolean(key));
          break;
        case Number:
          double temp = readableMap.getDouble(key);
          // The cast truncates and saturates: 7.0 gives 7 and is stored as Integer, 7.5 gives 7
          // and stays Double, and 1e10 gives 2147483647 and stays Double.
          int cast = (int) temp;
          if (temp == cast) {
            hashMap.put(key, cast);
          } else {
            hashMap.put(key, temp);
          }
          break;
        case String:
          hashMap.put(key, readableMap.getString(key));
          break;
        case Map:
          // Nested maps and arrays here use the bridge's own toHashMap and toArrayList, so the
          // Integer narrowing above applies only to this map's direct values.
          hashMap.put(key, readableMap.getMap(key).toHashMap());
          break;
        case Array:
          hashMap.put(key, readableMap.getArray(key).toArrayList());
          break;
        default:
          // Any other value type stops the whole conversion with an exception that names the key.
          throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
      }
    }

    return hashMap;
  }

  /**
   * Get Object instance.
   *
   * @param readableArray The ReadableArray object encapsulate Object instance.
   * @return The Object instance.
   */
  private static ArrayList<Object> toArrayList(ReadableArray readableArray) {
    // Unlike in toHashMap, nested maps and arrays go back through this class's own helpers, so
    // their direct numbers are narrowed as well.
    ArrayList<Object> array = new ArrayList<>();

    for (int i = 0; i < readableArray.size(); i++) {
      switch (readableArray.getType(i)) {
        case Null:
          array.add(null);
          break;
        case Boolean:
          array.add(readableArray.getBoolean(i));
          break;
        case Number:
          double temp = readableArray.getDouble(i);
          int cast = (int) temp;
          if (temp == cast) {
            array.add(cast);
          } else {
            array.add(temp);
          }
          break;
        case String:
          array.add(readableArray.getString(i));
          break;
        case Map:
          array.add(toHashMap(readableArray.getMap(i)));
          break;
        case Array:
          array.add(toArrayList(readableArray.getArray(i)));
          break;
        default:
          // As in toHashMap, an unknown type ends the conversion; here the message gives the
          // index.
          throw new IllegalArgumentException("Could not convert object at index: " + i + ".");
      }
    }
    return array;
  }
}
