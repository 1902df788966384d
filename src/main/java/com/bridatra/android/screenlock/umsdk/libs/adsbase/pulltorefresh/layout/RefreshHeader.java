/*
 * Base class for refresh header views. It tracks the current and previous RefreshState and calls
 * exactly one of four hooks for each state change. Subclasses implement the hooks and can read
 * getPreState to pick a transition.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class RefreshHeader extends RelativeLayout implements RefreshHeaderMarker {

    private RefreshState state=RefreshState.RESET;
    private RefreshState preState=RefreshState.RESET;

    public RefreshHeader(Context context) {
        super(context);
    }

    private void dispatchState(RefreshState state, RefreshState preState) {
        switch (state) {

            case RESET:
                onReset();
                break;

            case PULL_TO_REFRESH:
                onPull();
                break;

            case RELEASE_TO_REFRESH:
                onRelease();
                break;

            case REFRESHING:
                onRefreshing();
                break;

            default:
                break;

        }
    }

    protected abstract void onReset();

    protected abstract void onPull();

    protected abstract void onRelease();

    protected abstract void onRefreshing();

    protected RefreshState getPreState() {
        return preState;
    }

    public RefreshState getState() {
        return state;
    }

    public void setState(RefreshState state) {
        // Repeated calls with the same state are ignored, so the hooks run only on real changes.
        // preState is updated before the hook runs, so the hook can see which state the header
        // came from.
        if(this.state != state) {
            this.preState = this.state;
            this.state = state;

            dispatchState(state, preState);
        }
    }
}
