/*
 * Base for activities tracked by ActivityCollector: it registers itself after the framework's
 * onCreate and unregisters after onDestroy, so the list holds exactly the activities between those
 * callbacks.
 */
package com.selmezo.ierp.commons;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
