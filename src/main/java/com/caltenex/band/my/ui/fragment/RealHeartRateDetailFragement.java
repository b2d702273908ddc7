/*
 * Shows one heart-rate record: its rate and formatted date, four age-based zone values, and a bar
 * whose width follows the rate and grows in with an animation. The record comes in through
 * newInstance or the one-argument constructor. Views are bound in onCreateView, and onPageReady
 * fills them, or calls handleMissingData when no record was given. The bar width needs the
 * measured width of rateDegreeArea, so it is set in a Runnable posted to that view, which runs
 * after layout. The unbinder made in onCreateView is released in onDestroyView.
 */
package com.caltenex.band.my.ui.fragment;

import android.os.Bundle;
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
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HeartRateUtils;
import com.caltenex.band.my.ui.activity.UserHistoryDataActivity;
import com.caltenex.band.my.ui.base.BaseFragment;

/**
 * 心率详情fragment.
 */
public class RealHeartRateDetailFragement extends BaseFragment {

    @BindView(R.id.iv_rate_degree)
    ImageView ivRateDegree;
    @BindView(R.id.tv_rate_fat_buring)
    TextView tvRateFatBuring;
    @BindView(R.id.tv_rate_cardiopulmonary)
    TextView tvRateCardiopulmonary;
    @BindView(R.id.tv_rate_fstamina)
    TextView tvRateFstamina;
    @BindView(R.id.tv_rate_anaerobic)
    TextView tvRateAnaerobic;
    @BindView(R.id.rate_degree_area)
    RelativeLayout rateDegreeArea;
    @BindView(R.id.tv_rate_detail)
    TextView tvRateDetail;
    @BindView(R.id.tv_rate_date)
    TextView tvRateDate;
    @BindView(R.id.ll_rate_des_area)
    LinearLayout llRateDesArea;

    /**
     * Set only by the one-argument constructor; stays null with the empty constructor, which sends
     * onPageReady to handleMissingData.
     */
    private RateRecord heartRateRecord;
    Unbinder binding;

    public RealHeartRateDetailFragement() {
    }

    public RealHeartRateDetailFragement(RateRecord heartRateRecord) {
        this.heartRateRecord = heartRateRecord;
    }

    public static RealHeartRateDetailFragement newInstance(RateRecord heartRateRecord) {
        return new RealHeartRateDetailFragement(heartRateRecord);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_heart_rate_detail, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null, which is why the posted Runnable checks
        // rateDegreeArea before using it.
        binding.unbind();
    }

    @Override
    public void onPageReady(@Nullable Bundle arguments) {
        super.onPageReady(arguments);
        if (heartRateRecord == null) {
            handleMissingData();
        } else {
            // These steps need heartRateRecord to be non-null, so they run only in this branch.
            showTitle();
            fillRecordInfo();
            fillZoneValues();
            initDegreeWidth();
        }
    }

    /**
     * Assumes the host activity is a UserHistoryDataActivity; any other host throws
     * ClassCastException here.
     */
    private void showTitle() {
        ((UserHistoryDataActivity) getActivity()).setTitleText(getString(R.string.heart_rate_detail));
    }

    private void fillRecordInfo() {
        // The pattern is read from string resources, so the date's shape can vary with the app's
        // language.
        String dateStr = DateUtils2.date2String(heartRateRecord.getDate(), getString(R.string.rate_date_format));
        tvRateDetail.setText(String.valueOf(heartRateRecord.getRealRate()));
        tvRateDate.setText(dateStr);
    }

    private void fillZoneValues() {
        // The array must hold at least four entries; indexes 0 to 3 fill the four zone labels in
        // the order below, each cut to its whole part by intValue.
        Float[] values = HeartRateUtils.getRateDegreeByAge();
        tvRateFatBuring.setText(String.valueOf(values[0].intValue()));
        tvRateCardiopulmonary.setText(String.valueOf(values[1].intValue()));
        tvRateFstamina.setText(String.valueOf(values[2].intValue()));
        tvRateAnaerobic.setText(String.valueOf(values[3].intValue()));
    }

    private void initDegreeWidth() {
        // Posting defers the read until after layout; read straight from onPageReady, getWidth
        // could still be 0.
        rateDegreeArea.post(new Runnable() {
            @Override
            public void run() {
                // The view may have been destroyed and unbound between posting and running.
                if (rateDegreeArea == null) {
                    return;
                }
                int width = rateDegreeArea.getWidth();
                updateDegreeWidth(width);
            }
        });
    }

    private void updateDegreeWidth(int degreeWidth) {
        if (degreeWidth >= 0) {
            ViewGroup.LayoutParams params = ivRateDegree.getLayoutParams();
            // The measured area width and the record's rate go to HeartRateUtils, and its result
            // becomes the bar's pixel width.
            params.width = HeartRateUtils.getRateDegreeWidth(
                    degreeWidth, heartRateRecord.getRealRate());
            ivRateDegree.setLayoutParams(params);
            startScaleAnimation(ivRateDegree);
        }
    }

    private void startScaleAnimation(ImageView imageView) {
        // X scales from 0 to 1 while Y stays 1, so the bar widens from nothing to its set width.
        // With no pivot given it grows from the left edge.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1);
        scaleAnimation.setDuration(1500);
        // Keeps the final full-width state after the 1.5 second run, instead of snapping back.
        scaleAnimation.setFillAfter(true);
        imageView.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }

}
