/*
 * Shows the options of one exam question and keeps the chosen marks in a list that decides how
 * each row looks: chosen rows are highlighted, or get the right icon when SHOW_ANSWER is set.
 * While SHOW_ANSWER is false, taps toggle marks (single choice for types "1" and "3"), notify an
 * optional listener and redraw the list; once it is true, taps are ignored. isRight grades the
 * selection against each solution's is_true flag, and getSelectList returns the selection joined
 * by "/".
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
import com.dranemex.newtiku.entity.ExamEntity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ExamPagerFragmentAdapter extends QuickAdapter<ExamEntity.Exam.Solution> implements
        BaseQuickAdapter.OnItemClickListener {
    private ExamEntity.Exam EXAM;
    private ArrayList<String> selectList = new ArrayList<>();
    private boolean SHOW_ANSWER;
    private ProblemSelectAdapter.ClickListener onClickListener;

    /**
     * With is_true null or "-1", a non-empty answer such as "A/C" is loaded and locks the question
     * through SHOW_ANSWER. With any other is_true, marks from getCkeck such as "A,C" are
     * preselected but stay editable. Every branch registers the click handler.
     */
    public ExamPagerFragmentAdapter(ExamEntity.Exam exam, String answer) {
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        if (exam.getIs_true() != null) {
            if (exam.getIs_true().equals("-1")) {
                if (!TextUtils.isEmpty(answer)) {
                    SHOW_ANSWER = true;
                    selectList.addAll(Arrays.asList(answer.split("/")));
                }
                setOnItemClickListener(this);
            } else {
                if (!TextUtils.isEmpty(exam.getCkeck())) {
                    String[] split = exam.getCkeck().split(",");
                    for (int i = 0; i < split.length; i++) {
                        selectList.add(split[i]);
                    }
                }
                setOnItemClickListener(this);
            }
        } else {
            if (!TextUtils.isEmpty(answer)) {
                SHOW_ANSWER = true;
                selectList.addAll(Arrays.asList(answer.split("/")));
            }
            setOnItemClickListener(this);

        }

    }

    /**
     * Review mode: with showAnswer true, the comma-separated correct answer from the exam is
     * selected so its rows get the right icon. No click handler is registered here, so taps do
     * nothing.
     */
    public ExamPagerFragmentAdapter(ExamEntity.Exam exam, boolean showAnswer) {
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        this.SHOW_ANSWER = showAnswer;
        if (SHOW_ANSWER) {
            String answer = EXAM.getAnswer();
            if (answer != null) {
                selectList.addAll(Arrays.asList(answer.split(",")));
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamEntity.Exam.Solution item) {
        TextView tvIndex = helper.getView(R.id.tv_mark);
        TextView tvContent = helper.getView(R.id.tv_select_content);
        tvIndex.setText(item.getMark());
        tvContent.setText(item.getName());
        ImageView image = helper.getView(R.id.iv_select);
        if (selectList.contains(item.getMark())) {
            tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor333));
            if (SHOW_ANSWER) {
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
        ExamEntity.Exam.Solution solution = getData().get(position);
        if (SHOW_ANSWER) return;
        if (selectList.contains(solution.getMark())) {
            selectList.remove(solution.getMark());
        } else {
            // Picking B while A is held leaves only B for types "1" and "3"; other types keep
            // both.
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

    /**
     * Returns 1 only when the selection matches exactly the solutions whose is_true is "1". With
     * correct answers A and C, choosing A alone gives 0 because C is missing, and choosing A, B
     * and C gives 0 because of the extra B. Selected marks that are not among the solutions are
     * not checked.
     */
    public int isRight() {
        int i = 1;
        for (ExamEntity.Exam.Solution solution : mData) {
            if ((!solution.getIs_true().equals("1") && selectList.contains(solution.getMark())) ||
                    (solution.getIs_true().equals("1") && !selectList.contains(solution.getMark()))) {
                i = 0;
            }
        }
        return i;
    }

    public String getSelectList() {
        String s = "";
        // Output follows solution order, not tap order, and is "" when nothing is chosen.
        for (ExamEntity.Exam.Solution solution : mData) {
            if (selectList.contains(solution.getMark())) {
                s += solution.getMark() + "/";
            }
        }
        return s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    public void setOnClickListener(ProblemSelectAdapter.ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickListener{
        void onItemClickListener();
    }
}
