/*
 * Shows a sequence of drawable frames as an ImageView background, posting one runnable per frame
 * at a fixed delay. play draws frame 0 at once and starts the chain at 1. Each tick checks the
 * running flag, draws its frame and posts the next one. stop therefore ends the chain at the next
 * tick rather than cancelling the pending post.
 */
package com.caltenex.band.my.ui.anim;

import android.widget.ImageView;

/**
 * 帧动画播放控制类
 *
 */
public class FrameAnimator {

    public static final int DEFAULT_DELAY = 40;

    private ImageView imageView;
    private int[] frames;
    private int[] spareFrames;
    private int delay;
    /**
     * Computed once from the constructor's frames.
     */
    private int lastIndex;
    private boolean loop = false;
    private boolean running = false;

    public FrameAnimator(ImageView imageView, int[] frames, int delay) {
        this.imageView = imageView;
        this.frames = frames;
        this.delay = delay;
        this.lastIndex = frames.length - 1;
    }

    public void play(boolean loop) {
        this.loop = loop;
        running = true;
        imageView.setBackgroundResource(frames[0]);
        showFrame(1);
    }

    private void showFrame(final int index) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    imageView.removeCallbacks(this);
                    return;
                }
                // An index outside the current array posts nothing, which ends the chain.
                if(index < frames.length) {
                    imageView.setBackgroundResource(frames[index]);
                    if (index == lastIndex) {
                        // The view is clickable only while the last frame is shown; every other
                        // frame sets it unclickable.
                        imageView.setClickable(true);
                        // true stops after the last frame, false starts over
                        if (loop) {
                            imageView.removeCallbacks(this);
                        } else {
                            showFrame(0);
                        }
                    } else {
                        imageView.setClickable(false);
                        showFrame(index + 1);
                    }
                }
            }
        }, delay);
    }

    public void stop() {
        running = false;
    }

    public boolean isRun(){
        return running;
    }

    public void setmFrameRess(int[] res) {
        this.frames = res;
    }
}
