/*
 * Hosts one history-data fragment, chosen by an int passed in the intent, inside the date_content
 * container. It also sets the title bar's text and back action to match that fragment. The sport
 * view can also add a share button that posts an event through EventBus. An unknown type closes
 * the screen.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.SportShareEvent;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.fragment.BloodpressureHistoryDataFragment;
import com.caltenex.band.my.ui.fragment.DynamicRateHistoryDataFragment;
import com.caltenex.band.my.ui.fragment.RealRateHistoryDataFragment;
import com.caltenex.band.my.ui.fragment.SleepHistoryDataFragment;
import com.caltenex.band.my.ui.fragment.SportHistoryDataFragment;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class UserHistoryDataActivity extends CrpBaseActivity {
    public static final int TOTAL_DAYS = 30;
    /**
     * The intent extra key for the data type; the values handled are 0 to 4, and a missing extra
     * reads as -1.
     */
    public static final String DATA_FLAG = "user_data_type";
    @BindView(R.id.date_content)
    FrameLayout dateContent;
    @BindView(R.id.tb_userdata_title)
    TitleBar tbUserdataTitle;

    @BindView(R.id.ll_activity_user_data_root)
    LinearLayout mLlRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        initView(intent.getIntExtra(DATA_FLAG, -1));
    }

    private void initView(int type) {
        String title = null;
        CrpBaseFragment fragment = null;
        // 0 is sport, 1 is sleep, 2 is real-time heart rate, 3 is blood pressure and 4 is dynamic
        // heart rate; any other value leaves fragment null.
        switch (type) {
            case 0:
                fragment = SportHistoryDataFragment.newInstance();
                title = getString(R.string.device_sport_data);
                // The share button appears only in the simplified locale; tapping it posts a
                // SportShareEvent, which subscribers to that event receive through EventBus.
                if (LocaleUtils.isSimplified()){
                    tbUserdataTitle.setRightAreaContext(R.drawable.btn_run_share_selector,"");
                    tbUserdataTitle.setOnRightClickListener(new TitleBar.OnRightClickListener() {
                        @Override
                        public void onRightClick(int position) {
                            EventBus.getDefault().post(new SportShareEvent());
                        }
                    });
                }

                break;
            case 1:
                fragment = SleepHistoryDataFragment.newInstance();
                title = getString(R.string.device_sleep_data);
                break;
            case 2:
                fragment = RealRateHistoryDataFragment.newInstance();
                title = getString(R.string.rate_data);
                break;
            case 3:
                fragment = BloodpressureHistoryDataFragment.newInstance();
                title = getString(R.string.blood_pressure);
                break;
            case 4:
                fragment = DynamicRateHistoryDataFragment.newInstance();
                // Types 2 and 4 share the same title string and differ only in the fragment they
                // show.
                title = getString(R.string.rate_data);
                break;
            default:
                LogUtils.logDebug("not match history data");
                break;
        }
        // A null fragment means the type was not recognised, so the activity closes before it
        // loads a fragment or sets up the title bar.
        if (fragment == null) {
            finish();
        } else {
            // The fragment goes into the date_content container before the title bar is set up.
            loadRootFragment(R.id.date_content, fragment);
            tbUserdataTitle.setTitleContent(title);
            tbUserdataTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
            tbUserdataTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
                @Override
                public void onLeftClick(int i) {
                    finish();
                }
            });
        }
    }
}
