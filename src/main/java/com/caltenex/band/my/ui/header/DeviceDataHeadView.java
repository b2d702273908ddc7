/*
 * Header view for a pull-to-refresh frame that shows a pull arrow while the user drags and an
 * animated refresh image while loading. The frame calls the PtrUIHandler callbacks. Each callback,
 * and each threshold crossing found in onUIPositionChange, goes to a private step that chooses
 * which of the two images is visible, starts or clears their animations, and posts the matching
 * PullRefreshStateEvent on the default EventBus. ButterKnife must fill the two image fields before
 * init reads the refresh drawable, so the constructor inflates, then binds, then initialises, in
 * that order.
 */
package com.caltenex.band.my.ui.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltenex.band.my.R;
import com.caltenex.band.my.event.PullRefreshStateEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 头视图
 *
 */
public class DeviceDataHeadView extends LinearLayout implements PtrUIHandler {

    @BindView(R.id.iv_header_pull)
    ImageView ivHeaderPull;
    @BindView(R.id.iv_header_refresh)
    ImageView ivHeaderRefresh;

    /**
     * Turns the arrow from 0 to 180 degrees about its own centre; fill-after keeps it flipped
     * until clearPullAnimation removes it.
     */
    private RotateAnimation mPullAnimation;
    /**
     * Taken from the refresh image's drawable, so the layout must give that image an
     * AnimationDrawable or the cast in init fails.
     */
    private AnimationDrawable mRefreshAnimation;

    public DeviceDataHeadView(Context context) {
        this(context, null);
    }

    public DeviceDataHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceDataHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With this view as root, inflate attaches the layout to it and returns this same view,
        // which is then bound.
        View headView = LayoutInflater.from(context).inflate(R.layout.header_device_data, this);
        ButterKnife.bind(headView);
        init();
    }

    private void init() {
        mRefreshAnimation = (AnimationDrawable) ivHeaderRefresh.getDrawable();

        mPullAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mPullAnimation.setFillAfter(true);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        uiReset();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshPrepare();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshBegin();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshComplete();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();

        // Fires on every move that starts below the threshold while the user is dragging, so
        // REFRESH_PREPARE can be posted many times in one pull.
        if (lastPos < mOffsetToRefresh && isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            refreshPrepare();
        }
        // With a threshold of 100, a move from 110 to 90 resets the arrow. A move from 90 to 110
        // first runs the prepare branch above and then flips the arrow.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                uiReset();
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                refreshable(frame);
            }
        }
    }

    private void refreshPrepare() {
        ivHeaderPull.setVisibility(View.VISIBLE);
        ivHeaderRefresh.setVisibility(View.INVISIBLE);

        postRefreshState(PullRefreshStateEvent.RefreshState.REFRESH_PREPARE);
    }

    private void refreshable(PtrFrameLayout frame) {
        // Flips the arrow and posts REFRESHABLE only when the frame is not in pull-to-refresh
        // mode.
        if (!frame.isPullToRefresh()) {
            rotatePullImage(300);
            postRefreshState(PullRefreshStateEvent.RefreshState.REFRESHABLE);
        }
    }

    private void refreshBegin() {
        ivHeaderPull.setVisibility(View.INVISIBLE);
        ivHeaderRefresh.setVisibility(View.VISIBLE);
        mRefreshAnimation.start();

        postRefreshState(PullRefreshStateEvent.RefreshState.REFRESH_BEGIN);
    }

    /**
     * Stops the refresh frames and drops the arrow rotation so the next pull starts from an
     * unflipped arrow, then hides both images.
     */
    private void refreshComplete() {
        cancelRefreshAnimation();
        clearPullAnimation();

        ivHeaderRefresh.setVisibility(View.INVISIBLE);
        ivHeaderPull.setVisibility(View.INVISIBLE);
        postRefreshState(PullRefreshStateEvent.RefreshState.REFRESH_COMPLETE);
    }

    /**
     * Unlike refreshComplete, this does not stop the frame animation; it only clears the arrow
     * rotation and hides both images.
     */
    private void uiReset() {
        clearPullAnimation();
        ivHeaderRefresh.setVisibility(View.INVISIBLE);
        ivHeaderPull.setVisibility(View.INVISIBLE);
        postRefreshState(PullRefreshStateEvent.RefreshState.UI_RESET);
    }

    private void rotatePullImage(long duration){
        mPullAnimation.setDuration(duration);
        ivHeaderPull.startAnimation(mPullAnimation);
    }

    private void cancelRefreshAnimation() {
        if (mRefreshAnimation != null && mRefreshAnimation.isRunning()) {
            mRefreshAnimation.stop();
        }
    }

    /**
     * Clears only when an animation is set, so calling this with none set does nothing.
     */
    private void clearPullAnimation() {
        if (ivHeaderPull.getAnimation() != null) {
            ivHeaderPull.clearAnimation();
        }
    }

    /**
     * Each call posts a new event object on the process-wide default bus, so every registered
     * subscriber sees every state change.
     */
    private void postRefreshState(PullRefreshStateEvent.RefreshState refreshState) {
        EventBus.getDefault().post(new PullRefreshStateEvent(refreshState));
    }
}
