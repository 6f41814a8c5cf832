/*
 * ViewPager whose paging can be switched off and which swallows IllegalArgumentException thrown by
 * its superclass while handling touches. When down-scroll finishing is on, onInterceptTouchEvent
 * records where each gesture starts. On release it asks the host fragment's activity to go back if
 * the gesture was a long, mostly vertical downward swipe. This tracking runs before the paging
 * check, so it still sees events with paging off, but only those that reach onInterceptTouchEvent.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 看大图用的 ViewPager: 吞掉 PhotoView 缩放时多点触控引起的 IllegalArgumentException;
 * 可关闭左右翻页; 可设置向下滑动时关闭所在页面.
 */
public class HackyViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private boolean downScrollFinish;
    private Fragment hostFragment;
    private float downX;
    private float downY;
    private final int touchSlop;

    public HackyViewPager(Context context) {
        this(context, null);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * 开启后, 竖直向下滑过一段距离时关闭 fragment 所在的页面 (同按返回键).
     */
    public void setDownScollFinish(boolean finish, Fragment fragment) {
        this.downScrollFinish = finish;
        this.hostFragment = fragment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (downScrollFinish) {
            trackDownScroll(ev);
        }
        if (!pagingEnabled) {
            return false;
        }
        // Catching the exception drops this event instead of crashing; returning false leaves it
        // to the children.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void trackDownScroll(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                float dx = Math.abs(ev.getX() - downX);
                // Dismissing needs a drop of more than eight touch slops and more than twice the
                // sideways distance. With a 24 px slop, a 250 px drop with 100 px sideways passes
                // (250 > 192 and 250 > 200), while a 180 px drop does not.
                if (dy > touchSlop * 8 && dy > dx * 2 && hostFragment != null) {
                    FragmentActivity activity = hostFragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
    }
}
