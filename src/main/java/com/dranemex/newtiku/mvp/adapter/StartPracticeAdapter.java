/*
 * Pages through the questions of one practice result. For each position the pager asks for, it
 * creates a new question fragment and passes it the 1-based question number, the total count, that
 * question's data, the whole result and the id given at construction. The fragments list holds the
 * live fragments: getItem adds each one it creates, and destroyItem removes it before the base
 * class releases it.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.mvp.fragment.exam.ExamProblemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目的数据适配器
 */
public class StartPracticeAdapter extends FragmentStatePagerAdapter {

    private StartPracticeEntity.ResultBean MSTARTPRATICE;
    private List<ExamProblemFragment> fragments;
    private int RESULT_ID;

    public void DoUpData(int position){
    }

    public StartPracticeAdapter(FragmentManager fm, StartPracticeEntity.ResultBean startPracticeEntity, int id) {
        super(fm);
        this.MSTARTPRATICE = startPracticeEntity;
        this.RESULT_ID = id;
        fragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: for a 20-question result at position 4, the fragment gets "5" as its number and
        // "20" as its total.
        String size = String.valueOf(MSTARTPRATICE.getList().size());
        StartPracticeEntity.ResultBean.ListBean nowListBean = MSTARTPRATICE.getList().get(position);
        ExamProblemFragment mExamProblemFragment = ExamProblemFragment.newInstance((position + 1) + "", size, nowListBean, MSTARTPRATICE, RESULT_ID);
        fragments.add(mExamProblemFragment);
        return mExamProblemFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return MSTARTPRATICE.getList() == null ? 0 : MSTARTPRATICE.getList().size();
    }
}
