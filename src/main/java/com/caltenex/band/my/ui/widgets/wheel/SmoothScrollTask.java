/*
 * Timer task that moves a WheelView toward a target offset in shrinking steps, one step per run.
 * Each run adds the step to the view's totalScrollY and asks WheelHandler to redraw. The task
 * cancels the wheel's scheduled future and posts the item-selected message when one unit or less
 * remains, or when a non-looping wheel would reach its first or last item.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import java.util.TimerTask;

final class SmoothScrollTask extends TimerTask {
    final WheelView wheelView;
    int scrollStep;
    int startValue;
    int remainingDistance;

    SmoothScrollTask(WheelView wheelView, int startValue) {
        this.wheelView = wheelView;
        this.startValue = startValue;
        // Integer.MAX_VALUE marks that the first run has not yet loaded startValue.
        this.remainingDistance = Integer.MAX_VALUE;
        this.scrollStep = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == Integer.MAX_VALUE) {
            remainingDistance = startValue;
        }
        // The step is ten percent of what is left, truncated toward zero and at least one in the
        // direction of travel: 25 gives steps of 2 until fewer than 20 remain, then 1.
        scrollStep = (int) (remainingDistance * 0.1f);

        if (scrollStep == 0) {
            if (remainingDistance < 0) {
                scrollStep = -1;
            } else {
                scrollStep = 1;
            }
        }

        if (Math.abs(remainingDistance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_ITEM_SELECTED);
        } else {
            wheelView.totalScrollY = wheelView.totalScrollY + scrollStep;
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight;
                float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    // Undoing the step keeps the offset strictly inside the bounds.
                    wheelView.totalScrollY = wheelView.totalScrollY - scrollStep;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_ITEM_SELECTED);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(WheelHandler.MESSAGE_INVALIDATE);
            remainingDistance -= scrollStep;
        }
    }
}
