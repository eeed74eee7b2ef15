/*
 * SwipeRefreshLayout that lets a caller decide when the content counts as scrolled to the top, and
 * that hands horizontal drags to its children. When an OnTopRefreshTime callback is set,
 * canChildScrollUp asks it, so a pull starts a refresh only when the callback reports the top.
 * onInterceptTouchEvent keeps the gesture's start point and a horizontal-drag flag in fields, and
 * resets them on each down event.
 */
package com.melsatro.ehibaseui.component;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class EhiSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startY;
    private float startX;

    private boolean mIsVpDragging;

    private OnTopRefreshTime onTopRefreshTime;

    public EhiSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public EhiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration conf = ViewConfiguration.get(context);
        // Scaled for screen density in pixels; a move must go past this distance before it counts
        // as a drag.
        mTouchSlop = conf.getScaledTouchSlop();
    }

    @Override
    public boolean canChildScrollUp() {
        if (onTopRefreshTime == null) {
            return super.canChildScrollUp();
        } else {
            // isTop returning true means the child cannot scroll up, which lets the pull gesture
            // start a refresh.
            return !onTopRefreshTime.isTop();
        }
    }

    /**
     * Stops intercepting once a horizontal drag beyond the touch slop starts,
     * so horizontally scrolling children keep the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsVpDragging) {
                    final float y = ev.getY();
                    final float x = ev.getX();
                    final float yDiff = Math.abs(y - startY);
                    final float xDiff = Math.abs(x - startX);
                    // Example: with a slop of 8, a move of 20 across and 5 down is horizontal, so
                    // interception stops; a move of 6 across stays below the slop, and the base
                    // class decides.
                    if (xDiff > mTouchSlop && xDiff > yDiff) {
                        mIsVpDragging = true;
                        return false;
                    }
                } else {
                    // Once a drag is marked horizontal, every later move is left to the children
                    // until the next down, up or cancel.
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag at the end of a gesture lets the next gesture be judged from
                // scratch.
                mIsVpDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public OnTopRefreshTime getOnTopRefreshTime() {
        return onTopRefreshTime;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime onTopRefreshTime) {
        this.onTopRefreshTime = onTopRefreshTime;
    }

    public interface OnTopRefreshTime {
        boolean isTop();
    }
}
