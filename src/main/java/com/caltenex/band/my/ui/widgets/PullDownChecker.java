/*
 * Lets a pull-to-refresh frame start a refresh only when its content is already scrolled to the
 * top, and leaves the remaining PtrHandler methods to subclasses.
 */
package com.caltenex.band.my.ui.widgets;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PullDownChecker implements PtrHandler {

    /**
     * Frame and header are ignored, and the answer depends only on whether the content can scroll
     * further up.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }

    public static boolean canChildScrollUp(View mTarget) {
        //从api14中添加的方法canScrollVertically
        if (Build.VERSION.SDK_INT < 14) {
            // Below API 14 a list counts as scrolled when an item past the first is visible, or
            // when the first child's top sits above the top padding.
            if (mTarget instanceof AbsListView) {
                //以AbsListView的內部控件的方式加载滑动view
                final AbsListView absListView = (AbsListView) mTarget;
                //判断listview的第一项是否是显示在最顶端
            return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                //如果不是AbsListView则直接返回scrollview滑动距离距0（不滑动）的距离
            return mTarget.getScrollY() > 0;
            }
        } else {
            //14以上的canScrollVertically方法，-1表示向上滑动
            return mTarget.canScrollVertically(-1);
        }

    }

}
