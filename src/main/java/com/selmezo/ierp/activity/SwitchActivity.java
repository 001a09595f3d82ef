/*
 * Chooses the first screen at launch. It opens MainActivity when AuthApplication's
 * isShowMainScreen is true and AuthActivity otherwise, passes "display_splash" as true, and
 * finishes itself so it does not stay in the back stack.
 */
package com.selmezo.ierp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selmezo.ierp.networking.AuthApplication;

public class SwitchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Class activityClass = AuthApplication.getSharedInstance().isShowMainScreen() ?
                MainActivity.class :
                AuthActivity.class;

        Intent intent = new Intent(this, activityClass);
        intent.putExtra("display_splash", true);

        // 执行跳转
        startActivity(intent);
        finish();
    }
}
