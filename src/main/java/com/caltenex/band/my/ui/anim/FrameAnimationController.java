/*
 * Wraps a FrameAnimator with the 40 ms default delay; play(false) repeats the frames until stop,
 * and play is ignored while already running.
 */
package com.caltenex.band.my.ui.anim;

import android.widget.ImageView;

/**
 * 帧动画播放控制类
 *
 */
public class FrameAnimationController {

    private int[] frames = {
    };

    private FrameAnimator animator;

    public FrameAnimationController(ImageView imageView) {
        animator = new FrameAnimator(imageView, frames, FrameAnimator.DEFAULT_DELAY);
    }

    public void play() {
        if(!animator.isRun()){
            animator.play(false);
        }
    }

    public void stop() {
        animator.stop();
    }
}
