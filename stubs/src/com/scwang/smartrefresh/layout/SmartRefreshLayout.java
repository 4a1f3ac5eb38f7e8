// Stand-in for the SmartRefreshLayout library's layout (com.scwang.smartrefresh.layout), which no
// package registry serves. Written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * A layout around one scrolling child (a list or grid, placed inside it in the layout XML).
 * Dragging down while the child cannot scroll further up, or up while it cannot scroll further
 * down, pulls the child along; letting go after pulling it at least {@link #TRIGGER_DP} dp starts
 * a refresh ({@code onRefresh}) or a load-more ({@code onLoadMore}). While one is running the
 * same gesture does not start it again; {@link #finishRefresh(int)} and
 * {@link #finishLoadMore(int)} end it after their delay.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** How far (in dp) the child must be pulled to start a refresh or load-more. */
    private static final int TRIGGER_DP = 50;
    /** The child follows the finger at this fraction of its movement. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    private float dragStartY;
    /** +1 while pulling down (refresh), -1 while pulling up (load more), 0 when not dragging. */
    private int dragDirection;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
        }
    };

    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(endRefresh);
        // After the delay only the refreshing flag drops, which lets the next pull start a
        // refresh; there is no header to close, whereas the library closes its header at this
        // point.
        postDelayed(endRefresh, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(endLoadMore);
        postDelayed(endLoadMore, Math.max(0, delayed));
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !refreshing && !content.canScrollVertically(-1)) {
                    startDrag(1, ev.getY());
                } else if (dy < -touchSlop && !loading && !content.canScrollVertically(1)) {
                    startDrag(-1, ev.getY());
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    /**
     * The list asks its parents not to intercept once it scrolls itself; this layout only takes
     * over when the list can scroll no further that way, so it keeps watching regardless and
     * only passes the request on to its own parent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    private void startDrag(int direction, float y) {
        dragDirection = direction;
        dragStartY = y;
        // The pull is this layout's now; outer scrolling views must leave it alone.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch; keep the gesture to watch its moves.
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    // Started on an empty spot: decide here as onInterceptTouchEvent would.
                    onInterceptTouchEvent(ev);
                }
                if (dragDirection != 0) {
                    float offset = (ev.getY() - dragStartY) * DRAG_RATE;
                    // The child only follows the finger in the direction of the pull.
                    if (offset * dragDirection < 0) {
                        offset = 0;
                    }
                    content.setTranslationY(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    float pulled = Math.abs(content.getTranslationY());
                    int direction = dragDirection;
                    dragDirection = 0;
                    // The child springs back at once even when a refresh or load-more starts, and
                    // nothing shows while it runs; SmartRefreshLayout itself holds its header or
                    // footer open until finishRefresh or finishLoadMore.
                    content.animate().translationY(0).setDuration(200).start();
                    // A cancelled gesture never triggers, however far it was pulled; only a
                    // release past triggerDistance calls the listener.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= triggerDistance) {
                        if (direction > 0) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }
}
