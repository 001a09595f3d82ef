/*
 * Checks the launch routing and the React screens under Robolectric, and holds helpers the other
 * test classes import. signInReady stores a fully ready Auth, launchOptions reads the first React
 * root's props, and module fetches a native module from the running React context. setUp empties
 * ActivityCollector because its list is static.
 */
package com.selmezo.ierp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.selmezo.ierp.activity.AuthActivity;
import com.selmezo.ierp.activity.MainActivity;
import com.selmezo.ierp.activity.ReactNativeActivity;
import com.selmezo.ierp.activity.SwitchActivity;
import com.selmezo.ierp.commons.ActivityCollector;
import com.selmezo.ierp.rn.SplashScreenManagerModule;
import com.selmezo.ierp.rn.ViewControllerManagerModule;
import com.facebook.react.bridge.NativeModule;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.networking.data.Auth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: the launch and the React screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        ActivityCollector.activities.clear();
    }

    static void signInReady() {
        // Token present and both flags true, so isShowMainScreen returns true; the post code stays
        // null.
        AuthApplication.getSharedInstance().updateAuth(
                new Auth("t", "A001", "E02", "Selmezo Works", "U02", null, "admin", true, true, "Ada"));
    }

    static Bundle launchOptions(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the React root as the content view's first child, running the JS module ierp.
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("ierp", root.getJSModuleName());
        return root.getAppProperties();
    }

    /** Starts the app as the launcher does and follows SwitchActivity to the screen it opens. */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws ClassNotFoundException {
        // Counted first, so the check below sees exactly one new dialog, the splash.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity switchActivity = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        // SwitchActivity finishes itself after starting the next screen, which is read from its
        // recorded intent and then built with that same intent.
        assertTrue(switchActivity.isFinishing());
        Intent next = shadowOf(switchActivity).getNextStartedActivity();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        // Idling the main looper runs work posted during setup before the dialogs are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        System.out.println("SwitchActivity opened " + screen.getSimpleName() + " with the splash showing");
        return activity;
    }

    @Test
    public void launchOpensSignInWithoutReadyAuthAndMainWithIt() throws Exception {
        // Without a ready Auth the launch leads to AuthActivity; after signInReady has saved one,
        // the same launch leads to MainActivity.
        assertTrue(launch() instanceof AuthActivity);
        signInReady();
        assertTrue(launch() instanceof MainActivity);
    }

    @Test
    public void signInScreenStartsSignInRouteWithAuth() {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();

        Bundle options = launchOptions(activity);
        assertEquals("SignIn", options.getString("routeName"));
        // The auth prop is the same JSON string AuthApplication holds, stored as a serializable.
        assertEquals(AuthApplication.getSharedInstance().getAuthJsonString(), options.getSerializable("auth"));
        assertTrue(ActivityCollector.activities.contains(activity));
    }

    static <T extends NativeModule> T module(Class<T> type) {
        // Needs a React screen to have started first, so that a current React context exists.
        return ((MainApplication) AuthApplication.getSharedInstance()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModule(type);
    }

    @Test
    public void mainScreenSwitchesRoutesByTabAndBackFallsThrough() {
        signInReady();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReactRootView root = activity.findViewById(R.id.react_root_view);
        // MainActivity starts on the iERP route with the same auth JSON.
        assertEquals("iERP", root.getAppProperties().getString("routeName"));
        assertEquals(AuthApplication.getSharedInstance().getAuthJsonString(), root.getAppProperties().getSerializable("auth"));

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        String[] routes = {"Assistant", "More", "iERP"};
        int[] items = {R.id.navigation_assistant, R.id.navigation_more, R.id.navigation_ierp};
        // Each tab selection rewrites routeName in the same root's props, ending back on iERP.
        for (int i = 0; i < routes.length; i++) {
            navigation.setSelectedItemId(items[i]);
            assertEquals(routes[i], root.getAppProperties().getString("routeName"));
        }

        boolean[] permissionResult = {false};
        activity.requestPermissions(new String[] {"android.permission.CAMERA"}, 7,
                (requestCode, permissions, grantResults) -> permissionResult[0] = requestCode == 7);
        // While the activity is paused, the permission result is held back, and the listener runs
        // only on resume.
        controller.pause();
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        assertFalse(permissionResult[0]);
        controller.resume();
        assertTrue(permissionResult[0]);

        // Back is not consumed by the React root, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainReactScreenStarts() {
        ReactNativeActivity activity = Robolectric.buildActivity(ReactNativeActivity.class).setup().get();
        // A plain ReactNativeActivity passes no launch options at all.
        assertEquals(null, launchOptions(activity));
    }

    @Test
    public void splashShowsAndHidesOverCurrentActivity() {
        Robolectric.buildActivity(ReactNativeActivity.class).setup();
        SplashScreenManagerModule splash = module(SplashScreenManagerModule.class);
        // The module shows and hides the splash over the current activity, here the
        // ReactNativeActivity just built.
        splash.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        splash.hide();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void viewControllerHidesTabBarAndSwitchesScreens() {
        signInReady();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View navigation = activity.findViewById(R.id.navigation);
        ViewControllerManagerModule viewController = module(ViewControllerManagerModule.class);

        viewController.hideTabBar();
        assertEquals(View.GONE, navigation.getVisibility());
        viewController.showTabBar();
        assertEquals(View.VISIBLE, navigation.getVisibility());

        viewController.showSignController();
        // Idling lets main-thread work from showSignController finish before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in screen is opened with display_splash false, and the main screen finishes.
        assertFalse(next.getBooleanExtra("display_splash", true));
        assertTrue(activity.isFinishing());
    }
}
