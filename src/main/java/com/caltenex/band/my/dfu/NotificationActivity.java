/*
 * When it is the root of its task, it starts HomeActivity in a new task, passing on this intent's
 * extras. It always finishes itself, so it never stays on screen.
 */
package com.caltenex.band.my.dfu;

import android.app.Activity;
import android.os.Bundle;

import com.caltenex.band.my.ui.activity.HomeActivity;
import com.caltenex.band.my.utils.ActivityUtils;

/**
 * 点击通知打开主界面
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isTaskRoot()) {
            final Bundle extras = getIntent().getExtras();
            ActivityUtils.startNewTaskActivity(this, HomeActivity.class, extras);
        }

        finish();
    }
}
