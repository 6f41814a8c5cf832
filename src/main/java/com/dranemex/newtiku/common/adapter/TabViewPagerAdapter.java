/*
 * Feeds a fixed list of fragments and matching titles to a ViewPager. FragmentPagerAdapter may
 * return a fragment it restored or cached under its own tag. instantiateItem replaces that
 * fragment with the list's instance, so the pager shows the fragments the caller supplied.
 */
package com.dranemex.newtiku.common.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private String[] mTitles;
    private FragmentManager mFragmentManager;

    public TabViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        mFragmentManager = fm;
        mTitles = titles;
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments, or this throws at the
        // later positions.
        return mTitles[position];
    }

    //已缓存的Fragment与列表中的不同时，用列表中的Fragment替换它
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // The check compares references, so a restored copy differs from the list's fragment even
        // when it is the same class. Reusing the old tag lets later lookups by tag find the
        // replacement.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }
}
