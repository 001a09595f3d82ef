/*
 * Shows a full-screen, non-cancelable launch dialog over an activity and later dismisses it, both
 * run on the UI thread; the one static dialog field links show to hide.
 */
package com.selmezo.ierp.rn;

import android.app.Activity;
import android.app.Dialog;

import com.selmezo.ierp.R;

public class SplashScreenManager {
    private static Dialog mSplashDialog;

    public static void show(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // A finishing activity gets no dialog, since its window is going away.
            if (activity.isFinishing()) {
                return;
            }
            mSplashDialog = new Dialog(activity, R.style.SplashScreen_Fullscreen);
            mSplashDialog.setContentView(R.layout.launch_screen);
            mSplashDialog.setCancelable(false);
            mSplashDialog.show();
        });
    }

    public static void hide(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mSplashDialog != null && mSplashDialog.isShowing()) {
                mSplashDialog.dismiss();
            }
            // Cleared even when nothing was showing, so a repeated hide does nothing.
            mSplashDialog = null;
        });
    }
}
