/*
 * Spins an ImageView clockwise around its own centre, one full turn per 1.2 seconds. The spin
 * repeats until complete() clears the animation and records that the run ended, and play() resets
 * that flag and can start it again.
 */
package com.caltenex.band.my.ui.anim;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 校准/升级动画播放控制类
 * <p>
 * play() turns the image round its centre until complete() stops it upright.
 */
public class CalibrationAnimation {

    private static final long ROUND_DURATION = 1200;

    private ImageView imageView;
    private boolean complete = false;

    public CalibrationAnimation(ImageView imageView) {
        this.imageView = imageView;
    }

    public void play() {
        complete = false;
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROUND_DURATION);
        // The repeat count never runs out, so the spin lasts until complete() clears it.
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        imageView.startAnimation(rotate);
    }

    public void complete() {
        complete = true;
        imageView.clearAnimation();
    }

    public boolean isComplete() {
        return complete;
    }
}
