/*
 * Stacks a RefreshHeaderLayout above a content view supplied by the subclass, and hides the header
 * with a negative top padding equal to its height. A downward drag, once the subclass reports
 * isReadyToPull, is intercepted and scrolls the layout to a negative scrollY at half the finger's
 * speed, revealing the header. The state moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH when the
 * pull reaches headerHeight. Releasing in that state enters REFRESHING and notifies the
 * RefreshListener. The owner must call onRefreshComplete to return to RESET and scroll back to 0.
 */
package com.bridatra.android.screenlock.umsdk.libs.adsbase.pulltorefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshLayout extends LinearLayout {
    RefreshHeader headerLayout;
    protected View refreshableView;
    RefreshListener refreshListener;
    /**
     * Header height in px; it stays 0 until updateHeaderHeight runs after the first layout or a
     * size change. It is also the pull distance that arms a refresh.
     */
    int headerHeight;

    private RefreshState state = RefreshState.RESET;
    private ScrollRunnable scroller;
    /**
     * Y of the last consumed touch point. Deltas are measured from it, and it moves forward as
     * moves are consumed.
     */
    private float initialY = -1f;
    private int touchSlop;
    private boolean isPulling = false;
    private boolean isTouching = false;

    /**
     * When true, both touch handlers consume every event and no pull can start.
     */
    boolean pullDisabled = false;

    public PullToRefreshLayout(final Context context, final Object... args) {
        super(context);
        initLayout(context, args);
    }

    private void smoothScrollTo(final int targetY) {
        scheduleScroll(targetY, 150, 0);
    }

    /**
     * Any earlier scroller is told to stop before a new one is created. When the layout is already
     * at targetY, nothing new is posted.
     */
    private void scheduleScroll(int targetY, long duration, long delay) {
        if (scroller != null) {
            scroller.stop();
        }

        if (this.getScrollY() != targetY) {
            scroller = new ScrollRunnable(this, this.getScrollY(), targetY, duration);
            postDelayed(scroller, delay);
        }
    }

    private void initLayout(final Context context, final Object... args) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        headerLayout = new RefreshHeaderLayout(context);
        addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, args);
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Header height is only known after layout, so it is read from a one-shot global layout
        // listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    final void updateHeaderHeight() {
        if (headerLayout != null) {
            headerHeight = headerLayout.getHeight();
            // A negative top padding equal to the header's height pulls the content up, so the
            // header sits above the visible area until the layout scrolls.
            setPadding(getPaddingLeft(), -headerLayout.getMeasuredHeight(), getPaddingRight(), getPaddingBottom());
        } else {
            headerHeight = 0;
        }
    }

    protected void pullBy(float deltaY) {
        // Clamps upward moves at the rest position. At scrollY -10, a delta of -15 would reach +5,
        // so the layout snaps to 0 instead.
        if (deltaY < 0 && getScrollY() - deltaY >= 0) {
            scrollTo(0, 0);
        } else {
            // A positive delta (finger moving down) scrolls negative and reveals the header. With
            // headerHeight 120, a scrollY of -130 arms RELEASE_TO_REFRESH, while -60 stays in
            // PULL_TO_REFRESH.
            scrollBy(0, -(int) deltaY);
            int absY = Math.abs(getScrollY());
            // During a refresh the state is left alone, so the header keeps its refreshing look
            // while being dragged.
            if (!isRefreshing()) {
                if (absY >= headerHeight) {
                    state = RefreshState.RELEASE_TO_REFRESH;
                } else {
                    state = RefreshState.PULL_TO_REFRESH;
                }
                headerLayout.setState(state);
            }

        }
    }

    protected void resizeRefreshable(final int w, final int h) {
        if (refreshableView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableView.getLayoutParams();
            // Gives the content view this layout's full height, so with the header hidden by
            // negative padding the content fills the visible area. A new layout is requested only
            // when the height actually changed.
            if (lp.height != h) {
                lp.height = h;
                refreshableView.requestLayout();
            }
        }
    }

    protected abstract boolean isReadyToPull();

    protected abstract View createRefreshableView(final Context context, final Object... args);

    /**
     * Posts a RefreshTask, so the work runs later from the view's message queue rather than inside
     * this call.
     */
    public void refresh() {
        post(new RefreshTask(this));
    }

    protected void resetPosition() {
        int absY = Math.abs(getScrollY());
        boolean isRefreshing = isRefreshing();
        // While refreshing and pulled past headerHeight, the layout holds at -headerHeight to keep
        // the header visible; in every other case it returns to 0. With headerHeight 120:
        // refreshing at -200 goes to -120, and refreshing at -80, or not refreshing at all, goes
        // to 0.
        if (isRefreshing && absY <= headerHeight) {
            smoothScrollTo(0);
        } else if (isRefreshing) {
            smoothScrollTo(-headerHeight);
        } else {
            smoothScrollTo(0);
        }
    }

    protected void onRefreshStarted() {
        // The guard stops a second start during a refresh from repeating the header update or
        // notifying twice. The notification is posted 150 ms later and skipped when no listener is
        // set.
        if (!isRefreshing()) {
            if (headerLayout != null) {
                headerLayout.setState(RefreshState.REFRESHING);
            }
            state = RefreshState.REFRESHING;

            if (refreshListener != null) {
                postDelayed(new NotifyRefreshTask(this), 150);
            }
        }
    }

    protected boolean isRefreshing() {
        return state == RefreshState.REFRESHING;
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            // state is cleared before resetPosition runs, so resetPosition takes the scroll-to-0
            // branch.
            state = RefreshState.RESET;
            postDelayed(new ResetPositionTask(this), 150);
            resetPosition();
        }
    }

    public RefreshHeader getHeaderLoadingLayout() {
        return headerLayout;
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    /**
     * Decides whether to take a gesture away from the content view. Once a pull has started, every
     * later non-DOWN event is taken until UP or CANCEL.
     */
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!pullDisabled) {

            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                isPulling = false;
                handled = false;

            } else if (event.getAction() != MotionEvent.ACTION_DOWN && isPulling) {
                handled = true;
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialY = event.getY();
                        isPulling = false;
                        isTouching = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (isTouching) {
                            // Positive when the finger moves up, which is the opposite sign of the
                            // delta in onTouchEvent.
                            float deltaY = initialY - event.getY();
                            // Moves within touchSlop are ignored unless a refresh is running, and
                            // initialY only advances once the slop is passed.
                            if (Math.abs(deltaY) > touchSlop || isRefreshing()) {
                                initialY = event.getY();
                                if (isReadyToPull()) {
                                    // Intercepts when the header is already partly shown or the
                                    // finger moved down by more than half a pixel. With touchSlop
                                    // 16, a move from Y 100 to 120 gives deltaY -20 and starts a
                                    // pull, while an upward move at scrollY 0 leaves the events
                                    // with the child.
                                    isPulling = Math.abs(getScrollY()) > 0 || deltaY < -0.5f;
                                    handled = isPulling;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        } else {
            // while pulling is disabled the layout consumes the touch events
            isTouching = false;
            handled = true;
        }
        return handled;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateHeaderHeight();
        resizeRefreshable(w, h);
        // requestLayout is posted so it runs after the current layout pass rather than inside it.
        post(new RequestLayoutTask(this));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!pullDisabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isTouching) {
                        isTouching = false;
                        if (isPulling) {
                            isPulling = false;
                            if (isReadyToPull()) {
                                // Only a release past headerHeight starts a refresh. Either way,
                                // the layout then snaps back through resetPosition.
                                if (state == RefreshState.RELEASE_TO_REFRESH) {
                                    onRefreshStarted();
                                    handled = true;
                                }
                                resetPosition();
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    initialY = event.getY();
                    isPulling = false;
                    isTouching = true;
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (isTouching) {
                        float deltaY = event.getY() - initialY;
                        initialY = event.getY();
                        if (isReadyToPull()) {
                            // Halving the finger movement makes the header follow at half speed,
                            // so a 40 px drag moves it 20 px.
                            pullBy(deltaY / 2);
                            handled = true;
                        } else {
                            // Once the content is no longer ready to pull, the move is returned
                            // unhandled.
                            isPulling = false;
                            handled = false;
                        }
                    }
                    break;

                default:
                    break;
            }
            return handled;
        } else {
            isTouching = false;
            return true;
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
