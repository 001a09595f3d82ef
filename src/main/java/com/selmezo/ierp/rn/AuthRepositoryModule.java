/*
 * Bridges JavaScript auth calls to the native auth layer under the name "AuthRepository". Calls
 * that reach the server go through AuthRepository and settle the JavaScript promise inside its
 * callback: they resolve on success and otherwise reject with the result's error code and message.
 * Local changes go straight to the auth state held by AuthApplication. agree and
 * modifyInitialPassword read the account code from that held auth, so they depend on a prior
 * sign-in having stored one.
 */
package com.selmezo.ierp.rn;

import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.networking.data.Ent;
import com.selmezo.ierp.networking.data.auth.AuthRepository;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class AuthRepositoryModule extends ReactContextBaseJavaModule {
  public AuthRepositoryModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Fetched on every call instead of being kept in a field.
   */
  private AuthRepository authRepository() {
    return AuthRepository.getSharedInstance();
  }

  @ReactMethod
  public void signIn(String username, String password, Promise promise) {
    authRepository().signIn(username, password, result -> {
      if (result.getSuccess()) {
        promise.resolve(RNParameterAssembler.transformAuth(result.getData()));
      } else {
        promise.reject(result.getErrCode(), result.getErrMsg());
      }
    });
  }

  /**
   * Takes no promise, so JavaScript gets no outcome; the held auth is cleared locally without a
   * repository call.
   */
  @ReactMethod
  public void signOut() {
    AuthApplication.getSharedInstance().clearAuth();
  }

  @ReactMethod
  public void agree(Promise promise) {
    // On success the promise gets the auth re-read from AuthApplication and converted, not the
    // callback result's data.
    authRepository().agree(AuthApplication.getSharedInstance().getAuth().getAccountCode(), result -> {
      if (result.getSuccess()) {
        promise.resolve(RNParameterAssembler.transformAuth(AuthApplication.getSharedInstance().getAuth()));
      } else {
        promise.reject(result.getErrCode(), result.getErrMsg());
      }
    });
  }

  @ReactMethod
  public void modifyInitialPassword(String password, Promise promise) {
    authRepository().modifyInitialPassword(AuthApplication.getSharedInstance().getAuth().getAccountCode(), password,
      result -> {
        if (result.getSuccess()) {
          // Success carries no payload, so JavaScript receives null.
          promise.resolve(null);
        } else {
          promise.reject(result.getErrCode(), result.getErrMsg());
        }
      });
  }

  @ReactMethod
  public void changePostCode(String postCode) {
    AuthApplication.getSharedInstance().changePostCode(postCode);
  }

  @ReactMethod
  public void changeAuthEnt(String entCode, String entName, String userCode, String userName) {
    AuthApplication.getSharedInstance().changeEnt(new Ent(entCode, entName, userCode, userName));
  }

  @Override
  public String getName() {
    // JavaScript looks the module up by this string, so renaming it breaks callers on that side.
    return "AuthRepository";
  }
}
