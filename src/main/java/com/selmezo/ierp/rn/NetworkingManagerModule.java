/*
 * Exposes the shared Networking client to JavaScript as "NetworkingManager" through five methods
 * of the same shape, one per client call. Each method converts the JavaScript parameters with
 * RNParameterAssembler.toObject, makes the call directly inside the method and resolves the
 * promise with whatever object the client returns. A NetworkingException rejects the promise with
 * its code and message; any other exception is not caught here and leaves the method.
 */
package com.selmezo.ierp.rn;

import com.selmezo.ierp.networking.Networking;
import com.selmezo.ierp.networking.NetworkingException;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class NetworkingManagerModule extends ReactContextBaseJavaModule {
  public NetworkingManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public void get(String urlPath, Dynamic parameters, Promise promise) {
    try {
      Networking networking = Networking.getSharedInstance();
      // A null parameter arrives as a plain new Object() rather than as null.
      Object result = networking.get(urlPath, RNParameterAssembler.toObject(parameters));
      promise.resolve(result);
    } catch (NetworkingException e) {
      // The exception's own code becomes the JavaScript error code, so callers can branch on it.
      promise.reject(e.getCode(), e.getMessage());
    }
  }

  @ReactMethod
  public void post(String urlPath, Dynamic parameters, Promise promise) {
    try {
      Networking networking = Networking.getSharedInstance();
      Object result = networking.post(urlPath, RNParameterAssembler.toObject(parameters));
      promise.resolve(result);
    } catch (NetworkingException e) {
      promise.reject(e.getCode(), e.getMessage());
    }
  }

  @ReactMethod
  public void put(String urlPath, Dynamic parameters, Promise promise) {
    try {
      Networking networking = Networking.getSharedInstance();
      Object result = networking.put(urlPath, RNParameterAssembler.toObject(parameters));
      promise.resolve(result);
    } catch (NetworkingException e) {
      promise.reject(e.getCode(), e.getMessage());
    }
  }

  @ReactMethod
  public void query(String urlPath, Dynamic parameters, Promise promise) {
    try {
      Networking networking = Networking.getSharedInstance();
      // query differs from get only in which client method it calls.
      Object result = networking.query(urlPath, RNParameterAssembler.toObject(parameters));
      promise.resolve(result);
    } catch (NetworkingException e) {
      promise.reject(e.getCode(), e.getMessage());
    }
  }

  @ReactMethod
  public void delete(String urlPath, Dynamic parameters, Promise promise) {
    try {
      Networking networking = Networking.getSharedInstance();
      Object result = networking.delete(urlPath, RNParameterAssembler.toObject(parameters));
      promise.resolve(result);
    } catch (NetworkingException e) {
      promise.reject(e.getCode(), e.getMessage());
    }
  }

  @Override
  public String getName() {
    // This string is the name JavaScript uses to reach the module.
    return "NetworkingManager";
  }
}
