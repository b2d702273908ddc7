/*
 * Runs one step of a fling each time it fires: the first run caps the starting velocity, and every
 * step shifts the wheel's scroll offset, bounces back at the ends of a non-looping wheel and slows
 * by 20. Each step posts a redraw message; once the speed is 20 or less, it calls cancelFuture and
 * posts the settled message.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import java.util.TimerTask;

/** 
 * 手指滑动后的自动滚动
 */
final class WheelFlingTask extends TimerTask {
	final WheelView wheelView;
	float currentVelocity;
	final float initialVelocity;

	WheelFlingTask(final WheelView wheelView, float vel) {
		this.wheelView = wheelView;
		initialVelocity = vel;
		// Integer.MAX_VALUE marks that the first run has not yet capped the initial velocity.
		currentVelocity = Integer.MAX_VALUE;
	}

	public final void run() {
		if (currentVelocity == Integer.MAX_VALUE) {
			// Speed is capped at 2000 in either direction, so -3500 becomes -2000.
			if (Math.abs(initialVelocity) > 2000F) {
				if (initialVelocity > 0.0F) {
					currentVelocity = 2000F;
				} else {
					currentVelocity = -2000F;
				}
			} else {
				currentVelocity = initialVelocity;
			}
		}
		if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
			wheelView.cancelFuture();
			wheelView.handler.sendEmptyMessage(2000); //手指松开后滚动稳定了
			return;
		}
		// Offset for this step: a velocity of 2000 moves 20 px, and a positive velocity lowers
		// totalScrollY.
		int i = (int) ((currentVelocity * 10F) / 1000F);
		wheelView.totalScrollY = wheelView.totalScrollY - i;

		if (!wheelView.isLoop) {
			float itemHeight = wheelView.itemHeight;
			float top = (float) (-wheelView.initPosition) * itemHeight;
			float bottom = (float) (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;

			// When the offset comes within 0.3 of an item of an end, that end is moved to the
			// offset from before this step, so the check below puts the wheel back where it was.
			if (wheelView.totalScrollY - itemHeight * 0.3 < top) {
				top = wheelView.totalScrollY + i;
			} else if (wheelView.totalScrollY + itemHeight * 0.3 > bottom) {
				bottom = wheelView.totalScrollY + i;
			}

			if (wheelView.totalScrollY <= top) {
				// After the decrement below this becomes 20, so the next run stops the fling; a
				// bounce therefore ends the fling one step later.
				currentVelocity = 40F;
				wheelView.totalScrollY = (int) top;//开始滚动，向下
			} else if (wheelView.totalScrollY >= bottom) {
				wheelView.totalScrollY = (int) bottom;//开始滚动，到底部
				currentVelocity = -40F;
			}
		}
		// Speed shrinks by 20 per step, so a 2000 fling moves on 99 runs and stops on the 100th.
		if (currentVelocity < 0.0F) {
			currentVelocity = currentVelocity + 20F;
		} else {
			currentVelocity = currentVelocity - 20F;
		}

		wheelView.handler.sendEmptyMessage(1000); //刷新UI
	}
}
