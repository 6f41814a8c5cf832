/*
 * Pages through an exam's questions, creating a fresh question fragment for each page labeled "n
 * of total". Live fragments are kept in a position-keyed SparseArray so DoUpData can reach them,
 * and destroyItem drops entries as the pager releases pages.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.mvp.fragment.exam.ExamPagerFragment;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {

    private SparseArray<ExamPagerFragment> fragments;

    private ExamEntity EXAM;
    /**
     * One-shot override: when non-zero, the next getItem builds this index instead of the
     * requested one and then resets it to 0.
     */
    private int startIndex = 0;

    public ExamPagerAdapter(FragmentManager fm, ExamEntity exam) {
        super(fm);
        this.EXAM = exam;
        fragments = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {

        if (startIndex != 0) {
            position = startIndex;
            startIndex = 0;
        }

        String totalCount = String.valueOf(EXAM.getList().size());
        ExamEntity.Exam exam = EXAM.getList().get(position);
        // Paid and demo exams both pass true to the fragment.
        boolean b = EXAM.getIs_buy() == 1 || EXAM.getIs_demo() == 1;
        ExamPagerFragment fragment = ExamPagerFragment
                .newInstance(String.valueOf(position + 1), totalCount, exam
                        , b,EXAM);

        if (EXAM != null && exam != null) {
            fragments.append(position, fragment);
        }
        return fragment;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);

    }

    @Override
    public int getCount() {

        return EXAM.getList() == null ? 0 : EXAM.getList().size();
    }

    /**
     * Calls UpDate on the fragment held for position; that page must currently be created, because
     * SparseArray.get returns null for released positions.
     */
    public void DoUpData(int position) {
        fragments.get(position).UpDate();
    }
}
