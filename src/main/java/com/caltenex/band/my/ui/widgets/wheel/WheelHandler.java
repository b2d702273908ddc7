/*
 * Handler that maps the three message codes, such as those SmoothScrollTask sends, to WheelView
 * calls: redraw, fling scroll and item-selected handling; other codes are ignored. The no-argument
 * Handler constructor binds it to the creating thread's Looper, so those calls run on that thread
 * whichever thread sent the message.
 */
package com.caltenex.band.my.ui.widgets.wheel;

import android.os.Handler;
import android.os.Message;

final class WheelHandler extends Handler {
    final WheelView wheelView;
    public static final int MESSAGE_ITEM_SELECTED = 3000;
    public static final int MESSAGE_SMOOTH_SCROLL = 2000;
    public static final int MESSAGE_INVALIDATE = 1000;

    WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();
                break;
            case MESSAGE_SMOOTH_SCROLL:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case MESSAGE_ITEM_SELECTED:
                wheelView.onItemSelected();
                break;
            default:
                break;
        }
    }
}
