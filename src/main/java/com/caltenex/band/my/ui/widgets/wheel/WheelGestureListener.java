/*
 * Passes only the vertical fling velocity to the wheel's scrollBy, which starts its fling;
 * returning true marks the fling as handled.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(final WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheelView.scrollBy(velocityY);
		return true;
	}
}
