/*
 * Shows a blood pressure reading passed in the launching Intent, the four heart-rate zone values
 * from HeartRateUtils, and, when a heart rate is present, a bar sized for it. onCreate binds the
 * views and then sets up the title, the pressures, the zone numbers and the bar, in that order.
 * setBloodData stores mRateData, which setRateDegreeWidth reads later. The bar is sized only after
 * layout, because its width comes from the measured width of its container.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.HeartRateUtils;

public class BloodPressureDetailActivity extends CrpBaseActivity {
    /**
     * Intent extra keys. Callers put int values, and any extra that is missing reads as -1.
     */
    public static final String SBP_DATA = "sbp_data";
    public static final String DBP_DATA = "dbp_data";
    public static final String HR_DATA = "hr_data";

    @BindView(R.id.tb_blood_detail_title)
    TitleBar tbBloodDetailTitle;
    @BindView(R.id.tv_systolic_blood)
    TextView tvSystolicBlood;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;
    @BindView(R.id.tv_diastolic_blood)
    TextView tvDiastolicBlood;
    @BindView(R.id.tv_measure_hr)
    TextView tvMeasureHr;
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
    @BindView(R.id.rl_hr_area)
    RelativeLayout rlHrArea;
    @BindView(R.id.ll_hr_des_area)
    LinearLayout llHrDesArea;
    @BindView(R.id.rl_hr_dis_area)
    RelativeLayout rlHrDisArea;
    /**
     * Heart rate from HR_DATA, or -1 when that extra is missing. A value of zero or less hides
     * every heart-rate view.
     */
    private int mRateData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_detail);
        ButterKnife.bind(this);
        initView();
        // When setBloodData calls finish, the screen only closes later, so the zone and bar steps
        // below still run during this onCreate.
        setBloodData();
        setRateDegree();
        setRateDegreeWidth();
    }

    private void initView() {
        tbBloodDetailTitle.setTitleContent(getString(R.string.bp_detail));
        tbBloodDetailTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbBloodDetailTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int position) {
                finish();
            }
        });

        tvMeasure.setVisibility(View.GONE);
    }


    private void setBloodData() {
        Intent intent = getIntent();
        // The -1 default marks a missing extra. For example, SBP 120 with DBP 80 is shown, but a
        // missing DBP reads as -1 and closes the screen.
        int mSbpData = intent.getIntExtra(SBP_DATA, -1);
        int mDbpData = intent.getIntExtra(DBP_DATA, -1);
        mRateData = intent.getIntExtra(HR_DATA, -1);

        // Zero still counts as valid, and only negative values close the screen.
        if (mSbpData < 0 || mDbpData < 0) {
            finish();
            return;
        }
        tvDiastolicBlood.setText(String.valueOf(mDbpData));
        tvSystolicBlood.setText(String.valueOf(mSbpData));
    }

    private void setRateDegree() {
        // The array must hold at least four entries. intValue truncates each one, so 123.7 is
        // shown as "123".
        Float[] rateDegreeByAge = HeartRateUtils.getRateDegreeByAge();
        tvRateFatBuring.setText(String.valueOf(rateDegreeByAge[0].intValue()));
        tvRateCardiopulmonary.setText(String.valueOf(rateDegreeByAge[1].intValue()));
        tvRateFstamina.setText(String.valueOf(rateDegreeByAge[2].intValue()));
        tvRateAnaerobic.setText(String.valueOf(rateDegreeByAge[3].intValue()));
    }


    private void setRateDegreeWidth() {
        // A missing heart rate (-1) or a zero one hides the area, the description and the
        // distribution rows together.
        if (mRateData <= 0) {
            rlHrArea.setVisibility(View.GONE);
            llHrDesArea.setVisibility(View.GONE);
            rlHrDisArea.setVisibility(View.GONE);
        } else {
            rlHrArea.setVisibility(View.VISIBLE);
            tvMeasureHr.setText(String.valueOf(mRateData));
            // Posting defers the measurement until after layout, because during onCreate getWidth
            // still returns 0.
            rateDegreeArea.post(new Runnable() {
                @Override
                public void run() {
                    int rateAreaWidth = rateDegreeArea.getWidth();
                    setLastRateDistribute(rateAreaWidth);
                }
            });
        }
    }

    private void setLastRateDistribute(int areaWith) {
        // If the container still has no width, the indicator is hidden rather than given a zero or
        // negative width.
        if (areaWith <= 0) {
            ivRateDegree.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = ivRateDegree.getLayoutParams();
            layoutParams.width = HeartRateUtils.getRateDegreeWidth(areaWith, mRateData);
            ivRateDegree.setLayoutParams(layoutParams);
            //draw with animation
            setDegreeScaleAnimation(ivRateDegree);
        }
    }

    @NonNull
    private void setDegreeScaleAnimation(ImageView imageView) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(true);
        imageView.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }
}
