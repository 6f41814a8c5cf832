/*
 * Pages through the list of one result, building an IntelligentBrushingFragment per page from its
 * 1-based page number, the page count, its list entry, the whole result and the id passed in.
 * Built fragments are kept in a list by page position so DoUpData can tell one page's fragment to
 * update. Only pages that getItem has built are in that list.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvp.fragment.exam.IntelligentBrushingFragment;

import java.util.ArrayList;
import java.util.List;

public class IntelligentBrushingAdapter extends FragmentStatePagerAdapter {
    private List<IntelligentBrushingFragment> fragments;
    private IntelligentBrushEntity.ResultBean MINTELLIGENTBRUSH;
    private int RESULT_ID;

    public IntelligentBrushingAdapter(FragmentManager fm, IntelligentBrushEntity.ResultBean intelligentBrush, int FRAGMENTID) {
        super(fm);
        this.MINTELLIGENTBRUSH = intelligentBrush;
        this.RESULT_ID = FRAGMENTID;
        this.fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // At position 2 of a 10-item list the fragment receives "3" and "10".
        String total_page = String.valueOf(MINTELLIGENTBRUSH.getList().size());
        IntelligentBrushEntity.ResultBean.ListBean listbean = MINTELLIGENTBRUSH.getList().get(position);
        IntelligentBrushingFragment intelligentBrushingFragment = IntelligentBrushingFragment.newInstance(String.valueOf(position + 1), total_page, listbean, MINTELLIGENTBRUSH, RESULT_ID);
        // Stored at its page position, so a page the pager recreates replaces its old entry.
        // DoUpData reads this list by page position.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, intelligentBrushingFragment);
        return intelligentBrushingFragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so getItem, which reads the list without a check, is then
        // never called.
        return MINTELLIGENTBRUSH.getList() == null ? 0 : MINTELLIGENTBRUSH.getList().size();
    }

    public void DoUpData(int currentpage) {
        // currentpage must be a page position that getItem has already created.
        fragments.get(currentpage).UpDate();
    }
}
