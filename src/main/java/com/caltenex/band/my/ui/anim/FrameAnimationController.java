package com.caltenex.band.my.ui.anim;

import android.widget.ImageView;

import com.caltenex.band.my.R;

/**
 * 帧动画播放控制类
 *
 */
public class FrameAnimationController {

    private int[] frames = {
            R.drawable.ani_heartrate_00027,
            R.drawable.graph_heart_61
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
