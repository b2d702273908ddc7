/*
 * Shows a heart-rate details screen. onCreate inflates the layout, binds the views, makes the
 * status and navigation bars translucent on API 19 and later, sets up the title bar, and then
 * sizes two bar images. A shared helper sets each bar's width by turning a small integer into ten
 * dp per unit.
 */
package com.caltenex.band.my.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.HeartLineChartView;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DensityUtils;

public class HeartRateDetailsActivity extends CrpBaseActivity {

    @Bind(R.id.tb_heart_details_title)
    TitleBar tbHeartDetailsTitle;
    @Bind(R.id.hlc_heart_details_chart)
    HeartLineChartView hlcHeartDetailsChart;
    @Bind(R.id.tv_heart_details_time)
    TextView tvHeartDetailsTime;
    @Bind(R.id.tv_heart_details_time_unit)
    TextView tvHeartDetailsTimeUnit;
    @Bind(R.id.tv_heart_details_average_rate)
    TextView tvHeartDetailsAverageRate;
    @Bind(R.id.tv_heart_details_average_unit)
    TextView tvHeartDetailsAverageUnit;
    @Bind(R.id.tv_heart_details_max)
    TextView tvHeartDetailsMax;
    @Bind(R.id.tv_heart_details_max_unit)
    TextView tvHeartDetailsMaxUnit;
    @Bind(R.id.tv_heart_details_min)
    TextView tvHeartDetailsMin;
    @Bind(R.id.tv_heart_details_min_unit)
    TextView tvHeartDetailsMinUnit;
    @Bind(R.id.tv_peak_unit)
    TextView tvPeakUnit;
    @Bind(R.id.tv_peak_number)
    TextView tvPeakNumber;
    @Bind(R.id.tv_heart_unit)
    TextView tvHeartUnit;
    @Bind(R.id.tv_heart_number)
    TextView tvHeartNumber;
    @Bind(R.id.tv_fat_unit)
    TextView tvFatUnit;
    @Bind(R.id.tv_fat_number)
    TextView tvFatNumber;
    @Bind(R.id.iv_peak)
    ImageView ivPeak;
    @Bind(R.id.iv_heart)
    ImageView ivHeart;
    @Bind(R.id.iv_fat)
    ImageView ivFat;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate_details);
        // Binding has to follow setContentView because the generated binder looks up views in the
        // inflated layout; in the reverse order every required lookup would fail.
        ButterKnife.bind(this);

        // FLAG_TRANSLUCENT_STATUS and FLAG_TRANSLUCENT_NAVIGATION exist only from API 19 (KITKAT),
        // so older devices keep opaque system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        context = this;
        //标题栏
        initTitle();

        // 8 units gives 8 * 10 = 80 dp for the heart bar and 3 gives 30 dp for the fat bar; the
        // peak bar keeps the width set in the layout.
        setIvHeartLength(8);
        setIvFat(3);
    }

    private void initTitle() {
        tbHeartDetailsTitle.setTitleBarBackgroud(R.color.heart_item_bg_color);
        // The title text is a fixed string and does not come from any data in this activity.
        tbHeartDetailsTitle.setTitleContent("今天 18.32-18.42");
        tbHeartDetailsTitle.setLeftAreaContext(R.drawable.btn_back_selector, null);
        tbHeartDetailsTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int id) {
                // The back button closes the screen by finishing this activity.
                HeartRateDetailsActivity.this.finish();

            }
        });
    }

    private void setIvPeakLength(int i) {
        setViewWidth(i, ivPeak);
    }

    private void setIvHeartLength(int i) {
        setViewWidth(i, ivHeart);
    }

    private void setIvFat(int i) {
        setViewWidth(i, ivFat);
    }

    /**
     * Works only when the view's parent is a RelativeLayout, because the layout params are cast to
     * that type; any other parent type throws ClassCastException. The value is multiplied by ten
     * before DensityUtils.dp2px converts dp to pixels, so i = 3 asks for 30 dp. setLayoutParams is
     * needed so that the changed width triggers a new layout pass.
     */
    private void setViewWidth(int i, View imageView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(i * 10);
        imageView.setLayoutParams(layoutParams);
    }
}
