/*
 * Shows one blood pressure record: systolic and diastolic values, a heart rate when one was
 * recorded, and four age-based heart rate zone thresholds from HeartRateUtils. initView reads dbp,
 * sbp and hr from the record, then fills the pressure values, the zone labels and the heart rate,
 * in that order. The heart rate bar is sized from the laid-out width of its container, so that
 * step is posted to run after layout. A horizontal scale animation then grows the bar from zero to
 * its full width.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltenex.band.my.R;
import com.caltenex.band.my.entity.Blood;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.ui.activity.UserHistoryDataActivity;
import com.caltenex.band.my.ui.base.BaseFragment;

public class BloodPressureDetailFragment extends BaseFragment {

    @BindView(R.id.tv_measure_hr)
    TextView tvMeasureHr;
    @BindView(R.id.rl_hr_area)
    RelativeLayout rlHrArea;
    @BindView(R.id.tv_systolic_blood)
    TextView tvSystolicBlood;
    @BindView(R.id.tv_diastolic_blood)
    TextView tvDiastolicBlood;
    @BindView(R.id.ll_hr_des_area)
    LinearLayout llHrDesArea;
    @BindView(R.id.iv_rate_degree)
    ImageView ivRateDegree;
    @BindView(R.id.rate_degree_area)
    RelativeLayout rateDegreeArea;
    @BindView(R.id.tv_rate_fat_buring)
    TextView tvRateFatBuring;
    @BindView(R.id.tv_rate_cardiopulmonary)
    TextView tvRateCardiopulmonary;
    @BindView(R.id.tv_rate_fstamina)
    TextView tvRateFstamina;
    @BindView(R.id.tv_rate_anaerobic)
    TextView tvRateAnaerobic;
    @BindView(R.id.rl_hr_dis_area)
    RelativeLayout rlHrDisArea;

    /**
     * Null when the no-arg constructor was used; initView then shows the empty state and does not
     * touch any view.
     */
    private Blood bloodPressureData;
    Unbinder unbinder;

    public static BloodPressureDetailFragment newInstance(Blood bloodPressureData) {
        return new BloodPressureDetailFragment(bloodPressureData);
    }

    public BloodPressureDetailFragment() {
    }

    public BloodPressureDetailFragment(Blood bloodPressureData) {
        this.bloodPressureData = bloodPressureData;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_blood_detail,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (bloodPressureData == null) {
            onDataEmpty();
        } else {
            setActivityTitle();
            int diastolicBlood = bloodPressureData.getDbp();
            int systolicBlood = bloodPressureData.getSbp();
            int heartRate = bloodPressureData.getHr();

            // The zone labels are filled even when the heart rate turns out to be absent and its
            // areas are hidden below.
            showBloodPressure(systolicBlood, diastolicBlood);
            showRateDegrees();
            showHeartRate(heartRate);
        }
    }

    private void setActivityTitle() {
        UserHistoryDataActivity activity = (UserHistoryDataActivity) getActivity();
        activity.setHeaderTitle(getString(R.string.blood_pressure_detail));
    }

    private void showBloodPressure(int systolicBlood, int diastolicBlood) {
        tvDiastolicBlood.setText(String.valueOf(diastolicBlood));
        tvSystolicBlood.setText(String.valueOf(systolicBlood));
    }

    private void showRateDegrees() {
        // Indexes 0 to 3 are read, so the returned array must hold at least four values; intValue
        // truncates, so 113.7 shows as 113.
        Float[] rateDegrees = HeartRateUtils.getRateDegreeByAge();

        tvRateFatBuring.setText(String.valueOf(rateDegrees[0].intValue()));
        tvRateCardiopulmonary.setText(String.valueOf(rateDegrees[1].intValue()));
        tvRateFstamina.setText(String.valueOf(rateDegrees[2].intValue()));
        tvRateAnaerobic.setText(String.valueOf(rateDegrees[3].intValue()));
    }

    private void showHeartRate(final int heartRate) {
        // A heart rate of zero or less counts as not recorded: all three heart rate areas are
        // hidden and no bar is sized or animated.
        if (heartRate <= 0) {
            rlHrArea.setVisibility(View.GONE);
            llHrDesArea.setVisibility(View.GONE);
            rlHrDisArea.setVisibility(View.GONE);
            return;
        }

        rlHrArea.setVisibility(View.VISIBLE);
        tvMeasureHr.setText(String.valueOf(heartRate));

        // Runs after the pending layout pass, so getWidth returns the measured width instead of
        // the 0 a view has before layout.
        rateDegreeArea.post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after onDestroyView has unbound the views, which sets this
                // field to null, so it stops here instead of dereferencing it.
                if (rateDegreeArea == null) {
                    return;
                }
                int rateDegreeWidth = rateDegreeArea.getWidth();
                updateRateDegree(rateDegreeWidth, heartRate);
            }
        });
    }

    private void updateRateDegree(int rateDegreeWidth, int heartRate) {
        // A container that still has zero width gives no basis for a bar length, so the bar is
        // hidden instead.
        if (rateDegreeWidth <= 0) {
            ivRateDegree.setVisibility(View.GONE);
            return;
        }

        ViewGroup.LayoutParams lp = ivRateDegree.getLayoutParams();
        // The bar width is derived by HeartRateUtils from the container width and the heart rate
        // and is applied before the animation starts.
        lp.width = HeartRateUtils.getRateDegreeWidth(rateDegreeWidth, heartRate);
        ivRateDegree.setLayoutParams(lp);
        playScaleAnimation(ivRateDegree);
    }

    @NonNull
    private void playScaleAnimation(ImageView ivRateDegree) {
        // X scales from 0 to 1 while Y stays at 1, with the default pivot at the view's left edge.
        // Over 1500 ms the bar grows rightward to its set width, and fillAfter keeps it at full
        // width afterwards.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0F, 1F, 1F, 1F);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(true);
        ivRateDegree.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
