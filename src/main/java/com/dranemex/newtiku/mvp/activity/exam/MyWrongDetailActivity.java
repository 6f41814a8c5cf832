/*
 * Displays the wrong-answer questions of one sheet, one page per question, in a ViewPager that
 * opens at a chosen index. initData takes the sheet from ApplicationEx, or from the intent when
 * ApplicationEx holds none. initViewPager then builds the adapter from that sheet. A scroll
 * listener keeps the "current/total" counter up to date. deleteFragment removes a page and posts
 * its position on EventBus, so that MyWrongSheetActivity can drop the same cell from its grid.
 */
package com.dranemex.newtiku.mvp.activity.exam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranemex.newtiku.ApplicationEx;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.mvp.adapter.MyWrongPagerAdapter;
import com.dranemex.newtiku.mvpbase.base.BaseActivity;
import com.dranemex.newtiku.mvpbase.base.BasePresenter;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyWrongDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.vp_exam)
    ViewPager mViewPager;
    @BindView(R.id.startpractice_tv_yema)
    TextView startpracticeTvYema;

    private WrongSheetEntity WRONG_SHEET;
    private List<WrongSheetEntity.Item> WRONG_LIST;

    private int DEFAULT_POS;
    private MyWrongPagerAdapter mAdapter;

    public static Intent newIntent(Context context, WrongSheetEntity bean, int pos) {
        Intent intent = new Intent(context, MyWrongDetailActivity.class);
        intent.putExtra("parcelable",  bean);
        intent.putExtra("integer", pos);
        return intent;
    }

    /**
     * This variant carries no sheet, so initData can only find one through ApplicationEx.
     */
    public static Intent newIntent(Context context, int pos) {
        Intent intent = new Intent(context, MyWrongDetailActivity.class);
        intent.putExtra("integer", pos);
        return intent;
    }

    @Override
    protected void initData() {
        // MyWrongSheetActivity stores the sheet first and also sends a copy in the intent, which
        // the system keeps when it recreates this screen in a new process.
        WRONG_SHEET = ApplicationEx.getInstance().getWrongEntity();
        if (WRONG_SHEET == null) {
            WRONG_SHEET = getIntent().getParcelableExtra("parcelable");
        }
        WRONG_LIST = WRONG_SHEET.getList();
        // The start index defaults to 0 when the extra is absent.
        DEFAULT_POS = getIntent().getIntExtra("integer", 0);
    }

    @Override
    protected void initView() {
        initViewPager();
        AnswerSubmit();
    }

    private void AnswerSubmit(){

        // onPageScrolled reports the page at the left edge of the viewport. During a forward swipe
        // the counter therefore keeps the old number until the new page settles.
        mViewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
            private int oldPositon,position;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                this.position=position;
                setQuestionNum(position);
            }
        });
    }

    /**
     * Builds "n/total" with n one-based, colouring only the digits of n. For example, index 4 with
     * 12 pages gives "5/12", and characters 0 to 1 ("5") turn red.
     */
    private void setQuestionNum(int curretn) {
        String leftStr = String.valueOf(curretn + 1);
        int left = leftStr.length();
        SpannableString spannableString =
                new SpannableString(leftStr + "/" + mAdapter.getCount());
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimaryRed)), 0, left, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startpracticeTvYema.setText(spannableString);
    }

    /**
     * 当前题目回到上一题
     */
    public void gotoPrePage() {
        // Clamps at the first page, so calling it on page 0 stays on page 0.
        int current = mViewPager.getCurrentItem() - 1;
        if (current < 0) {
            current = 0;
        }
        mViewPager.setCurrentItem(current);
    }

    /**
     * 当前题目进入下一题
     */
    public void gotoNextPage() {
        int current = mViewPager.getCurrentItem() + 1;
        // size is the last valid index. With 10 pages, calling this on index 9 computes 10 and
        // clamps it back to 9.
        int size = mAdapter.getCount() - 1;
        if (current >= size) {
            current = size;
        }
        mViewPager.setCurrentItem(current);
    }

    public void deleteFragment(int position){
        Log.e("数据", ""+ WRONG_LIST);
        setQuestionNum(mViewPager.getCurrentItem());
        mAdapter.remove(position);
        mAdapter.notifyDataSetChanged();
        // finish() only schedules the close, so the event below is still posted even when the list
        // has emptied.
        if (WRONG_LIST.size() == 0) finish();
        // The posted position is the adapter index removed here. MyWrongSheetActivity uses it as
        // an index into its own grid, so both lists must be in the same order.
        EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.WRONG_SHEET_DELETE_PROBLEM, position));
    }

    private void initViewPager() {
        mAdapter = new MyWrongPagerAdapter(getSupportFragmentManager(), WRONG_SHEET);
        // Keeps three pages on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        // This must run after setAdapter: a ViewPager with no adapter ignores setCurrentItem.
        mViewPager.setCurrentItem(DEFAULT_POS);
    }

    @OnClick(R.id.tv_back)
    void onClickBack() {
        finish();
    }

    /**
     * 做到最后一题弹出框
     */

    public void backinterface(){
        // The dialog is not cancelable, so only its two buttons close it. Confirming also finishes
        // the activity.
        new AlertDialog.Builder(getContext(), R.style.BDAlertDialog)
                .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                .setPositiveButton("确定", (dialog12, which) -> {
                    dialog12.dismiss();
                    finish();
                }).setCancelable(false).setTitle("提醒").setMessage("没有下一题是否退出练习").show();
    }

    public void Villagevalu(HashMap<Object, Object> map){
       Log.e("查看返回数据",""+map);
   }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wrong_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is used; all work happens in the activity itself.
        return null;
    }

}
