/*
 * Wraps one value of a five-member refresh-state enum, from REFRESH_PREPARE to UI_RESET, set at
 * construction.
 */
package com.caltenex.band.my.event;

public class PullRefreshStateEvent {

    public RefreshState state;

    public enum RefreshState {
        REFRESH_PREPARE,
        REFRESHABLE,
        REFRESH_BEGIN,
        REFRESH_COMPLETE,
        UI_RESET
    }

    public PullRefreshStateEvent(RefreshState state) {
        this.state = state;
    }
}
