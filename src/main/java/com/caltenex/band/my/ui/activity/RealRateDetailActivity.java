/*
 * Shows one stored real-time heart rate record. The record id arrives as an Intent extra and is
 * loaded through RealRateRecordDaoImpl, and the record's rate and formatted date fill the text
 * views. onCreate then fills four zone thresholds from HeartRateUtils. Once the layout has
 * measured the zone area, it sizes the degree image from the stored rate and grows it in with a
 * scale animation. mRealRate is the state shared between loading the record and sizing the image.
 */
package com.caltenex.band.my.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.db.dao.impl.RealRateRecordDaoImpl;
import com.caltenex.band.my.entity.RateRecord;
import com.caltenex.band.my.ui.base.CrpBaseActivity;
import com.caltenex.band.my.ui.widgets.TitleBar;
import com.caltenex.band.my.utils.DateUtils2;
import com.caltenex.band.my.utils.HeartRateUtils;

public class RealRateDetailActivity extends CrpBaseActivity {
    public static final String REAL_RATE_ID = "real_rate_id";
    @BindView(R.id.tb_rate_detail_title)
    TitleBar tbRateDetailTitle;
    @BindView(R.id.tv_rate_detail)
    TextView tvRateDetail;
    @BindView(R.id.tv_rate_date)
    TextView tvRateDate;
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
    private int mRealRate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_detail);
        ButterKnife.bind(this);

        initTitle();
        initRateDetail();

        setRateDegree();
        setRateDegreeWidth();
    }

    private void initTitle() {
        tbRateDetailTitle.setTitleContent(getString(R.string.rate_detail));
        tbRateDetailTitle.setLeftAreaContext(R.drawable.btn_back_selector, "");
        tbRateDetailTitle.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(int action) {
                finish();
            }
        });
    }

    private void initRateDetail() {
        // A missing extra yields -1, which is passed to the query like any other id; a null result
        // closes the screen.
        long id = getIntent().getLongExtra(REAL_RATE_ID, -1);
        RealRateRecordDaoImpl realRateDao = new RealRateRecordDaoImpl();
        RateRecord rateRecord = realRateDao.queryRateOfId(id);
        // After finish() returns, onCreate still runs the steps that follow it, with mRealRate
        // left at 0.
        if (rateRecord == null) {
            finish();
            return;
        }

        mRealRate = rateRecord.getRealRate();
        String format = getString(R.string.rate_date_format);
        String date = DateUtils2.date2String(rateRecord.getDate(), format);

        tvRateDetail.setText(String.valueOf(mRealRate));
        tvRateDate.setText(date);
    }

    private void setRateDegree() {
        // Only the first four entries are read, so the returned array must hold at least four.
        // intValue truncates, so 123.7 is shown as 123.
        Float[] rateDegrees = HeartRateUtils.getRateDegreeByAge();
        int rateDegree1 = rateDegrees[0].intValue();
        int rateDegree2 = rateDegrees[1].intValue();
        int rateDegree3 = rateDegrees[2].intValue();
        int rateDegree4 = rateDegrees[3].intValue();

        tvRateFatBuring.setText(String.valueOf(rateDegree1));
        tvRateCardiopulmonary.setText(String.valueOf(rateDegree2));
        tvRateFstamina.setText(String.valueOf(rateDegree3));
        tvRateAnaerobic.setText(String.valueOf(rateDegree4));
    }

    private void setRateDegreeWidth() {
        // Before the first layout pass getWidth() returns 0, so the width is read in a Runnable
        // posted to the view's queue, which runs after the view has been measured.
        rateDegreeArea.post(
                new Runnable() {
                    public void run() {
                        int rateDegreeAreaWidth = rateDegreeArea.getWidth();
                        setLastRateDistribute(rateDegreeAreaWidth);
                    }
                });
    }

    private void setLastRateDistribute(int rateDegreeAreaWidth) {
        if (rateDegreeAreaWidth < 0) return;

        ViewGroup.LayoutParams rateDegreeParams = ivRateDegree.getLayoutParams();
        // HeartRateUtils maps the area width and the stored rate to a pixel width for the degree
        // image.
        rateDegreeParams.width = HeartRateUtils.getRateDegreeWidth(rateDegreeAreaWidth, mRealRate);
        ivRateDegree.setLayoutParams(rateDegreeParams);

        setDegreeScaleAnimation(ivRateDegree);
    }

    private void setDegreeScaleAnimation(ImageView ivRateDegree) {
        // Scales X from 0 to 1 while Y stays at 1. With the default pivot at the left edge, the
        // image grows rightward over 1500 ms, and setFillAfter keeps the final full-width state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(true);

        ivRateDegree.setAnimation(scaleAnimation);
        scaleAnimation.startNow();
    }
}
