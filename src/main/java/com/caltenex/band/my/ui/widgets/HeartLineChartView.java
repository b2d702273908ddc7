/*
 * Draws heart-rate samples as a line chart over eleven fixed slots, with a gradient fill under the
 * curve and optional vertical grid lines. onMeasure sizes the plot from the view. Every onDraw
 * first calls initData, which takes the label margins off once and then derives pixels per slot
 * and per beat. Each sample is clamped by formatHeartRateData and becomes one vertex of both the
 * stroked curve and the fill. setHeartRateData stores new samples and requests a redraw through
 * the handler.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.caltenex.band.my.R;
import com.caltenex.band.my.utils.DensityUtils;
import com.caltenex.band.my.utils.LogUtils;

import java.util.List;

public class HeartLineChartView extends View {

    private Context context;

    /**
     * Axis origin in pixels: the Y axis sits at x = 1 and the plot top at y = 0.
     */
    private int XPoint = 1;
    private int YPoint = 0;

    private float XScale = 0;
    private float YScale = 0;

    /**
     * Plot size in pixels, zero until the first measure pass copies the view size in.
     */
    private float XLength = 0;
    private float YLength = 0;

    /**
     * Eleven slots give ten gaps across, and the height spans 40 beats above MIN_SCALE.
     */
    private int MaxDataSize = 11;
    private int MaxScaleSize = 40;

    private int heartLineColor;
    private int heartDataColor;
    /**
     * True until the first initData, so the label margins are taken off only once.
     */
    private boolean isMeasure = true;
    private int heartDataDeepColor;
    private int heartDataShallowColor;

    private boolean isDrawCenterLine = false;


    private static final int MIN_SCALE = 90;
    private static final int REDRAW = 0x1234;
    private static final int SCALE_TEXT_LENGTH = 20;
    private List<Integer> heartRateData;
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REDRAW:
                    invalidate();
                    break;
            }
        }
    };

    public HeartLineChartView(Context context) {
        this(context, null);
    }

    public HeartLineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeartLineChartView);
        // Index 0 of the styleable turns the vertical grid lines on, and they stay off when the
        // attribute is absent.
        isDrawCenterLine = typedArray.getBoolean(0, false);
        typedArray.recycle();

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        heartLineColor = context.getResources().getColor(R.color.white);
        heartDataColor = context.getResources().getColor(R.color.heart_line_color);

        heartDataDeepColor = context.getResources().getColor(R.color.heart_data_deep_cplor);
        heartDataShallowColor = context.getResources().getColor(R.color.heart_data_shallow_color);
    }

    /**
     * The plot size is taken from the view only while it is zero, or cut down when it exceeds the
     * new size, so a larger size on a later pass leaves it as is.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);

        if (XLength == 0) {
            XLength = width;
        } else if (XLength > width) {
            // Once the first draw has already spent the margins, a shrink must take the 4 dp right
            // margin off again here; before that, initData still takes it.
            XLength = width - (isMeasure ? 0 : DensityUtils.dp2px(4));
        }

        if (YLength == 0) {
            YLength = height;
        } else if (YLength > height) {
            YLength = height - (isMeasure ? 0 : DensityUtils.dp2px(SCALE_TEXT_LENGTH));
        }

        setMeasuredDimension(width, height);

    }

    /**
     * Every coordinate in onDraw depends on this. Example: a plot 500 px wide and 400 px tall
     * after the margins gives XScale 500 / 10 = 50 and YScale 400 / 40 = 10.
     */
    private void initData() {
        if (isMeasure) {
            YLength -= DensityUtils.dp2px(SCALE_TEXT_LENGTH);
            XLength  -= DensityUtils.dp2px(4);
            isMeasure = false;
        }

        XScale = XLength / (MaxDataSize - 1);
        YScale = YLength / MaxScaleSize;
        LogUtils.e(YLength + "--" + XLength);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initData();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        //绘制两条直线
        paint.setStrokeWidth(1);
        paint.setColor(heartDataColor);
        //绘制X坐标线
        canvas.drawLine(XPoint, YLength + 1, XLength, YLength + 1, paint);
        //绘制Y坐标线
        canvas.drawLine(XPoint, YPoint, XPoint, YLength, paint);

        // 绘制X轴坐标
        for (int i = 0; i < MaxDataSize; i++) {
            int textMargin = DensityUtils.dp2px(SCALE_TEXT_LENGTH);
            paint.setTextSize(DensityUtils.dp2px(12));
            // Labels 1 to 11 sit 20 dp below the axis in the reserved band, and subtracting i
            // shifts each one a pixel further left than the one before.
            canvas.drawText(String.valueOf(i + 1), i * XScale - i, YLength + textMargin, paint);
        }
        //绘制心率坐标
        Paint heartPaint = new Paint();
        heartPaint.setColor(heartLineColor);
        heartPaint.setStyle(Paint.Style.STROKE);
        heartPaint.setStrokeWidth(DensityUtils.dp2px(1));

        //心率曲线覆盖部分的画笔
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // The gradient spans y = 0 to 100 px, and with CLAMP everything lower keeps the shallow
        // color.
        fillPaint.setShader(new LinearGradient(0, 0, 0, 100, heartDataDeepColor, heartDataShallowColor, Shader.TileMode.CLAMP));

        Path heartPath = new Path();
        Path fillPath = new Path();
        if (heartRateData != null && heartRateData.size() > 0) {
            setHeartRatePath(heartPath, fillPath, heartRateData);
        }
        // The fill is drawn first so the grid lines and the curve stay on top of it; with no data
        // both paths are empty and nothing shows.
        canvas.drawPath(fillPath, fillPaint);

        if (isDrawCenterLine) {
            //绘制X轴数据
            for (int j = 1; j < MaxDataSize; j++) {
                paint.setColor(heartDataColor);
                canvas.drawLine(XPoint + j * XScale, YPoint, XPoint + j * XScale, YLength, paint);
            }
        }
        canvas.drawPath(heartPath, heartPaint);

    }

    /**
     * The fill path starts and ends on the baseline, so filling it closes the area under the
     * curve. Example with YLength 400 and YScale 10: a rate of 110 maps to 20 and plots at y = 400
     * - 200 = 200.
     */
    private void setHeartRatePath(Path heartPath, Path fillPath, List<Integer> list) {
        int firstHeartRate = formatHeartRateData(list.get(0));
        float currentY = YLength - (firstHeartRate * YScale);
        heartPath.moveTo(XPoint, currentY);
        fillPath.moveTo(XPoint, YLength);

        float currentX = 0;
        for (int i = 0; i < list.size(); i++) {
            currentX = XPoint + (i * XScale);

            int heartRate = formatHeartRateData(list.get(i));
            currentY = YLength - (heartRate * YScale);

            heartPath.lineTo(currentX, currentY);
            fillPath.lineTo(currentX, currentY);
        }

        fillPath.lineTo(currentX, YLength);
    }

    /**
     * Maps a rate into the range 0 to 40 above MIN_SCALE: 85 becomes 0 (baseline) and 150 becomes
     * 40 (top edge).
     */
    private int formatHeartRateData(int heartRate) {
        heartRate -= MIN_SCALE;

        if (heartRate > MaxScaleSize) {
            heartRate = MaxScaleSize;
        } else if (heartRate < 0) {
            heartRate = 0;
        }

        return heartRate;
    }

    /**
     * AT_MOST and EXACTLY both take the offered size whole, while UNSPECIFIED yields 0.
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                specSize = Math.max(0, specSize);
                break;
            case MeasureSpec.EXACTLY:
                specSize = specSize;
                break;
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                specSize = Math.max(0, specSize);
                break;
            case MeasureSpec.EXACTLY:
                specSize = specSize;
                break;
            default:
                specSize = 0;
                break;
        }
        return specSize;
    }

    /**
     * Keeps the new list by reference after emptying the old one, then posts REDRAW so invalidate
     * runs on the handler's thread.
     */
    public void setHeartRateData(List<Integer> heartRateData) {
        if (this.heartRateData != null) {
            this.heartRateData.clear();
        }
        this.heartRateData = heartRateData;
        handler.sendEmptyMessage(REDRAW);
    }
}
