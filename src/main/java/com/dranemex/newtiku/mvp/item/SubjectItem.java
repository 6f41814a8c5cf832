/*
 * Binds a subject-choice row: for each exam group in the result, it sets the group title and
 * inflates one chip per subject into an AutoLineFeedLayout. A chip whose group id equals the id
 * saved under "subject_id" starts out selected. Tapping a chip styles it as selected and reverts
 * the previously selected chip through the shared oldView field. It then reports the subject and
 * its index to the listener, if one is set.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyChooseEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.view.AutoLineFeedLayout;

import java.util.List;

public class SubjectItem extends BaseItem<SpecialtyChooseEntity.ResultBean> {

    /**
     * The saved subject id, read again on every convert call.
     */
    private String id;
    /**
     * The chip currently styled as selected, shared by every click handler of this item so that
     * only one chip stays highlighted.
     */
    private TextView oldView;
    private OnItemClickListener onItemClickListener;

    public SubjectItem(SpecialtyChooseEntity.ResultBean data) {
        super(data);
    }

    @Override
    public BaseItem<SpecialtyChooseEntity.ResultBean>.Builder builder() {
        return new BaseItem<SpecialtyChooseEntity.ResultBean>.Builder() {
            @Nullable
            @Override
            public BaseItem<SpecialtyChooseEntity.ResultBean> create(SpecialtyChooseEntity.ResultBean resultBean) {
                return new SubjectItem(resultBean);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context context) {
        id = SharePreferencesUtils.getString(context, "subject_id", "");
        List<SpecialtyChooseEntity.ResultBean.ListBean> beanList = mData.getList();
        // Each pass writes the same title view and clears the same container before adding chips,
        // so after the loop both show the last group in the list.
        for (int i = 0; i < beanList.size(); i++) {
            SpecialtyChooseEntity.ResultBean.ListBean bean = beanList.get(i);
            holder.setText(R.id.tv_type_name, bean.getExam_name());
            AutoLineFeedLayout autoLineFeedLayout = holder.getView(R.id.afl_container);
            autoLineFeedLayout.removeAllViews();
            int itemSize = bean.getSubject_info().size();
            for (int j = 0; j < itemSize; j++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_subject, autoLineFeedLayout, false);
                TextView textView = view.findViewById(R.id.tv_specialty_name);
                textView.setText(bean.getSubject_info().get(j).getName());
                autoLineFeedLayout.addView(view);
                // The matching chip becomes oldView, so the first tap on another chip reverts its
                // style.
                if (id.equals(bean.getSubject_info().get(j).getGroupId())) {
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subject_selected));
                    textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    oldView = textView;
                }
                // Copied into an effectively final local so the anonymous listener can capture the
                // index.
                int finalJ = j;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_subject_selected));
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        // Tapping the chip that is already selected leaves it styled; a different
                        // previous chip gets the white background and deep font color back.
                        if (oldView != null) {
                            if (!textView.equals(oldView)) {
                                oldView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_radius_white_bg));
                                oldView.setTextColor(ContextCompat.getColor(context, R.color.fontColorDeep));
                            }
                        }
                        oldView = textView;
                        // Passes the subject info at this chip's index within its group, along
                        // with that index.
                        if (onItemClickListener != null) {
                            onItemClickListener.onClickListener(bean.getSubject_info().get(finalJ), finalJ);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_specialty_choose;
    }

    /**
     * Callback for chip taps; the field above uses it as a raw type.
     */
    public interface OnItemClickListener<T> {
        void onClickListener(T item, int pos);
    }
}
