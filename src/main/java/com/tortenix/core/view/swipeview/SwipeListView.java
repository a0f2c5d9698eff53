/*
 * Adds horizontal swiping to ListView rows that are ViewGroups with at least two children, by
 * changing the row's scrollX. onInterceptTouchEvent records where each gesture starts and which
 * row it hit. Once the finger passes the touch slop, startSwipe decides whether the gesture
 * scrolls the list or swipes the row. After a swipe starts, onTouchEvent moves the row with the
 * finger and snaps it open or shut on release. openRow holds the one row left open.
 */
package com.tortenix.core.view.swipeview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView whose rows (item_left, item_right) slide left to reveal item_right, the row's second
 * child. A right swipe, a tap on the open row, opening another row or scrolling closes it.
 */
public class SwipeListView extends ListView {

    private int touchSlop;
    private float downX, downY;
    /**
     * The touched row's scrollX at the down event, so dragging a row that is already open
     * continues from its open offset.
     */
    private int startScroll;
    private ViewGroup touchedRow, openRow;
    private boolean swiping, vertical;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Animates the open row, if any, closed. */
    public void hiddenRightCurrent() {
        if (openRow != null) {
            ObjectAnimator.ofInt(openRow, "scrollX", 0).setDuration(200).start();
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            vertical = false;
            // Off the rows, pointToPosition gives -1, so the child index goes negative, getChildAt
            // yields null and touchedRow stays null.
            View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchedRow = row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1 ? (ViewGroup) row : null;
            startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
            // Touching any other row closes the open one at once.
            if (openRow != null && openRow != touchedRow) {
                hiddenRightCurrent();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Taking the gesture here sends a cancel to the row's children and routes the rest of
            // the events to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    int width = touchedRow.getChildAt(1).getWidth();
                    // Moving left raises scrollX. With startScroll 120, a finger 50 px right of
                    // downX gives 70, which is then clamped between 0 and the right child's width.
                    int x = (int) (startScroll + downX - ev.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(width, x)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    int width = touchedRow.getChildAt(1).getWidth();
                    // Snaps at the halfway point: with width 120, scrollX 70 opens to 120 and
                    // scrollX 50 closes to 0.
                    boolean open = touchedRow.getScrollX() > width / 2;
                    ObjectAnimator.ofInt(touchedRow, "scrollX", open ? width : 0).setDuration(200).start();
                    openRow = open ? touchedRow : null;
                    return true;
                }
                // A tap on the open row only closes it; the cancel keeps the list from treating
                // the tap as an item click.
                if (openRow != null && openRow == touchedRow) {
                    hiddenRightCurrent();
                    cancelSuper(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Decides the direction once the finger passes the slop; true when a row swipe begins. */
    private boolean startSwipe(MotionEvent ev) {
        if (touchedRow == null || vertical) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        // A tie counts as vertical, and once a gesture is vertical it never swipes; a list scroll
        // also closes the open row.
        if (dy > touchSlop && dy >= dx) {
            vertical = true;
            hiddenRightCurrent();
        } else if (dx > touchSlop && dx > dy) {
            swiping = true;
            if (openRow != null && openRow != touchedRow) {
                hiddenRightCurrent();
            }
            cancelSuper(ev);
        }
        return swiping;
    }

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent to ListView's own handler so it drops its press and scroll tracking; the copy is
        // recycled afterwards.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
