/*
 * Shows a fixed help screen whose title bar carries the upper-cased help label and a back icon
 * that finishes the activity.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;

public class LookHelpActivity extends CrpBaseActivity {
    @BindView(R.id.tb_look_help_title)
    TitleBar tbLookHelpTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_help);
        // Binding must follow setContentView, since tbLookHelpTitle stays null until then and the
        // calls below use it.
        ButterKnife.bind(this);
        tbLookHelpTitle.setTitleContent(getString(R.string.see_help).toUpperCase());
        // The empty string gives the left area an icon with no text.
        tbLookHelpTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbLookHelpTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int i) {
                finish();
            }
        });
    }
}
