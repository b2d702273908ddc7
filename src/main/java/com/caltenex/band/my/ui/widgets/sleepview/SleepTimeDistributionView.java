/*
 * Draws a horizontal bar that splits the view's width among sleep segments, each in proportion to
 * its duration and colored by its sleep type. setSleepTimeDistribution copies the segments, sums
 * their totals and calls invalidate. onDraw then lays the segments out from left to right, using
 * the width and height that onMeasure saved. With no segments, the whole bar is filled with the
 * sober color, and a 1dp line in the bottom-line color is drawn along the bottom edge in every
 * case.
 */
package com.caltenex.band.my.ui.widgets.sleepview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.caltenex.band.my.R;
import com.caltenex.band.my.model.bean.DeviceSleepDataInfo;
import com.caltenex.band.my.ui.widgets.sleepview.bean.SleepTimeDistributionInfo;
import com.caltenex.band.my.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠时间分布view
 */
public class SleepTimeDistributionView extends View {

    /**
     * Fallback for the three sleep colors when the layout sets none; the bottom line instead falls
     * back to the grey color resource.
     */
    private static final int DEFAULT_COLOR = Color.WHITE;

    private int mDeepSleepColor;
    private int mLightSleepColor;
    private int mSoberSleepColor;
    private int mBottomLineColor;

    /**
     * A single paint serves every rectangle and the bottom line, so onDraw must set its color
     * before each shape it draws.
     */
    private Paint mPaint;
    private int mWidth;
    private int mHeight;

    /**
     * 总睡眠的时间
     */
    private int mTotalSleepTime;

    /**
     * 睡眠的时间信息
     */
    private List<DeviceSleepDataInfo.DataBean.DetailBean> mSleepTimes;

    public SleepTimeDistributionView(Context context) {
        this(context, null);
    }

    public SleepTimeDistributionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepTimeDistributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SleepTimeDistributionView, defStyleAttr, 0);
        // Attributes are read by position, so indices 0 to 3 must follow the order of the
        // SleepTimeDistributionView styleable, which this code takes as deep, light, sober, then
        // bottom line.
        mDeepSleepColor = typedArray.getColor(0, DEFAULT_COLOR);
        mLightSleepColor = typedArray.getColor(1, DEFAULT_COLOR);
        mSoberSleepColor = typedArray.getColor(2, DEFAULT_COLOR);
        mBottomLineColor = typedArray.getColor(3, resources.getColor(R.color.grey));
        // Recycled only after all four colors are read, since the TypedArray can't be used
        // afterwards.
        typedArray.recycle();

        init();
    }

    private void init() {
        mSleepTimes = new ArrayList<>();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mDeepSleepColor);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onDraw uses these raw spec sizes, not the measured dimensions, as the extent of the bar.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSleepTimes != null && mSleepTimes.size() > 0) {
            // Pixels per unit of sleep time: a 300 px wide view with a total of 600 gives 0.5, so
            // a segment whose total is 90 spans 45 px.
            float unitWidth = mWidth / (mTotalSleepTime * 1.0f);
            int left = 0;
            int right;
            for (DeviceSleepDataInfo.DataBean.DetailBean sleepTime : mSleepTimes) {
                // A type other than the three constants keeps whatever color the paint last held.
                switch (sleepTime.getType()) {
                    case SleepTimeDistributionInfo.SOBER_TYPE:
                        mPaint.setColor(mSoberSleepColor);
                        break;
                    case SleepTimeDistributionInfo.LIGHT_TYPE:
                        mPaint.setColor(mLightSleepColor);
                        break;
                    case SleepTimeDistributionInfo.DEEP_TYPE:
                        mPaint.setColor(mDeepSleepColor);
                        break;
                }
                // Each width is truncated to whole pixels and the next segment starts where this
                // one ends, so segments never overlap but the last right edge can fall short of
                // mWidth.
                right = left + (int) (sleepTime.getTotal() * unitWidth);
                canvas.drawRect(left, 0, right, mHeight, mPaint);
                left = right;
            }
        } else {
            // With no data, one full-width sober block is drawn instead of leaving the view blank.
            mPaint.setColor(mSoberSleepColor);
            canvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        }
        // Drawn after the segments, so the line sits on top of them along the bottom edge.
        mPaint.setColor(mBottomLineColor);
        mPaint.setStrokeWidth(DensityUtils.dp2px(1f));
        canvas.drawLine(0, mHeight, mWidth, mHeight, mPaint);
    }

    public void setSleepTimeDistribution(SleepTimeDistributionInfo sleepTimeDistributionInfo) {
        // Cleared first, so a null argument leaves no segments and the next draw shows the empty
        // sober bar.
        mSleepTimes.clear();
        if (sleepTimeDistributionInfo != null) {
            List<DeviceSleepDataInfo.DataBean.DetailBean> sleepTimes = sleepTimeDistributionInfo.getDetail();
            mSleepTimes.addAll(sleepTimes);
            // Reset and re-summed from the copied segments; this sum is the denominator for every
            // segment's width in onDraw.
            mTotalSleepTime = 0;
            for (DeviceSleepDataInfo.DataBean.DetailBean sleepTime : mSleepTimes) {
                mTotalSleepTime += sleepTime.getTotal();
            }
        }
        invalidate();
    }
}
