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
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.networking.data.Auth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 to 4: the launch and the React screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        ActivityCollector.activities.clear();
    }

    static void signInReady() {
        AuthApplication.getSharedInstance().updateAuth(
                new Auth("t", "A001", "E02", "Selmezo Works", "U02", null, "admin", true, true, "Ada"));
    }

    static Bundle launchOptions(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ReactRootView root = (ReactRootView) content.getChildAt(0);
        assertEquals("ierp", root.getJSModuleName());
        return root.getAppProperties();
    }

    private static Intent launch() {
        Activity switchActivity = Robolectric.buildActivity(SwitchActivity.class).setup().get();
        Intent next = shadowOf(switchActivity).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("display_splash", false));
        assertTrue(switchActivity.isFinishing());
        return next;
    }

    @Test
    public void launchOpensSignInWithoutReadyAuthAndMainWithIt() {
        Intent intent = launch();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());

        signInReady();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void signInScreenStartsSignInRouteWithAuthAndShowsSplash() {
        Intent intent = new Intent(AuthApplication.getSharedInstance(), AuthActivity.class)
                .putExtra("display_splash", true);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Bundle options = launchOptions(activity);
        assertEquals("SignIn", options.getString("routeName"));
        assertEquals(AuthApplication.getSharedInstance().getAuthJsonString(), options.getSerializable("auth"));
        assertTrue(ActivityCollector.activities.contains(activity));
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
    }
}
