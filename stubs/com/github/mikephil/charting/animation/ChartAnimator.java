// Stand-in for MPAndroidChart's v2 API (com.github.mikephil.charting), which no registry serves.
// Own code: the phase (0..1) by which bar heights grow while the chart animates.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                mListener.onAnimationUpdate(animation);
            }
        });
        animator.start();
    }
}
