/*
 * Feeds a ViewPager from the list of fragments passed in by the caller. The list reference is
 * kept, not copied, and the page count follows its size.
 */
package com.dranemex.newtiku.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 主界面底部菜单对应的页面：第 i 页即 fragments 的第 i 个碎片
 * <p>
 * 菜单重新加载时会换一个新的适配器和一组新的碎片，旧适配器的碎片在 setAdapter 时被移除，
 * 所以用按实例保存页面的 FragmentStatePagerAdapter。behavior 为 0 时非当前页收到
 * setMenuVisibility(false)，当前页收到 true（“我的”页据此切换状态栏）。
 */
public class MainPageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public MainPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(), because List.get throws for an out-of-range index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
