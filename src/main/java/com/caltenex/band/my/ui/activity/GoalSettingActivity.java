/*
 * Lets the user pick a daily step goal on a cyclic wheel, from 4000 to 16000 in steps of 1000, and
 * saves it on leaving. initGoalSteps starts the wheel at the stored goal, or at a BMI-based goal
 * when none is stored, and shows the BMI goal as a hint. saveUserGoalStep turns the wheel position
 * back into steps, stores it, posts it on EventBus, uploads it through the presenter and sends it
 * to the band, then finishes. It runs from the back icon and from a long press of the back key.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ble.command.CommandPacket;
import com.caltenex.band.my.ble.utils.BandTypeUtils;
import com.caltenex.band.my.ble.yc.manager.YcCommandManager;
import com.caltenex.band.my.event.StringEvent;
import com.caltenex.band.my.presenter.UploadGoalStepPresenter;
import com.caltenex.band.my.presenter.impl.PushUserInfoPresenterImpl;
import com.caltenex.band.my.presenter.impl.UploadGoalStepPresenterImpl;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.view.GoalSettingView;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;
import com.caltenex.band.my.ui.widgets.wheel.adapter.NumericWheelAdapter;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.HealthCalculator;
import com.caltenex.band.my.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 目标设置界面
 */
public class GoalSettingActivity extends CrpBaseActivity implements GoalSettingView {
    @BindView(R.id.wl_goal_setting)
    WheelView wlGoalSetting;
    @BindView(R.id.tv_goal_remind)
    TextView tvGoalRemind;
    @BindView(R.id.tv_goal_title)
    TextView tvGoalTitle;
    private UploadGoalStepPresenter uploadGoalStepPresenter;

    /**
     * Both bounds count thousands: wheel item i shows the value i + 4 followed by "000".
     */
    private static final int MIN_STEPS = 4;
    private static final int MAX_STEPS = 16;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_setting);
        ButterKnife.bind(this);

        tvGoalTitle.setText(getString(R.string.goal_setting).toUpperCase());
        uploadGoalStepPresenter = new UploadGoalStepPresenterImpl(this);
        initGoalSteps();
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Only a long press of back is intercepted here, and it saves the goal before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveUserGoalStep();
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }


    private void initGoalSteps() {
        int userGoalSteps = AppPreferences.getUserGoalSteps();

        int goalStepsOfBmi = getGoalStepsOfBmi();
        // A stored goal of zero or below means none has been set, so the BMI goal is used instead.
        if (userGoalSteps <= 0) {
            userGoalSteps = goalStepsOfBmi;
        }

        tvGoalRemind.setText(String.format(getString(R.string.goal_remind), goalStepsOfBmi));


        wlGoalSetting.setCyclic(true);
        wlGoalSetting.setAdapter(new NumericWheelAdapter(MIN_STEPS, MAX_STEPS, "%d000"));
        // Integer division truncates: 8000 gives 8 - 4 = 4 and 7500 gives 7 - 4 = 3. Any goal
        // outside 4000 to 16000 yields an index outside 0 to 12.
        int stepsIndex = userGoalSteps / 1000 - MIN_STEPS;
        wlGoalSetting.setCurrentItem(stepsIndex);
        wlGoalSetting.setTextSize(18);
    }

    private int getGoalStepsOfBmi() {
        // The stored height is divided by 100 before the BMI is computed, so 170 becomes 1.7.
        float userHeight = AppPreferences.getUserHeight() / 100.0f;
        float userWight = AppPreferences.getUserWeight();

        float bmi = HealthCalculator.getBMI(userHeight, userWight);

        return HealthCalculator.getGoalStepsOfBmi(bmi);
    }

    @OnClick(R.id.iv_activity_goal_setting_back)
    public void back() {
        saveUserGoalStep();
    }

    private void saveUserGoalStep() {
        // Reverses the mapping in initGoalSteps: index 4 gives 4 + 4 = 8, which is saved as 8000.
        int currentItem = wlGoalSetting.getCurrentItem();
        currentItem += MIN_STEPS;
        int goalStep = currentItem * 1000;
        AppPreferences.setUserGoalSteps(goalStep);
        // The goal is posted as decimal text, for example "8000".
        EventBus.getDefault().post(new StringEvent(String.valueOf(goalStep)));
        uploadGoalStepPresenter.uploadGoalSteps(goalStep);
        pushGoalStep();
        finish();
    }

    private void pushGoalStep() {
        // YC XY bands get a CMD_USER_INFO_GOAL packet queued. Other bands get the push-user-info
        // flag set and the goal sent through PushUserInfoPresenterImpl.
        if (BandTypeUtils.isYcXyBand()) {
            YcCommandManager.getInstance().insertCmdQueue(new CommandPacket(YcCommandManager.CMD_USER_INFO_GOAL));
        } else {
            AppPreferences.setPushUserInfo(true);
            PushUserInfoPresenterImpl userInfoPresenter = new PushUserInfoPresenterImpl();
            userInfoPresenter.sendUserGoalStep();
        }
    }

    @Override
    public void onUploadSuccess() {

    }

    /**
     * A failed upload is only logged; by then the goal is already saved locally and the screen has
     * finished.
     */
    @Override
    public void onUploadFailure(String message) {
        LogUtils.e(message);
    }
}
