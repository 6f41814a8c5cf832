/*
 * Drives the option list of one practice question: each solution row shows its mark and text, and
 * a list of selected marks decides which rows are highlighted. Taps toggle marks in that list,
 * with types "1" and "3" keeping at most one mark, then notify an optional listener and redraw
 * every row. getSelectList turns the selection back into a "/"-joined string, and updateRightItem
 * replaces the selection with a given answer shown with the right-answer icon.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.IntelligentBrushEntity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrushingProblemSelectAdapter extends QuickAdapter<IntelligentBrushEntity.ResultBean.ListBean.SolutionBean> implements BaseQuickAdapter.OnItemClickListener {
    private IntelligentBrushEntity.ResultBean.ListBean EXAM;
    /**
     * Marks currently chosen; convert reads it for every row, so any change needs a
     * notifyDataSetChanged before it shows.
     */
    private List<String> selectList = new ArrayList<>();
    private boolean SHOW_ANSWER;
    private ClickListener onClickListener;
    /**
     * When false, onItemClick ignores taps; it is set through serIsEnableClick.
     */
    private boolean isEnableClick = true;
    /**
     * Set once updateRightItem runs and never cleared here, so from then on every selected row
     * gets the right-answer icon instead of the selected one.
     */
    private boolean right_answer = false;
    /**
     * Restores an earlier choice such as "A/C" into the marks A and C. Only this constructor
     * registers the adapter as its own click handler, so rows built with the other constructor
     * don't react to taps.
     */
    public BrushingProblemSelectAdapter(IntelligentBrushEntity.ResultBean.ListBean exam, String answer) {
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        if (!TextUtils.isEmpty(answer)) {
            String[] ans = answer.split("/");
            selectList.addAll(Arrays.asList(ans));
        }
        setOnItemClickListener(this);
    }

    public BrushingProblemSelectAdapter(IntelligentBrushEntity.ResultBean.ListBean exam, boolean showAnswer) {
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        this.SHOW_ANSWER = showAnswer;

    }

    @Override
    protected void convert(BaseViewHolder helper, IntelligentBrushEntity.ResultBean.ListBean.SolutionBean item) {
        TextView tvIndex = helper.getView(R.id.tv_mark);
        TextView tvContent = helper.getView(R.id.tv_select_content);
        tvIndex.setText(item.getMark());
        tvContent.setText(item.getName());
        ImageView image = helper.getView(R.id.iv_select);
        if (selectList.contains(item.getMark())) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor333));
            if (right_answer) {
                image.setImageResource(R.drawable.right);
                tvIndex.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            } else {
                image.setImageResource(R.drawable.ic_exam_selelct);
                tvIndex.setTextColor(ContextCompat.getColor(mContext, R.color.red2e));
            }

        } else {
            tvIndex.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            image.setImageResource(R.drawable.ic_exam_normal);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isEnableClick){
            return;
        }
       IntelligentBrushEntity.ResultBean.ListBean.SolutionBean solution = getData().get(position);
        if (selectList.contains(solution.getMark())) {
            selectList.remove(solution.getMark());
        } else {
            // Types "1" and "3" behave as single choice: picking B while A is held leaves only B,
            // while other types keep both A and B.
            if (TextUtils.equals("1", EXAM.getType()) || TextUtils.equals("3", EXAM.getType())) {
                selectList.clear();
                selectList.add(solution.getMark());
            } else {
                selectList.add(solution.getMark());
            }
        }
        if (onClickListener!=null){
            onClickListener.onItemClickListener();
        }
        notifyDataSetChanged();
    }
    public int isRight() {
        return 0;
    }

    public String getSelectList() {
        String s = "";
        // Walks the solutions in list order, so tapping C and then A still gives "A/C"; with
        // nothing selected the result is "".
        for (IntelligentBrushEntity.ResultBean.ListBean.SolutionBean solution : mData) {
            if (selectList.contains(solution.getMark())) {
                s += solution.getMark() + "/";
            }
        }
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }
    public void updateRightItem(String answer){
        if (selectList!=null){
            right_answer = true;
            selectList.clear();
            // The answer here is comma-separated, so "A,C" selects A and C, unlike the "/" form
            // used by the constructor and getSelectList.
            if (answer.contains(",")){
                selectList.addAll(Arrays.asList(answer.split(",")));
            }else {
                selectList.add(answer);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void serIsEnableClick(boolean isEnableClick) {
        this.isEnableClick = isEnableClick;
    }

    public interface ClickListener{
        void onItemClickListener();
    }
}
