/*
 * Runs a three-step wizard that collects weight, height and birth year on one RulerView.
 * currentType holds the step (111 weight, 112 height, 113 birth year); the previous and next
 * buttons move between steps, and setRulerVisibility reconfigures the ruler, unit label and switch
 * link for the new step. Each ruler change is stored by saveUserData in a per-unit field and
 * echoed to the display. isSwitchUnit selects imperial units, and the getters fall back to
 * defaults when the field for the current unit is unset. On the last step the values are written
 * to the SetUserInfo taken from the activity, and the unit choice is saved.
 */
package com.caltenex.band.my.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.SetUserInfo;
import com.caltenex.band.my.ui.activity.SetUserInfoActivity;
import com.caltenex.band.my.ui.base.CrpBaseFragment;
import com.caltenex.band.my.ui.widgets.ruler.RulerView;
import com.caltenex.band.my.utils.AppPreferences;
import com.caltenex.band.my.utils.LocaleUtils;

import java.util.Calendar;

public class SetUserInfoFragment extends CrpBaseFragment {
    private static final int DEFAULT_WEIGHT_KG = 60;
    private static final int DEFAULT_WEIGHT_LB = 132;
    private static final int DEFAULT_HEIHT_CM = 160;
    private static final int DEFAULT_HEIGHT_IN = 63;
    private static final int DEFAULT_BIRTH_YEAR = 1990;

    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_userinfo_data)
    TextView tvUserinfoData;
    @BindView(R.id.tv_userinfo_unit)
    TextView tvUserinfoUnit;
    @BindView(R.id.btn_userinfo_previous)
    Button btnUserinfoPrevious;
    @BindView(R.id.btn_userinfo_next)
    Button btnUserinfoNext;
    @BindView(R.id.year_birth)
    TextView yearBirth;
    @BindView(R.id.tv_switch_unit)
    TextView tvSwitchUnit;
    @BindView(R.id.ruler)
    RulerView ruler;
    private SetUserInfo userInfo;
    /**
     * Current wizard step: 111 weight, 112 height, 113 birth year. Only onNextEvent and
     * onPreviousEvent change it, and setRulerVisibility, saveUserData and setUserInfoData branch
     * on it.
     */
    private int currentType = 111;
    /**
     * -1 marks a value the user has not set. The getters treat any value at or below zero as unset
     * and substitute a default.
     */
    private int weightLb = -1;
    private int weightKg = -1;

    private int heightCm = -1;
    private int heightIn = -1;
    private int birthYear = -1;
    private SetUserInfoActivity activity;
    private String lbs;
    private String kgs;
    private String cms;
    private String feet;
    /**
     * True when imperial units (pounds, inches) are in use. Only the switch link's listener
     * toggles it, and the final step saves it to AppPreferences.
     */
    private boolean isSwitchUnit = false;
    /**
     * True on the weight step and false from the height step on, so helpers that must treat the
     * birth-year step differently also check currentType.
     */
    private boolean isWeight = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_userinfo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to a SetUserInfoActivity host; any other host throws
        // ClassCastException here.
        activity = (SetUserInfoActivity) getActivity();
        lbs = getString(R.string.lb);
        kgs = getString(R.string.kg);
        cms = getString(R.string.cm);
        feet = getString(R.string.feet);
        // userInfo must be set here because onResume reads its sex on every resume.
        userInfo = activity.getUserInfo();
        initSwitchImperial();
        initRuler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sex values other than 0 or 1 leave the current image unchanged.
        setUserHeadOfSex(userInfo.getSex());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initRuler() {
        ruler.setValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                // Stores before formatting, so the value kept for the current step and unit always
                // matches what is shown.
                saveUserData(value);
                setUserInfoData(value);
            }
        });
        setWeightRulerStyle();
    }

    /**
     * Every scale uses 50, 5, 5, 1 except imperial height, which uses 100, 12, 12, 12.
     */
    private void setRulerStyle(int pWidth, int pValue, int smallPartCount, int partScale) {
        ruler.setPartitionWidthInDP(pWidth);
        ruler.setPartitionValue(pValue);
        ruler.setSmallPartitionCount(smallPartCount);
        ruler.setPartitionScale(partScale);
    }

    public void setUserHeadOfSex(int sex) {
        if (sex == 0) {
            ivSex.setImageResource(R.drawable.ic_female_204);
        } else if (sex == 1) {
            ivSex.setImageResource(R.drawable.ic_male_204);
        }
    }

    private void initSwitchImperial() {
        // The listener is attached only inside this branch, so in other locales isSwitchUnit can
        // never become true and metric units are always used.
        if (!LocaleUtils.isSimplified()) {
            setSwitchUnitText(isSwitchUnit);
            tvSwitchUnit.setVisibility(View.VISIBLE);
            TextPaint paint = tvSwitchUnit.getPaint();
            // setFlags replaces all existing paint flags, so they are kept beside the underline.
            paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvSwitchUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each unit keeps its own stored value and nothing is converted: after picking
                    // 70 kg and switching, the ruler shows the stored pound value, or 132 if none
                    // was picked.
                    isSwitchUnit = !isSwitchUnit;
                    setSwitchUnitText(isSwitchUnit);
                    switchUserData();
                }
            });
        }
    }

    private void switchUserData() {
        int data = 0;
        if (isWeight) {
            data = getUserWeight();
            setWeightRulerStyle();
        } else {
            data = getUserHeight();
            setHeighrRulerStyle();
        }
        tvUserinfoData.setText(String.valueOf(data));
    }

    /**
     * The link names the unit the user can switch to, while tvUserinfoUnit shows the unit in use.
     * For example, on the weight step with isSwitchUnit true, the link offers kg and the label
     * shows the pound unit. The parameter shadows the field of the same name.
     */
    private void setSwitchUnitText(boolean isSwitchUnit) {
        String switchUnitText;
        String switchUnit;
        if (isSwitchUnit) {
            if (isWeight) {
                switchUnit = kgs;
                tvUserinfoUnit.setText(R.string.weight_unit_lb);
            } else {
                switchUnit = cms;
                tvUserinfoUnit.setText(R.string.height_unit_inch);
            }
        } else {
            if (isWeight) {
                switchUnit = lbs;
                tvUserinfoUnit.setText(R.string.weight_unit);
            } else {
                switchUnit = feet;
                tvUserinfoUnit.setText(R.string.height_unit);
            }
        }
        switchUnitText = String.format(getString(R.string.switch_imperial_unit), switchUnit);
        tvSwitchUnit.setText(switchUnitText);
    }

    @OnClick({R.id.btn_userinfo_previous, R.id.btn_userinfo_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_userinfo_previous:
                onPreviousEvent();
                break;
            case R.id.btn_userinfo_next:
                onNextEvent();
                break;
        }
    }

    /**
     * Step 111 hands control back to the activity with position 11. Step 113 restores the next
     * button's text, which onNextEvent changed to complete on entering that step.
     */
    private void onPreviousEvent() {
        switch (currentType) {
            case 111:
                skipSexChooce(activity);
                break;
            case 112:
                currentType = 111;
                setRulerVisibility();
                break;
            case 113:
                currentType = 112;
                setRulerVisibility();
                btnUserinfoNext.setText(getString(R.string.next));
                break;
        }
    }

    /**
     * setRulerVisibility at the end runs in every case, including after completion, where it
     * re-applies the birth-year layout.
     */
    private void onNextEvent() {
        switch (currentType) {
            case 111:
                currentType = 112;
                break;
            case 112:
                currentType = 113;
                btnUserinfoNext.setText(getString(R.string.complete));
                break;
            case 113:
                // The weight and height saved are in the current unit, so with isSwitchUnit true
                // they are pounds and inches.
                saveUserInfo();
                AppPreferences.switchImperialUnit(isSwitchUnit);
                ((SetUserInfoActivity) getActivity()).setUserInfoFinish();
                break;
        }
        setRulerVisibility();
    }

    /**
     * The getters turn unset height and weight into defaults (60 kg or 132 lb, 160 cm or 63 in).
     * birthYear already has its default, because getUserBirthYear ran when the birth-year step was
     * shown.
     */
    private void saveUserInfo() {
        userInfo.setHeight(getUserHeight());
        userInfo.setWeight(getUserWeight());
        userInfo.setBirthday(birthYear);
    }

    private void setRulerVisibility() {
        Integer currentYear;
        switch (currentType) {
            case 111:
                isWeight = true;
                setSwitchUnitVisibility(View.VISIBLE);
                setSwitchUnitText(isSwitchUnit);
                setWeightRulerStyle();
                break;
            case 112:
                isWeight = false;
                setSwitchUnitVisibility(View.VISIBLE);
                setSwitchUnitText(isSwitchUnit);
                setHeighrRulerStyle();
                yearBirth.setVisibility(View.GONE);
                break;
            case 113:
                tvUserinfoUnit.setText(getString(R.string.year_unit));
                // The range covers the hundred years up to the current one: for current year Y the
                // ruler runs from Y-100 to Y, starting at the stored year or 1990.
                currentYear = Calendar.getInstance().get(Calendar.YEAR);
                setRulerStyle(50, 5, 5, 1);
                setRulerValue(currentYear - 100, currentYear, getUserBirthYear());
                // INVISIBLE keeps the link's space in the layout, while yearBirth is toggled
                // between VISIBLE and GONE.
                tvSwitchUnit.setVisibility(View.INVISIBLE);
                yearBirth.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The local weightKg shadows the field and holds pounds in imperial mode. The range is 20 to
     * 200 kg, or 44 to 440 lb.
     */
    private void setWeightRulerStyle() {
        int weightKg = getUserWeight();
        setRulerStyle(50, 5, 5, 1);
        if (isSwitchUnit) {
            setRulerValue(44, 440, weightKg);
        } else {
            setRulerValue(20, 200, weightKg);
        }
    }

    /**
     * Imperial height runs 36 to 95 inches, metric height 91 to 241 cm; both start at the stored
     * or default height.
     */
    private void setHeighrRulerStyle() {
        int cm = getUserHeight();
        if (isSwitchUnit) {
            setRulerStyle(100, 12, 12, 12);
            setRulerValue(36, 95, cm);
        } else {
            setRulerStyle(50, 5, 5, 1);
            setRulerValue(91, 241, cm);
        }
    }

    private int getUserBirthYear() {
        if (birthYear <= 0) {
            birthYear = DEFAULT_BIRTH_YEAR;
        }
        return birthYear;
    }

    /**
     * In imperial mode this returns weightLb or 132. In metric mode an unset weightKg, for example
     * -1, leaves data at 0, so the final check returns 60.
     */
    private int getUserWeight() {
        int data = 0;
        if (isSwitchUnit && weightLb > 0) {
            data = weightLb;
        } else if (isSwitchUnit && weightLb <= 0) {
            data = DEFAULT_WEIGHT_LB;
        } else if (!isSwitchUnit && weightKg > 0) {
            data = weightKg;
        }

        if (data <= 0) {
            data = DEFAULT_WEIGHT_KG;
        }
        return data;
    }

    /**
     * Same fallback scheme as getUserWeight: heightIn or 63 in imperial mode, otherwise heightCm,
     * with 0 falling through to 160.
     */
    private int getUserHeight() {
        int data = 0;
        if (isSwitchUnit && heightIn > 0) {
            data = heightIn;
        } else if (isSwitchUnit && heightIn <= 0) {
            data = DEFAULT_HEIGHT_IN;
        } else if (!isSwitchUnit && heightCm > 0) {
            data = heightCm;
        }

        if (data <= 0) {
            data = DEFAULT_HEIHT_CM;
        }
        return data;
    }

    /**
     * On step 113 the unit flag plays no part and the year is stored as given.
     */
    private void saveUserData(int value) {
        switch (currentType) {
            case 111:
                if (isSwitchUnit) {
                    weightLb = value;
                } else {
                    weightKg = value;
                }
                break;
            case 112:
                if (isSwitchUnit) {
                    heightIn = value;
                } else {
                    heightCm = value;
                }
                break;
            case 113:
                birthYear = value;
                break;
        }
    }

    /**
     * refershRule is called last so it sees the new start, end and origin together.
     */
    private void setRulerValue(int startValue, int endValue, int originValue) {
        ruler.setStartValue(startValue);
        ruler.setEndValue(endValue);
        ruler.setOriginValue(originValue);
        ruler.refershRule();
    }

    private void skipSexChooce(SetUserInfoActivity activity) {
        activity.switchFragmentPosition(11);
    }

    private void setSwitchUnitVisibility(int visibility) {
        // Outside the locales that get the switch link, its visibility is left as the layout set
        // it.
        if (!LocaleUtils.isSimplified()) {
            tvSwitchUnit.setVisibility(visibility);
        }
    }

    /**
     * Imperial heights show as feet and inches: 63 gives 63 / 12 = 5 and 63 % 12 = 3, so 5'3". The
     * currentType check keeps birth years plain, since isWeight is already false on that step.
     */
    private void setUserInfoData(int value) {
        String data;
        if (currentType != 113 && !isWeight && isSwitchUnit) {
            data = value / 12 + "'" + value % 12 + "\"";
        } else {
            data = String.valueOf(value);
        }
        tvUserinfoData.setText(data);
    }
}
