/*
 * Builds byte commands describing the user's body data, step goal and unit system, and posts each
 * one through EventPoster as a ChannelDataEvent. The body-data and goal commands are sent only
 * when AppPreferences.isPushUserInfo() is true, and the unit command only when the locale is not
 * simplified.
 */
package com.caltenex.band.my.presenter.impl;

import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.event.ChannelDataEvent;
import com.caltenex.band.my.presenter.PushUserInfoPresenter;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.ByteUtils;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.UnitConverter;

import java.util.Calendar;

public class PushUserInfoPresenterImpl implements PushUserInfoPresenter {

    @Override
    public void sendUserInfo() {

        if (AppPreferences.isPushUserInfo()) {
            int weight = AppPreferences.getUserWeight();
            int height = AppPreferences.getUserHeight();
            int birthYear = AppPreferences.getUserBirthYear();
            // The age is the current year minus the stored birth year, with no adjustment for
            // whether the birthday has passed this year.
            int age = Calendar.getInstance().get(Calendar.YEAR) - birthYear;
            // A stored sex of 0 is sent as 1, and any other value is sent as 0.
            int sex = AppPreferences.getUserSex() == 0 ? 1 : 0;
            // 显示单位为imperial时，需要将身高、体重转换为公制.
            if (AppPreferences.isSwitchImperialUnit()) {
                height = UnitConverter.inch2Cms(height);
                weight = UnitConverter.lb2Kgs(weight);
            }
            // Each value is cast to a byte, which keeps only its low 8 bits: a height of 200
            // becomes 0xC8, which reads as -56 when signed.
            byte[] value = {2, (byte) height, (byte) weight, (byte) age, (byte) sex};
            sendBleCmd(8194, value);
        }

    }

    @Override
    public void sendUserGoalStep() {
        if (AppPreferences.isPushUserInfo()) {
            // 获取用户设置的目标步.
            int goalSetp = AppPreferences.getUserGoalSteps();
            byte[] goalValue = new byte[5];
            goalValue[0] = 6;
            // The goal goes into bytes 1 to 4 after the leading 6, in the byte order given by
            // ByteUtils.long2fourBytes.
            System.arraycopy(ByteUtils.long2fourBytes(goalSetp), 0, goalValue, 1, 4);
            sendBleCmd(8194, goalValue);
        }
    }

    @Override
    public void sendMetricSystem() {
        if (!LocaleUtils.isSimplified()) {
            byte[] value = {0};
            // The single payload byte is 1 for imperial units and 0 for metric.
            if (AppPreferences.isSwitchImperialUnit()) {
                value[0] = 1;
            }
            sendBleCmd(26, value);
        }
    }

    private void sendBleCmd(int command, byte[] value) {
        LogUtils.i("用户数据：" + ByteUtils.byte2hex(value));
        EventPoster.postBleCmd(new ChannelDataEvent(command, value));
    }
}
