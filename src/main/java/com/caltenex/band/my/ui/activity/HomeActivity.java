/*
 * Hosts the main screen, where the tabs of a bottom bar are paired by position with the root
 * fragments in mFragments. An extra discover tab and fragment are added only when
 * LocaleUtils.isSimplified() is true. Selecting a tab shows its fragment and hides the previous
 * one. Each launch or new intent jumps to the first tab, and optional measure extras are turned
 * into event-bus events. While alive, the activity also listens for BooleanEvent and checks for an
 * upgrade on every resume.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.app.CrpApplication;
import com.caltenex.band.my.ble.utils.MeasureHomeLauncher;
import com.caltenex.band.my.event.BooleanEvent;
import com.caltenex.band.my.event.MeasureEvent;
import com.caltenex.band.my.event.RawDataEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.presenter.impl.CheckUpgradePresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.fragment.DeviceDataFragment;
import com.caltenex.band.my.ui.fragment.DeviceFragment;
import com.caltenex.band.my.ui.fragment.DiscoverFragment;
import com.caltenex.band.my.ui.fragment.UserFragment;
import com.caltenex.band.my.ui.widgets.bottomBar.BottomBar;
import com.caltenex.band.my.ui.widgets.bottomBar.BottomBarTab;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends CrpBaseActivity {

    @BindView(R.id.bottomBar)
    BottomBar bottomBar;

    private Context context;
    private SupportFragment[] mFragments;
    private CheckUpgradePresenterImpl checkUpgradePresenter;

    /**
     * Index of the device data tab, which initFragment and initBottomBar always place first.
     */
    public static final int DEVICE_DATA = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        CrpApplication.getInstance().addActivity(this);

        context = this;
        // initFragment must run before initBottomBar and processExtraData, because the tab
        // listener indexes mFragments and processExtraData selects a tab.
        initFragment();
        initBottomBar();

        checkUpgradePresenter = new CheckUpgradePresenterImpl(this);

        processExtraData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent has to come first because processExtraData reads getIntent(); without it the
        // extras of the earlier intent would be handled again.
        setIntent(intent);
        super.onNewIntent(intent);
        processExtraData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkUpgradePresenter.checkNetVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the launcher home screen. Other keys are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            // Returning true consumes the key, so the default back handling that finishes this
            // activity never runs and the screen only goes to the background.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initFragment() {
        List<SupportFragment> fragments = new ArrayList<>();
        fragments.add(DeviceDataFragment.newInstance());
        // The same locale test guards the discover tab in initBottomBar, which keeps tab and
        // fragment positions equal: 4 entries with discover at 1 and user at 3, or 3 entries with
        // user at 2.
        if (LocaleUtils.isSimplified()) {
            fragments.add(DiscoverFragment.newInstance());
        }
        fragments.add(DeviceFragment.newInstance());
        fragments.add(UserFragment.newInstance());

        mFragments = new SupportFragment[fragments.size()];
        mFragments = fragments.toArray(mFragments);

        // Loads every fragment into the tab container at once and shows index 0, so later tab
        // switches only show or hide fragments.
        loadMultipleRootFragment(R.id.fl_tab_container, 0, mFragments);
    }

    private void initBottomBar() {
        bottomBar.addItem(new BottomBarTab(context, R.drawable.btn_bottom_device_data_selector, ""));
        if (LocaleUtils.isSimplified()) {
            bottomBar.addItem(new BottomBarTab(context, R.drawable.btn_bottom_discocer_selector, ""));
        }
        bottomBar.addItem(new BottomBarTab(context, R.drawable.btn_bottom_device_selector, ""))
                .addItem(new BottomBarTab(context, R.drawable.btn_bottom_user_selector, ""));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Both indices come from the bar, so they are valid only while its tabs mirror
                // mFragments one to one.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boundDevice(BooleanEvent event) {
        // Only a true event switches tabs; false is ignored.
        if (event.enabled) {
            bottomBar.setCurrentItem(0);
        }
    }

    private void processExtraData() {
        // Both extras are optional: a missing type reads as -1 and falls to the default branch,
        // and missing data is null.
        int measureType = getIntent().getIntExtra(MeasureHomeLauncher.EXTRA_MEASURE_TYPE, -1);
        byte[] data = getIntent().getByteArrayExtra(MeasureHomeLauncher.EXTRA_MEASURE_DATA);
        LogUtils.logDebug("measure type: " + measureType);
        // This runs for every intent, so even a plain launch lands on the device data tab.
        bottomBar.setCurrentItem(0);
        switch (measureType) {
            case MeasureHomeLauncher.MEASURE_TYPE_HEART_RATE:
                EventPoster.postEvent(new MeasureEvent());
                break;
            case MeasureHomeLauncher.MEASURE_TYPE_BLOOD_PRESSURE:
                // Only blood pressure passes the raw bytes on, and they may be null; heart rate
                // posts a MeasureEvent without data.
                EventPoster.postEvent(new RawDataEvent(data));
                break;
            default:
                break;
        }
    }
}
