/*
 * Registers this app's native modules with React Native. createNativeModules builds six modules
 * that share the same application context, so JavaScript can reach each one by its getName value.
 * A new set of module objects is built on each call, including a fresh ImagePickerModule that
 * registers its own activity listener.
 */
package com.selmezo.ierp.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class iERPReactPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new AuthRepositoryModule(reactContext));
    modules.add(new NetworkingManagerModule(reactContext));
    modules.add(new PreviewAttachmentModule(reactContext));
    modules.add(new SplashScreenManagerModule(reactContext));
    modules.add(new ImagePickerModule(reactContext));
    modules.add(new ViewControllerManagerModule(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The package supplies modules only, so no view managers are returned.
    return Collections.emptyList();
  }
}
