/*
 * Plain ViewPager subclass that adds only the two standard constructors and no behavior of its
 * own.
 */
package com.dranemex.newtiku.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 试卷的题目翻页: 一题一页的 ViewPager.
 */
public class SuperViewPager extends ViewPager {

    public SuperViewPager(Context context) {
        super(context);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
