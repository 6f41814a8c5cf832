/*
 * Pages through a wrong-question sheet, one MyWrongProblemFragment per item. The constructor
 * copies the sheet's list, so remove() shrinks only this adapter's copy. Returning POSITION_NONE
 * makes the pager rebuild every page after notifyDataSetChanged, so the remaining pages get fresh
 * numbers and totals.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.mvp.fragment.exam.MyWrongProblemFragment;
import com.dranemex.newtiku.network.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyWrongPagerAdapter extends FragmentStatePagerAdapter {
    private WrongSheetEntity WRONG_SHEET;

    private List<WrongSheetEntity.Item> WRONG_ITEMS;

    private final ArrayList<MyWrongProblemFragment> fragments;

    public MyWrongPagerAdapter(FragmentManager fm, WrongSheetEntity WRONG_SHEET) {
        super(fm);
        this.WRONG_SHEET = WRONG_SHEET;
        this.WRONG_ITEMS = new ArrayList<>();
        this.WRONG_ITEMS.addAll(WRONG_SHEET.getList());
        fragments = new ArrayList<>();
    }


    @Override
    public Fragment getItem(int position) {
        // Position is zero-based while the label is one-based, so position 2 of 10 items yields
        // "3" and "10".
        String COUNT = String.valueOf(WRONG_ITEMS.size());

        WrongSheetEntity.Item item = WRONG_ITEMS.get(position);

        MyWrongProblemFragment fragment = MyWrongProblemFragment
                .newInstance(String.valueOf(position + 1), COUNT, item, WRONG_SHEET.getSub_id(),WRONG_SHEET);

        // Every fragment that getItem creates is appended here, and getFragments returns them in
        // creation order.
        fragments.add(fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        LogUtil.e("错题集合中的数据"+ WRONG_ITEMS.size());
        return WRONG_ITEMS == null ? 0 : WRONG_ITEMS.size();
    }


    public ArrayList<MyWrongProblemFragment> getFragments() {
        return fragments;
    }

    /**
     * Does not notify the pager; the caller must follow with notifyDataSetChanged, and the index
     * must be within the current list.
     */
    public void remove(int positon) {
        if (WRONG_ITEMS != null) {
            WRONG_ITEMS.remove(positon);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
