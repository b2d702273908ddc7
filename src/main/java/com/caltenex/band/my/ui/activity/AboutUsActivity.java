/*
 * Shows a title bar whose back button closes the screen, and a text line joining the version label
 * with the app version.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DeviceUtils;

/**
 * 关于我们
 * Shows the app name and its version name from the package manager.
 */
public class AboutUsActivity extends CrpBaseActivity {

    @BindView(R.id.tb_about_us_title)
    TitleBar tbAboutUsTitle;
    @BindView(R.id.tv_about_us_version)
    TextView tvAboutUsVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Fills the annotated fields through AboutUsActivity_ViewBinding; it must follow
        // setContentView, since the views are looked up in the window.
        ButterKnife.bind(this);

        tbAboutUsTitle.setTitleContent(getString(R.string.lt_about_us));
        // Empty text leaves only the back icon on the left side.
        tbAboutUsTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbAboutUsTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int viewId) {
                finish();
            }
        });
        // Plain concatenation adds no space, so the version label string itself must carry any
        // separator.
        tvAboutUsVersion.setText(getString(R.string.version) + DeviceUtils.getAppVersion());
    }
}
