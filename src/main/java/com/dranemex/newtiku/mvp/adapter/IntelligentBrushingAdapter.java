package com.dranemex.newtiku.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.mvp.fragment.exam.IntelligentBrushingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One question page per list entry; each page gets its 1-based index, the total, its entry and the
 * whole result.
 */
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
        // Labels are 1-based: with 10 entries, position 0 becomes page "1" of "10".
        String total_page = String.valueOf(MINTELLIGENTBRUSH.getList().size());
        IntelligentBrushEntity.ResultBean.ListBean listbean = MINTELLIGENTBRUSH.getList().get(position);
        IntelligentBrushingFragment intelligentBrushingFragment = IntelligentBrushingFragment.newInstance(String.valueOf(position + 1), total_page, listbean, MINTELLIGENTBRUSH, RESULT_ID);
        // Appended in the order the pager calls getItem. DoUpData reads this list by that append
        // order.
        fragments.add(intelligentBrushingFragment);
        return intelligentBrushingFragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never reached.
        return MINTELLIGENTBRUSH.getList() == null ? 0 : MINTELLIGENTBRUSH.getList().size();
    }

    public void DoUpData(int currentpage) {
        // currentpage must be below the number of pages created so far, or get throws
        // IndexOutOfBoundsException.
        fragments.get(currentpage).UpDate();
    }
}
