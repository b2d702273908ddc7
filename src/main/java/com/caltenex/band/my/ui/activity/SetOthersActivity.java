/*
 * Lets the user pick one profile value on wheels and returns it to the caller: gender, birth year,
 * height or weight, chosen by the set_user_others_type extra. onCreate reads the unit preference,
 * then initView fills the wheel lists and sets the starting position from the
 * set_user_others_content extra. Outside Chinese locales, height uses a metre or foot wheel plus a
 * cm or inch wheel. Height and weight there also get a metric/imperial wheel whose listener
 * converts the value and rebuilds the lists. Confirm or a root tap returns the wheels as a string.
 */
package com.caltenex.band.my.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.SwitchImperialUnitEvent;
import com.caltenex.band.my.event.ble.EventPoster;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.wheel.WheelView;
import com.caltenex.band.my.ui.widgets.wheel.adapter.ArrayWheelAdapter;
import com.caltenex.band.my.ui.widgets.wheel.listener.OnItemSelectedListener;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.Constants;
import com.caltenex.band.my.utils.LocaleUtils;
import com.caltenex.band.my.utils.LogUtils;
import com.caltenex.band.my.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;

public class SetOthersActivity extends CrpBaseActivity {

    /**
     * Fixed when the class loads; for a current year Y the birth years run from Y-100 to Y, 101
     * entries.
     */
    private static final int YEAR_MAXIMUM = Calendar.getInstance().get(Calendar.YEAR);
    private static final int YEAR_MINIMUM = YEAR_MAXIMUM - 100;

    /**
     * Metric height outside Chinese locales uses a metre wheel from 0 to 2 and a cm wheel. The cm
     * wheel runs 91 to 99 under metre 0, 0 to 99 under metre 1 and 0 to 41 under metre 2, giving
     * 91 to 241 cm.
     */
    private static final int HEIGHT_CM_MINIMUM = 0;
    private static final int HEIGHT_CM_MAXIMUM = 99;
    private static final int DEFAULT_HEIGHT_CM_MINIMUM = 91;

    private static final int DEFAULT_HEIGHT_CM_MAXIMUM = 41;
    private static final int HEIGHT_M_MINIMUM = 0;
    private static final int HEIGHT_M_MAXIMUM = 2;

    /**
     * Indices on the unit wheel, whose items are the metric label then the imperial label.
     */
    private static final int METRIC_UNIT_POSITION = 0;

    private static final int IMPERIAL_UNIT_POSITION = 1;
    /**
     * Imperial height uses a foot wheel from 3 to 7 and an inch wheel from 0 to 11, so 3 ft 0 in
     * to 7 ft 11 in.
     */
    private static final int HEIGHT_IN_MINIMUM = 0;
    private static final int HEIGHT_IN_MAXIMUM = 11;
    private static final int HEIGHT_FT_MINIMUM = 3;
    private static final int HEIGHT_FT_MAXIMUM = 7;

    private static final int WEIGHT_LB_MINIMUM = 44;
    private static final int WEIGHT_LB_MAXIMUM = 440;
    private static final int WEIGHT_KG_MINIMUM = 20;
    private static final int WEIGHT_KG_MAXIMUM = 200;
    /**
     * Range of the single cm wheel used for height in Chinese locales, 191 entries.
     */
    private static final int HEIGHT_MINIMUM = 50;
    private static final int HEIGHT_MAXIMUM = 240;
    @BindView(R.id.wv_activity_set_first)
    WheelView mFirstWheelView;
    @BindView(R.id.wv_activity_set_second)
    WheelView mSecondWheelView;
    @BindView(R.id.wv_activity_set_third)
    WheelView mThirdWheelView;
    @BindView(R.id.wv_activity_lift_full)
    WheelView liftFull;
    @BindView(R.id.wv_activity_right_full)
    WheelView rightFull;
    private String female;
    private String male;
    /**
     * For gender, age, weight and Chinese-locale height this is the first wheel's index. For
     * height elsewhere it is the whole height in cm or inches, which setHeightOffset splits across
     * two wheels.
     */
    private int mCurPosition;
    private ArrayList<String> mFirstList;
    private ArrayList<String> mSecondList;
    // One of Constants.SET_USER_INFO_GENDER (sex), _AGE (birth year), _HEIGHT and _WEIGHT.
    private int mType;
    /**
     * Unit in use while the screen is open; saved to preferences only on a non-empty result with
     * the unit wheel visible.
     */
    private boolean isImperialUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_others);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.translate_in, R.anim.translate_out);

        // With no extra, -1 matches no type, so both wheel lists stay empty.
        mType = getIntent().getIntExtra("set_user_others_type", -1);

        female = getString(R.string.female);
        male = getString(R.string.male);
        // Read before initView, since every list range and index below depends on the unit.
        isImperialUnit = AppPreferences.isSwitchImperialUnit();

        initView();
    }

    private void initView() {
        // Must precede getWheelData, because the metric cm range in initHeightData depends on
        // mCurPosition through getMinHeightOfUnit and getMaxHeightOfUnit.
        getCurrentPosition();
        getWheelData();

        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter<>(mFirstList);
        mFirstWheelView.setAdapter(hourAdapter);
        mFirstWheelView.setCyclic(false);
        mFirstWheelView.setCurrentItem(mCurPosition);

        // Outside Chinese locales the two side wheels are shown, each holding one blank item.
        if (!LocaleUtils.isZH()) {
            liftFull.setVisibility(View.VISIBLE);
            rightFull.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            list.add(" ");
            ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter<>(list);
            liftFull.setAdapter(wheelAdapter);
            rightFull.setAdapter(wheelAdapter);

            if (mType == Constants.SET_USER_INFO_HEIGHT) {
                initUnitWheelView(getString(R.string.m), getString(R.string.ft_in));
            } else if (mType == Constants.SET_USER_INFO_WEIGHT) {
                initUnitWheelView(getString(R.string.kg), getString(R.string.lbs));
            }

            if (mType == Constants.SET_USER_INFO_HEIGHT) {
                mSecondWheelView.setVisibility(View.VISIBLE);
                mSecondWheelView.setAdapter(new ArrayWheelAdapter<>(mSecondList));
                mSecondWheelView.setCyclic(false);

                // Places both height wheels from the total held in mCurPosition.
                setHeightOffset(mCurPosition);
            }
        }
    }

    /**
     * Turns a total height into wheel indices. Imperial 70 in gives 5 ft 10 in, so indices 2 (5
     * minus the 3 ft start) and 10. Metric 175 cm gives 1 and 75. 95 cm gives metre 0 and index 4,
     * since that cm list starts at 91. 230 cm gives 2 and 30.
     */
    private void setHeightOffset(int position) {
        int firstHeightOffset;
        int secondHeightOffset = 0;

        int firstIndex = 0;
        int secondIndex = 0;

        if (isImperialUnit) {
            firstIndex = position / 12;
            secondIndex = position % 12;
            firstHeightOffset = HEIGHT_FT_MINIMUM;
        } else {
            firstIndex = position / 100;
            secondIndex = position % 100;
            if (firstIndex == 0) {
                firstHeightOffset = 0;
                secondHeightOffset = DEFAULT_HEIGHT_CM_MINIMUM;
            } else {
                firstHeightOffset = 0;
            }
        }

        mSecondWheelView.setCurrentItem(secondIndex - secondHeightOffset);
        mFirstWheelView.setCurrentItem(firstIndex - firstHeightOffset);
    }

    /**
     * Shows the unit wheel with both labels in upper case and selects the saved unit. Then
     * installs the listeners that react to unit and first-wheel changes.
     */
    private void initUnitWheelView(final String leftUnit, final String rightUnit) {
        mThirdWheelView.setVisibility(View.VISIBLE);

        ArrayList<String> unitList = new ArrayList<>();
        unitList.add(leftUnit.toUpperCase());
        unitList.add(rightUnit.toUpperCase());

        mThirdWheelView.setAdapter(new ArrayWheelAdapter<>(unitList));
        mThirdWheelView.setCyclic(false);

        if (isImperialUnit) {
            mThirdWheelView.setCurrentItem(IMPERIAL_UNIT_POSITION);
        } else {
            mThirdWheelView.setCurrentItem(METRIC_UNIT_POSITION);
        }

        mThirdWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mType == Constants.SET_USER_INFO_HEIGHT) {
                    if (index == IMPERIAL_UNIT_POSITION) {
                        isImperialUnit = true;
                        // The cm part comes from the label, not the index, since the cm list may
                        // start at 91; metre 1 with label 75 gives 175 cm.
                        int currentCmHeight = (mFirstWheelView.getCurrentItem() + 0) * 100 + Integer.parseInt(mSecondList.get(mSecondWheelView.getCurrentItem()));
                        mCurPosition = UnitConverter.cm2Inches(currentCmHeight);

                    } else if (index == METRIC_UNIT_POSITION) {
                        isImperialUnit = false;
                        // The foot wheel starts at 3 ft, so index 2 with 10 inches gives (2 + 3) *
                        // 12 + 10 = 70 inches.
                        int currentFtHeight = (mFirstWheelView.getCurrentItem() + 3) * 12 + (mSecondWheelView.getCurrentItem() + 0);
                        mCurPosition = UnitConverter.inch2Cms(currentFtHeight);
                    }

                    LogUtils.d("mCurPosition: " + mCurPosition);

                    // isImperialUnit is already switched, so initHeightData refills the same list
                    // objects with the new unit's ranges before the wheels are repositioned.
                    initHeightData();
                    setHeightOffset(mCurPosition);

                } else if (mType == Constants.SET_USER_INFO_WEIGHT) {
                    // Computed before the flag flips, so the old unit's minimum applies: kg index
                    // 50 gives 70 kg.
                    int currentWeight = mFirstWheelView.getCurrentItem() + getMinWeight();
                    if (index == IMPERIAL_UNIT_POSITION) {
                        isImperialUnit = true;
                        mCurPosition = UnitConverter.kg2Lbs(currentWeight);

                    } else if (index == METRIC_UNIT_POSITION) {
                        isImperialUnit = false;
                        mCurPosition = UnitConverter.lb2Kgs(currentWeight);
                    }
                    initWeightData();

                    // The index in the rebuilt list is the converted value minus the new unit's
                    // minimum.
                    mFirstWheelView.setCurrentItem(mCurPosition - getMinWeight());
                }
            }
        });

        mFirstWheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtils.d("index: " + index);

                // In metric mode a new metre value rebuilds the cm list: 91 to 99 for metre 0, 0
                // to 41 for metre 2 and 0 to 99 otherwise.
                if (!isImperialUnit) {
                    int minHeight = 0;
                    int maxHeight = HEIGHT_CM_MAXIMUM;
                    if (index == 0) {
                        minHeight = DEFAULT_HEIGHT_CM_MINIMUM;
                        maxHeight = HEIGHT_CM_MAXIMUM;
                    } else if (index == 2) {
                        minHeight = HEIGHT_CM_MINIMUM;
                        maxHeight = DEFAULT_HEIGHT_CM_MAXIMUM;
                    }

                    mSecondList.clear();
                    for (int i = minHeight; i <= maxHeight; i++) {
                        LogUtils.d("height: " + i);
                        mSecondList.add(String.valueOf(i));
                    }

                    // Goes back to the first cm item, since the old index may lie past the end of
                    // a shorter list.
                    mSecondWheelView.setCurrentItem(0);
                }
            }
        });
    }


    /**
     * Builds the first list, and for non-Chinese height the second list too, according to mType;
     * an unknown type leaves both empty.
     */
    private void getWheelData() {
        mFirstList = new ArrayList<>();
        mSecondList = new ArrayList<>();

        int minimum;
        int maximum;
        switch (mType) {
            case Constants.SET_USER_INFO_GENDER:
                // Male then female, matching positions 0 and 1 set in getCurrentPosition.
                mFirstList.add(male);
                mFirstList.add(female);
                break;

            case Constants.SET_USER_INFO_AGE:
                minimum = YEAR_MINIMUM;
                maximum = YEAR_MAXIMUM;

                for (int i = minimum; i <= maximum; i++) {
                    mFirstList.add(String.valueOf(i));
                }
                break;

            case Constants.SET_USER_INFO_HEIGHT:
                initHeightData();
                break;

            case Constants.SET_USER_INFO_WEIGHT:
                initWeightData();
                break;
        }

        LogUtils.i("mList.size = " + mFirstList.size());
    }

    /**
     * Refills the first list for the current unit: 20 to 200 kg (181 items) or 44 to 440 lb (397
     * items).
     */
    private void initWeightData() {
        mFirstList.clear();

        int minimum;
        int maximum;
        minimum = getMinWeight();
        maximum = getMaxWeight();

        for (int i = minimum; i <= maximum; i++) {
            LogUtils.d("weight: " + i);
            mFirstList.add(String.valueOf(i));
        }
    }

    /**
     * 初始化身高数据
     */
    private void initHeightData() {
        // Outside Chinese locales the first list holds metres 0 to 2 or feet 3 to 7, and the
        // second holds cm or inches.
        if (!LocaleUtils.isZH()) {
            int minimum;
            int maximum;
            if (isImperialUnit) {
                minimum = HEIGHT_FT_MINIMUM;
                maximum = HEIGHT_FT_MAXIMUM;
            } else {
                minimum = HEIGHT_M_MINIMUM;
                maximum = HEIGHT_M_MAXIMUM;
            }

            mFirstList.clear();
            mSecondList.clear();

            for (int i = minimum; i <= maximum; i++) {
                mFirstList.add(String.valueOf(i));
            }

            minimum = getMinHeightOfUnit();
            maximum = getMaxHeightOfUnit();
            for (int i = minimum; i <= maximum; i++) {
                mSecondList.add(String.valueOf(i));
            }

        } else {
            // Chinese locales fill only the first list, 50 to 240 cm in one wheel.
            int minimum = HEIGHT_MINIMUM;
            int maximum = HEIGHT_MAXIMUM;

            for (int i = minimum; i <= maximum; i++) {
                mFirstList.add(String.valueOf(i));
            }
        }
    }

    /**
     * Maps the incoming text to mCurPosition. The gender labels give 0 or 1; other text is parsed
     * as an integer, and non-numeric text throws NumberFormatException.
     */
    private void getCurrentPosition() {
        String currentContent = getIntent().getStringExtra("set_user_others_content");
        if (currentContent != null) {
            if (TextUtils.equals(male, currentContent)) {
                mCurPosition = 0;

            } else if (TextUtils.equals(female, currentContent)) {
                mCurPosition = 1;

            } else {
                int currentValue = Integer.parseInt(currentContent);
                switch (mType) {
                    case Constants.SET_USER_INFO_AGE:
                        // Birth year Y-30 gives index 70.
                        mCurPosition = currentValue - YEAR_MINIMUM;
                        break;

                    case Constants.SET_USER_INFO_HEIGHT:
                        if (LocaleUtils.isZH()) {
                            // In a Chinese locale, 170 cm gives index 120; elsewhere the whole
                            // value is kept for setHeightOffset.
                            mCurPosition = currentValue - HEIGHT_MINIMUM;
                        } else {
                            mCurPosition = currentValue;
                        }
                        break;

                    case Constants.SET_USER_INFO_WEIGHT:
                        // Uses the minimum of the saved unit, so 70 given in kg lands at index 50.
                        mCurPosition = currentValue - getMinWeight();
                        break;
                }
            }
        }
    }

    @OnClick(R.id.btn_activity_set_others_cancel)
    public void cancel() {
        // No setResult is called, so the caller gets RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.btn_activity_set_others_confirm)
    public void confirm() {
        setChooceResult();
    }

    /**
     * A tap on the root commits the selection the same way as confirm.
     */
    @OnClick(R.id.rl_activity_set_others_root)
    public void dismiss() {
        setChooceResult();
    }

    /**
     * An empty selection closes the screen without a result.
     */
    private void setChooceResult() {
        String value = getSecetedItem();
        if (TextUtils.isEmpty(value)) {
            finish();

        } else {
            if (mThirdWheelView.getVisibility() == View.VISIBLE) {
                int currentIndex = mThirdWheelView.getCurrentItem();
                // Saves imperial only when the unit wheel sits on the imperial item, then posts
                // the unit-change event.
                AppPreferences.switchImperialUnit(currentIndex != METRIC_UNIT_POSITION && currentIndex == IMPERIAL_UNIT_POSITION);
                EventPoster.postEvent(new SwitchImperialUnitEvent());
            }

            Intent intent = new Intent();
            // The result uses the same key as the incoming content extra.
            intent.putExtra("set_user_others_content", value);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Reads the wheels as one string. With the height second wheel shown, metric metre 1 and cm 75
     * give "175", and imperial 5 ft and 10 in give "70". Otherwise the first wheel's label is
     * returned as is.
     */
    private String getSecetedItem() {
        String value = null;
        String firstValue = null;
        String secondValue = null;
        int thirdIndex = 0;

        // Labels, not indices, are combined, so the foot list's 3 ft start needs no offset here.
        firstValue = mFirstList.get(mFirstWheelView.getCurrentItem());
        if (!TextUtils.isEmpty(firstValue)) {
            if (mSecondWheelView.getVisibility() == View.VISIBLE) {
                secondValue = mSecondList.get(mSecondWheelView.getCurrentItem());
            }

            if (!TextUtils.isEmpty(secondValue)) {
                thirdIndex = mThirdWheelView.getCurrentItem();
                if (thirdIndex == METRIC_UNIT_POSITION) {
                    value = String.valueOf(Integer.valueOf(firstValue) * 100 + Integer.valueOf(secondValue));
                } else if (thirdIndex == IMPERIAL_UNIT_POSITION) {
                    value = String.valueOf(Integer.valueOf(firstValue) * 12 + Integer.valueOf(secondValue));
                } else {
                    value = String.valueOf(0);
                }
            } else {
                value = firstValue;
            }
        }
        return value;
    }

    private int getMinWeight() {
        return isImperialUnit ? WEIGHT_LB_MINIMUM : WEIGHT_KG_MINIMUM;
    }

    private int getMaxWeight() {
        return isImperialUnit ? WEIGHT_LB_MAXIMUM : WEIGHT_KG_MAXIMUM;
    }

    /**
     * Lower end of the second list: 0 inches, or in metric 91 when mCurPosition is below 100 cm
     * (metre 0), else 0.
     */
    private int getMinHeightOfUnit() {
        if (isImperialUnit) {
            return HEIGHT_IN_MINIMUM;
        }

        if (mCurPosition < 100) {
            return DEFAULT_HEIGHT_CM_MINIMUM;
        }

        return HEIGHT_CM_MINIMUM;
    }

    /**
     * Upper end of the second list: 11 inches, or in metric 99 cm unless the height falls in the
     * metre-2 band.
     */
    private int getMaxHeightOfUnit() {
        if (isImperialUnit) {
            return HEIGHT_IN_MAXIMUM;
        }

        // From 200 cm the metre wheel reads 2, so the cm wheel ends at 41.
        if (mCurPosition >= 200) {
            return DEFAULT_HEIGHT_CM_MAXIMUM;
        }

        return HEIGHT_CM_MAXIMUM;
    }
}
