/*
 * Shows a fixed tip layout whose single bound button opens the system accessibility settings.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;

public class MessageTipActivity extends CrpBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_tip);
        // Binding must follow setContentView so that ButterKnife can find the button in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Tapping the button starts the settings screen; nothing is saved here.
     */
    @OnClick(R.id.btn_message_set)
    public void onClick() {
        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
