/*
 * Hosts three tabbed lists, each a MateItemFragment shown one at a time in a child container.
 * initView builds the tab labels and the child fragments in matching order, so a tab position is
 * also an index into mFragments. It adds the second child and selects tab 1 as the starting state.
 * Selecting a tab swaps the child through FragmentManagerHelper and logs a statistics event, and
 * becoming visible again refreshes whichever child is current. As a MainToolBarHandler it also
 * sets the shared toolbar title.
 */
package com.dranemex.newtiku.mvp.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.TabEntity;
import com.dranemex.newtiku.interfaces.MainToolBarHandler;
import com.dranemex.newtiku.manager.FragmentManagerHelper;
import com.dranemex.newtiku.mvpbase.base.BaseFragment;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.bdtj.BuriedPointStatistics;

import java.util.ArrayList;

public class MateFragment extends BaseFragment implements MainToolBarHandler {
    @BindView(R.id.mate_tab_layout)
    CommonTabLayout mTabLayout;
    /**
     * mFragments and mTabEntities must keep the same length and order, since tab positions index
     * into mFragments.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private FragmentManagerHelper mFragmentManager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mate;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter here; this screen only switches between children, each of which builds its
        // own.
        return null;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mTabEntities.add(new TabEntity("考友动态", 0, 0));
        mTabEntities.add(new TabEntity("勤奋榜", 0, 0));
        mTabEntities.add(new TabEntity("学霸榜", 0, 0));

        mFragments.add(MateItemFragment.newFragment(MateItemFragment.MATE_TYPE_1));
        mFragments.add(MateItemFragment.newFragment(MateItemFragment.MATE_TYPE_2));
        mFragments.add(MateItemFragment.newFragment(MateItemFragment.MATE_TYPE_3));

        mTabLayout.setTabData(mTabEntities);

        // Using the child fragment manager scopes the list fragments to this fragment and places
        // them in mate_container.
        mFragmentManager = new FragmentManagerHelper(getChildFragmentManager(), R.id.mate_container);
        // The child added first must match the tab selected next, otherwise the highlighted tab
        // and the shown list would disagree.
        mFragmentManager.add(mFragments.get(1));
        //默认为第二个
        mTabLayout.setCurrentTab(1);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //切换页面
                changeFragment(position);
                buryPoint(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Positions 0, 1 and 2 each log their own event id under the same page name; any other
     * position logs nothing.
     */
    private void buryPoint(int position){
        if (position == 0){
            BuriedPointStatistics.executeWithSubId(getContext(),"10051", "考友页");
        }else if (position == 1){
            BuriedPointStatistics.executeWithSubId(getContext(),"10052", "考友页");
        }else if (position == 2){
            BuriedPointStatistics.executeWithSubId(getContext(),"10053", "考友页");
        }
    }

    /**
     * ArrayList.get throws for a position outside 0 to 2, so callers must pass a valid tab index.
     */
    public void changeFragment(int position) {
        Fragment fragment = mFragments.get(position);
        mFragmentManager.replace(fragment);
    }

    @Override
    public void resetTitleName(TextView title, View v) {
        title.setText(R.string.exam_mate);
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the current tab index picks the matching child, which reloads its
        // first page so the list is fresh on return.
        if (!hidden) {
            Fragment fragment = mFragments.get(mTabLayout.getCurrentTab());
            if (fragment instanceof MateItemFragment) {
                ((MateItemFragment) fragment).onRefresh();
            }
        }
    }
}
