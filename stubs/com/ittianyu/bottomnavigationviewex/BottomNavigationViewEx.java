/*
 * Stand-in for BottomNavigationViewEx (com.github.ittianyu:BottomNavigationViewEx), which no
 * registry here serves. The material BottomNavigationView with the members the app calls: index
 * based selection, switching off shifting and animation, and keeping a ViewPager in step.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationViewEx extends BottomNavigationView {

    private ViewPager viewPager;
    private OnNavigationItemSelectedListener userListener;
    private boolean animationEnabled = true;

    public BottomNavigationViewEx(@NonNull Context context) {
        super(context);
        init();
    }

    public BottomNavigationViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationViewEx(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // One internal listener keeps the pager in step and then hands the item to the app's own.
        super.setOnNavigationItemSelectedListener(item -> {
            if (viewPager != null) {
                int index = indexOf(item);
                if (index >= 0 && viewPager.getCurrentItem() != index) {
                    viewPager.setCurrentItem(index, animationEnabled);
                }
            }
            return userListener == null || userListener.onNavigationItemSelected(item);
        });
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        userListener = listener;
    }

    private int indexOf(MenuItem item) {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * false keeps every item in place instead of shifting the selected one.
     */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * false shows every label all the time.
     */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? NavigationBarView.LABEL_VISIBILITY_SELECTED : NavigationBarView.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /**
     * false switches pages without the smooth scroll.
     */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        animationEnabled = enable;
        return this;
    }

    /**
     * Selects the item at index, as a tap would.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= getMenu().size()) {
            return;
        }
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Selecting an item shows the pager page with the same index, and paging selects the item.
     */
    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getCurrentItem() != position) {
                    setCurrentItem(position);
                }
            }
        });
    }
}
