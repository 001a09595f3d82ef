// Stand-in for React Native's ViewManager: the real library cannot run on the JVM.
package com.facebook.react.uimanager;

import android.view.View;

/**
 * Empty here, so subclasses need not implement getName or createViewInstance, which React Native's
 * ViewManager declares abstract.
 */
public abstract class ViewManager<T extends View, C> {
}
