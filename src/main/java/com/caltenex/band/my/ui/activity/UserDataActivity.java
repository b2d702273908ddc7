/*
 * Hosts either the sport-data fragment or the sleep-data fragment in one container, chosen by an
 * integer intent extra, and titles the screen to match. onCreate binds the views, loads the
 * fragment, then configures the title bar. onResume and onPause report the session to Umeng's
 * MobclickAgent.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.ShareEvent;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.SleepDataFragment;
import com.caltenex.band.my.ui.fragment.SportDataFragment;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.LanguageUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明：个人数据
 */
public class UserDataActivity extends CrpBaseActivity {
    private static final int SPORT_DATA = 0;
    private static final int SLEEP_DATA = 1;
    /**
     * Intent extra key under which callers put SPORT_DATA (0) or SLEEP_DATA (1).
     */
    public static final String DATA_FLAG = "user_data_type";
    public static final int TOTAL_DAYS = 30;

    @Bind(R.id.tb_userdata_title)
    TitleBar tbUserdataTitle;
    @Bind(R.id.date_content)
    FrameLayout dateContent;
    @Bind(R.id.ll_activity_user_data_root)
    LinearLayout mLlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_data);
        ButterKnife.bind(this);

        // A missing extra falls back to SLEEP_DATA. A value other than 0 or 1 loads no fragment
        // and leaves the title text unset, although the back button is still wired.
        int flag = getIntent().getIntExtra(DATA_FLAG, SLEEP_DATA);
        setFragmentSelection(flag);
        initTitle(flag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must pair with the onPause call so analytics records each period in which this screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initTitle(int flag) {
        if (flag == SPORT_DATA) {
            tbUserdataTitle.setTitleContent(getString(R.string.device_sport_data));

            // The share button exists only for sport data and only when LanguageUtils.isZH() is
            // true; otherwise the right area stays unset.
            if (LanguageUtils.isZH()) {
                tbUserdataTitle.setRightAreaContext(R.drawable.btn_run_share_selector, "");
                tbUserdataTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                    @Override
                    public void onRightClick(int id) {
                        // The activity does no sharing itself; it posts a ShareEvent on the
                        // default EventBus for whatever subscriber is registered.
                        EventBus.getDefault().post(new ShareEvent());
                    }
                });
            }
        } else if (flag == SLEEP_DATA) {
            tbUserdataTitle.setTitleContent(getString(R.string.device_sleep_data));
        }

        tbUserdataTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbUserdataTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                finish();
            }
        });

    }


    private void setFragmentSelection(int fragmentSelection) {
        switch (fragmentSelection) {
            case SPORT_DATA:
                // Both cases put the fragment into the date_content container that is bound as
                // dateContent.
                loadRootFragment(R.id.date_content, SportDataFragment.newInstance());
                break;
            case SLEEP_DATA:
                loadRootFragment(R.id.date_content, SleepDataFragment.newInstance());
                break;
        }
    }

}
