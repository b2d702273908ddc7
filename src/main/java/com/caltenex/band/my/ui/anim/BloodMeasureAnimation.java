/*
 * Plays a frame-by-frame animation on an ImageView background, advancing one frame every 40 ms
 * through runnables that post the next frame. A status field links the calls:
 * startBloodMeasuringAnimation loops the idle frames, and bloodMeasureComplete marks success. At
 * the end of the current idle cycle the loop then switches to the completion frames, plays them
 * once and returns to idle.
 */
package com.caltenex.band.my.ui.anim;

import android.widget.ImageView;

import com.caltenex.band.my.R;

/**
 * 血压测量动画播放控制类
 *
 */
public class BloodMeasureAnimation {

    private int[] idleFrames = {
    };

    private int[] completeFrames = {
            R.drawable.bp_measure_1_00001,
            R.drawable.bp_measure_1_00002,
            R.drawable.bp_measure_1_00003,
            R.drawable.bp_measure_1_00004,
            R.drawable.bp_measure_1_00005,
            R.drawable.bp_measure_1_00006,
            R.drawable.bp_measure_1_00007,
            R.drawable.bp_measure_1_00008,
            R.drawable.bp_measure_1_00009,
            R.drawable.bp_measure_1_00010,
            R.drawable.bp_measure_1_00011,
            R.drawable.bp_measure_1_00012,
            R.drawable.bp_measure_1_00013,
            R.drawable.bp_measure_1_00014,
            R.drawable.bp_measure_1_00015
    };

    private ImageView imageView;
    private int[] frames;
    private int lastIndex;
    /**
     * Read by each posted tick to choose between wrapping, switching frame sets and stopping;
     * isRun treats every value except LEISURE as running.
     */
    private PlayStatus status = PlayStatus.LEISURE;

    public BloodMeasureAnimation(ImageView imageView) {
        this.imageView = imageView;
    }

    public void startBloodMeasuringAnimation() {
        // Skipped while running, so a second frame chain is not posted alongside the first.
        if(!isRun()){
            setFrames(idleFrames);
            play();
        }
    }

    public void bloodMeasureComplete(){
        // Only marks success; the frame set is swapped later, when the running cycle reaches its
        // last frame.
        if (status == PlayStatus.MEASURING) {
            status = PlayStatus.MEASURE_SUCCESS;
        }
    }

    private void setFrames(int[] frames) {
        this.frames = frames;
        lastIndex = this.frames.length - 1;
    }

    public void play() {
        status = PlayStatus.MEASURING;
        imageView.setBackgroundResource(frames[0]);
        playFrame(1);
    }

    private void playFrame(final int frameIndex) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                imageView.setBackgroundResource(frames[frameIndex]);
                // At the last index there are three cases. After success, the 15 completion frames
                // start at index 0 and take about 15 × 40 = 600 ms. After those frames, the chain
                // ends without posting again. Otherwise, the idle frames wrap to 0.
                if (frameIndex == lastIndex) {
                    if (status == PlayStatus.MEASURE_SUCCESS) {
                        setFrames(completeFrames);
                        status = PlayStatus.MEASURE_COMPLETE;
                    } else  if (status == PlayStatus.MEASURE_COMPLETE){
                        imageView.removeCallbacks(this);
                        status = PlayStatus.LEISURE;
                        return;
                    }
                    playFrame(0);
                } else {
                    playFrame(frameIndex + 1);
                }
            }
        }, 40);
    }

    public boolean isRun() {
        return status != PlayStatus.LEISURE;
    }

    enum PlayStatus {
        LEISURE, MEASURING, MEASURE_SUCCESS, MEASURE_COMPLETE
    }
}
