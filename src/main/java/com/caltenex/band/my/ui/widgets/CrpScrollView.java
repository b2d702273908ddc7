/*
 * A ScrollView that takes touch events from its children once the finger has moved vertically past
 * the system touch slop, and otherwise leaves the decision to ScrollView.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 重写ScrollView.
 */
public class CrpScrollView extends ScrollView {

    /**
     * Taken from ViewConfiguration, so it is already scaled for screen density.
     */
    private int mTouchSlop;//可以监测出手指移动的最小距离值
    /**
     * Press position in raw screen coordinates; only downY is compared later.
     */
    private int downX, downY;

    public CrpScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CrpScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public CrpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 垂直滑动距离超过阈值时拦截触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /**记录按下时的坐标*/
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                /**获取移动事件移动的坐标*/
                int moveY = (int) ev.getRawY();
                int deltaY = moveY - downY;
                /**垂直移动距离大于最小滑动距离时，认为用户想滑动*/
                int absY = Math.abs(deltaY);
                // Example: with slop 16 and a press at y 100, a move to 110 passes through and a
                // move to 120 is intercepted. Upward moves count the same.
                if (absY > mTouchSlop) {
                    /**用户想滑动,拦截*/
                    return true;
                }
                break;
            default:
                break;
        }
        // Below the slop, and for any other action, ScrollView's own interception rules decide.
        return super.onInterceptTouchEvent(ev);
    }
}
