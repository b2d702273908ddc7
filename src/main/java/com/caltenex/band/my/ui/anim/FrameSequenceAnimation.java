/*
 * Draws frames from one of three frame sets, chosen by mode, into an ImageView, one frame every 20
 * ms. replay shows frame start and calls itself with start + 1 until start reaches end.
 * playRateAnimation keeps start and end counters, so each rise in a progress index continues from
 * where the previous range stopped.
 */
package com.caltenex.band.my.ui.anim;

import android.view.View;
import android.widget.ImageView;

public class FrameSequenceAnimation {

    public static final float RATE_FACTOR = 1.64f;

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    private static final int FRAME_DELAY = 20;
    private ImageView imageView;
    private int mode = 0;
    private static final int[] frames1 = {
    };

    private static final int[] frames2 = {
    };

    private static final int[] frames3 = {
    };

    public static final int[] rates = {
    };

    private int startFrame = 0;
    private int endFrame = 0;
    private boolean running = false;

    public FrameSequenceAnimation(ImageView imageView, int mode) {
        this.mode = mode;
        this.imageView = imageView;
    }

    public void replay(final int start, final int end) {
        if (start < 0 || end < 0 || start > end) {
            return;
        }
        // Only a play beginning at frame 0 is refused while another from-zero play runs;
        // continuation calls with start above 0 always post.
        if (start == 0) {
            if (running) {
                return;
            }
            running = true;
        }
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Frames start through end - 1 are drawn, and the flag is cleared once a chain
                // reaches end.
                if (start > 0 && start >= end) {
                    running = false;
                    imageView.removeCallbacks(this);
                    return;
                }
                int resId = getFrameResource(start);
                // A result of -1, from an out-of-range index or an unknown mode, leaves the image
                // unchanged, but the chain still advances.
                if (resId != -1) {
                    if (imageView.getVisibility() != View.VISIBLE) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    imageView.setImageResource(resId);
                }
                replay(start + 1, end);
            }
        }, FRAME_DELAY);
    }

    public void playRateAnimation(int index) {
        if (index >= rates.length) {
            return;
        }
        // Only a larger target plays. For example, with endFrame 0 and rates[index] 30, frames 0
        // to 29 play over about 600 ms and the next call resumes at 30. At the final rate both
        // counters reset to 0.
        if (rates[index] > endFrame) {
            endFrame = rates[index];
            replay(startFrame, endFrame);
            if (endFrame >= rates[rates.length - 1]) {
                startFrame = 0;
                endFrame = 0;
            } else {
                startFrame = endFrame;
            }
        }
    }

    private int getFrameResource(int start) {
        if (start < 0 || start >= frames2.length) {
            return -1;
        }
        int resId = -1;
        switch (mode) {
            case MODE_ONE:
                resId = frames1[start];
                break;
            case MODE_TWO:
                resId = frames2[start];
                break;
            case MODE_THREE:
                resId = frames3[start];
                break;
            default:
                break;
        }
        return resId;
    }
}
