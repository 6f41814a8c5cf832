/*
 * A horizontal row whose first child fills the width while later children are laid out past its
 * right edge, so scrolling the view left reveals them. onMeasure sizes the content first, then
 * fits the menu children to its height and sums their widths into mMenuWidth, which bounds every
 * scroll. onInterceptTouchEvent takes over the gesture once horizontal travel passes the touch
 * slop, and onTouchEvent follows the finger and on release snaps fully open or closed.
 */
package com.dranemex.newtiku.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目：第一个子 View 是内容，后面的子 View 是右侧菜单，左滑露出菜单，右滑或点内容收起
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Minimum horizontal travel in pixels before a move counts as a swipe.
     */
    private final int mTouchSlop;
    /**
     * Total width of the menu children; the scroll position is kept within 0 to this value.
     */
    private int mMenuWidth;
    private float mDownX;
    private float mLastX;
    /**
     * Set once a swipe starts; on release it chooses between snapping and treating the touch as a
     * tap.
     */
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Being clickable makes this view accept ACTION_DOWN even when no child does, so
        // onTouchEvent keeps receiving the following moves.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu children take the content's height exactly and at most the full width; if
                // the first child is GONE, height stays 0 for them.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                mMenuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children sit side by side from x 0, e.g. content 400 wide with two 80-wide menus
            // puts the menus at 400 to 480 and 480 to 560.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is checked, so vertical movement alone never takes the
                // gesture from the children.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - ev.getX());
                // A leftward finger move makes dx positive and opens further; the sum is clamped,
                // e.g. menu 160, scroll 150 and dx 20 give 160.
                int target = Math.max(0, Math.min(mMenuWidth, getScrollX() + dx));
                scrollTo(target, 0);
                mLastX = ev.getX();
                mDragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 160 menu, release at scroll 90 is past 80 and opens fully, while 70
                // closes.
                if (mDragging) {
                    // 拉出超过一半则完全展开，否则收起
                    scrollTo(getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0, 0);
                    mDragging = false;
                    return true;
                }
                // A tap while the menu is open only closes it and consumes the event, so no click
                // handling runs for that tap.
                if (getScrollX() > 0) {
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 收起菜单
     */
    public void smoothClose() {
        // Resets the scroll to 0 in one step.
        scrollTo(0, 0);
    }
}
