// Stand-in for React Native's PermissionAwareActivity: the real library cannot run on the JVM.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
  /**
   * Only requestPermissions is declared here, while React Native's interface also declares
   * checkPermission and checkSelfPermission.
   */
  void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
