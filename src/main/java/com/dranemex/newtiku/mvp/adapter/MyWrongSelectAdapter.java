/*
 * Shows the options of one wrong question and keeps the chosen option marks in selectList. A tap
 * toggles a mark: for question type "1" or "3" a new pick replaces the previous one, otherwise
 * picks accumulate. setShowAnswer locks the question, replaces the selection with the correct
 * marks and switches selected rows to the right-answer look. getSelectList reads the selection
 * back as a slash-joined string.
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
import com.dranemex.newtiku.entity.WrongSheetEntity;
import com.dranemex.newtiku.view.widget.QuickAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyWrongSelectAdapter extends QuickAdapter<WrongSheetEntity.Item.Solution> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Set only by setShowAnswer and never cleared in this class, so once it is true every later
     * tap is ignored.
     */
    private boolean SHOW_ANSWER;
    private WrongSheetEntity.Item EXAM;
    /**
     * Chooses how selected rows look: false gives the selection icon with a red mark, true gives
     * the right icon with a gray mark.
     */
    private boolean right_answer;


    public MyWrongSelectAdapter(WrongSheetEntity.Item exam) {
        super(R.layout.item_exam_problem_select, exam.getSolution());
        this.EXAM = exam;
        setOnItemClickListener(this);
    }

    private List<String> selectList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, WrongSheetEntity.Item.Solution item) {
        TextView tv_mark = (TextView) helper.getView(R.id.tv_mark);
        TextView tv_select_content = (TextView) helper.getView(R.id.tv_select_content);

        tv_mark.setText(item.getMark());
        tv_select_content.setText(item.getName());

        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);

        // Rows are matched to the selection by mark text, so options that share a mark would
        // highlight together.
        if (selectList.contains(item.getMark())) {
            tv_select_content.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor333));
         if(right_answer){
             iv_select.setImageResource(R.drawable.right);
             tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
         }else{
             iv_select.setImageResource(R.drawable.ic_exam_selelct);
             tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.red2e));
         }
        } else {
            tv_mark.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            tv_select_content.setTextColor(ContextCompat.getColor(mContext, R.color.fontColor666));
            iv_select.setImageResource(R.drawable.ic_exam_normal);
        }
    }


    /**
     * 获取当前选中的答案，多个以 "/" 分隔
     */
    public String getSelectList() {
        String ans = "";
        // Walks the options in data order, not tap order, so tapping C then A returns "A/C". The
        // trailing slash is stripped, and an empty selection returns an empty string.
        for (WrongSheetEntity.Item.Solution item : getData()) {
            if (selectList.contains(item.getMark())) {
                ans = ans + item.getMark() + "/";
            }
        }
        if (ans.endsWith("/")) {
            ans = ans.substring(0, ans.length() - 1);
        }

        return ans;
    }

    /**
     * 显示正确答案，之后本题不可再选
     */
    public void setShowAnswer(String trueChoose) {
        SHOW_ANSWER = true;

        right_answer = true;

        selectList.clear();
        if (!TextUtils.isEmpty(trueChoose)) {

            // A comma-separated answer such as "A,C" becomes the two marks A and C; it is wrapped
            // in a new ArrayList so later clear and add calls still work.
            if (trueChoose.contains(",")) {
                List<String> list = new ArrayList<>(Arrays.asList(trueChoose.split(",")));
                selectList = list;
            } else {
                selectList.add(trueChoose);
            }
        }


        notifyDataChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        WrongSheetEntity.Item.Solution item = (WrongSheetEntity.Item.Solution) getData().get(position);

        if (SHOW_ANSWER) {
            return;
        }

        if (selectList.contains(item.getMark())) {
            selectList.remove(item.getMark());
        } else {
            if (TextUtils.equals("1", EXAM.getType()) || TextUtils.equals("3", EXAM.getType())) {
                selectList.clear();
                selectList.add(item.getMark());
            } else {
                selectList.add(item.getMark());
            }

            // The listener fires only when a mark is added, not when a second tap removes one.
            if (onClickListener != null) {
                onClickListener.onItemClickListener();
            }
        }
        notifyDataSetChanged();
    }


    private ClickListener onClickListener = null;

    public interface ClickListener{
        void onItemClickListener();
    }

    public void setOnClickListener(ClickListener clickListener){
        this.onClickListener = clickListener;
    }


}
