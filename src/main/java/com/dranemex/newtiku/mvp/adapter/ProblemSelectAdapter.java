/*
 * Lists the answer options of an exam question and tracks which option marks are chosen, in
 * selectList. The first constructor chooses the starting state from the question's log status. It
 * takes prefilled marks from the identifier (slash-separated) or from the user's recorded answer
 * (comma-separated), and it only enables tapping in the first case. The second constructor starts
 * with nothing chosen and never registers the tap handler. convert draws each row from selectList,
 * onItemClick edits selectList, and isRight and getSelectList read it back.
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
import com.dranemex.newtiku.entity.StartPracticeEntity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考试页面 选择题 答案选项的适配器
 */
public class ProblemSelectAdapter extends QuickAdapter<StartPracticeEntity.ResultBean.ListBean.SolutionBean> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds option marks, and convert tests each row's mark against this list to decide whether to
     * draw it as chosen.
     */
    private List<String> selectList = new ArrayList<>();
    private ClickListener onClickListener;//点击监听

    /**
     * When true, chosen rows show the right-answer icon instead of the chosen icon; only
     * updateRightItem sets it.
     */
    private boolean right_answer;//是否显示对的答案
    /**
     * When true, onItemClick ignores taps so the shown answers cannot be changed.
     */
    private boolean SHOW_ANSWER;
    private boolean isEnableClick = true;//item是否可以点击
    private boolean isSelected = false;//是否选择

    private StartPracticeEntity.ResultBean.ListBean EXAM;

    /**
     * @param EXAM 普通模式
     */
    public ProblemSelectAdapter(StartPracticeEntity.ResultBean.ListBean EXAM, String identifier) {
        super(R.layout.item_exam_problem_select, EXAM.getSolution());
        this.EXAM = EXAM;
        // With status 0, a non-empty identifier such as "A/C" is split into [A, C] and also locks
        // editing through SHOW_ANSWER. Only this branch registers the tap handler.
        if (EXAM.getUser_log_status() == 0) {
            /**
             * 做题 第一次进来
             */
            if (!TextUtils.isEmpty(identifier)) {
                SHOW_ANSWER = true;
                String[] split = identifier.split("/");
                List<String> strings = Arrays.asList(split);
                selectList.addAll(strings);
            }
            setOnItemClickListener(this);
        } else {
            /**
             * 混合模式 mix
             * 答题记录
             *      查看解析
             */
            if ((!TextUtils.isEmpty(EXAM.getUser_check()))) {
                // Recorded answers use commas, for example "B,D" gives [B, D], unlike the slash
                // form of the identifier.
                String[] split = EXAM.getUser_check().split(",");
                for (int i = 0; i < split.length; i++) {
                    selectList.add(split[i]);
                }
            }
        }
    }

    /**
     * 模拟考试进入详情提交以后，查看解析
     */
    public ProblemSelectAdapter(StartPracticeEntity.ResultBean.ListBean exam, boolean show_answer) {
        // Nothing is preselected and no tap handler is set, so this list only displays.
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        this.SHOW_ANSWER = show_answer;
    }

    @Override
    protected void convert(BaseViewHolder helper, StartPracticeEntity.ResultBean.ListBean.SolutionBean item) {
        TextView tv_mark = helper.getView(R.id.tv_mark);
        TextView tv_name = helper.getView(R.id.tv_select_content);
        tv_mark.setText(item.getMark());
        tv_name.setText(item.getName());
        ImageView iv_select = helper.getView(R.id.iv_select);
        if (selectList.contains(item.getMark())) {//是选中
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor333));
            // The text color of the mark also differs: gray for a shown right answer, red for the
            // user's own choice.
            if (right_answer) {//显示提示的正确答案
                iv_select.setImageResource(R.drawable.right);
                tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            } else {//选择的答案
                iv_select.setImageResource(R.drawable.ic_exam_selelct);
                tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.red2e));
            }

        } else {//不是选中
            tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            iv_select.setImageResource(R.drawable.ic_exam_normal);

        }

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The enable flag is checked before the row is read, and the answer-shown flag right
        // after. Either one stops any change.
        if (!isEnableClick) return;
        StartPracticeEntity.ResultBean.ListBean.SolutionBean solutionBean = getData().get(position);
        if (SHOW_ANSWER) {//已经显示解析过了
            return;
        }
        if (selectList.contains(solutionBean.getMark())) {
            selectList.remove(solutionBean.getMark());
        } else {
            // Types "1" and "3" allow one choice, so a new tap replaces it; C after A gives [C].
            // Other types add to the list, giving [A, C]. Tapping a chosen mark removes it for
            // every type.
            if (TextUtils.equals("1", EXAM.getType()) || TextUtils.equals("3", EXAM.getType())) {//单选或者判断
                selectList.clear();
                selectList.add(solutionBean.getMark());
            } else {
                selectList.add(solutionBean.getMark());
            }
        }

        // The listener runs before the redraw, and it already sees the updated selection.
        if (onClickListener != null) {
            onClickListener.onItemClickListener();
        }
        notifyDataSetChanged();
    }

    /**
     * 计算选择结果对错
     */
    public int isRight() {
        // Returns 1 only when the chosen marks are exactly the options whose is_true is "1". If A
        // and C are correct and only A is chosen, C counts as missed and the result is 0.
        int rightPosition = 1;
        for (StartPracticeEntity.ResultBean.ListBean.SolutionBean solutionBean : mData) {
            if (!solutionBean.getIs_true().equals("1") && selectList.contains(solutionBean.getMark())) {
                rightPosition = 0;
                continue;
            }
            if ((solutionBean.getIs_true().equals("1") && !selectList.contains(solutionBean.getMark()))) {
                rightPosition = 0;
                continue;
            }
        }
        return rightPosition;
    }


    /**
     * 获取 选中的答案
     */
    public String getSelectList() {
        String answer = "";
        // Marks are joined in option order, not in the order they were tapped. Choosing C then A
        // gives "A/C", and choosing nothing gives "".
        for (StartPracticeEntity.ResultBean.ListBean.SolutionBean solutionBean : mData) {

            if (selectList.contains(solutionBean.getMark())) {
                answer = answer + solutionBean.getMark() + "/";
            }
        }
        if (answer.endsWith("/")) {
            answer = answer.substring(0, answer.length() - 1);
        }
        return answer;
    }

    public void setOnClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickListener {
        void onItemClickListener();
    }

    /**
     * 更新正确答案
     */
    public void updateRightItem(String user_check) {
        if (selectList != null) {
            right_answer = true;
            selectList.clear();
            // The recorded answer replaces the selection: "A,C" becomes [A, C], and a value with
            // no comma is added as a single mark. Setting right_answer makes convert draw these as
            // the correct options.
            if (user_check.contains(",")) {
                String[] split = user_check.split(",");
                selectList.addAll(Arrays.asList(split));
            } else {
                selectList.add(user_check);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 点击事件是否可以使用
     */
    public void serIsEnableClick(boolean enableClick) {
        this.isEnableClick = enableClick;
    }
}
