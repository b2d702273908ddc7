/*
 * A GridView that measures to the full height of all its rows, so a ScrollView around it does the
 * scrolling.
 */
package com.caltenex.band.my.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 重写GridView,适配ScrollView.
 */
public class CrpGridView extends GridView {
    public CrpGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrpGridView(Context context) {
        super(context);
    }

    public CrpGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size makes GridView measure every row. Shifting right by two
        // keeps the size within the bits a MeasureSpec holds beside its mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
