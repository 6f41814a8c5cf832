/*
 * Renders one card per exam category, each holding a wrapping row of subject labels. The label
 * whose id matches the subject id stored in shared preferences is highlighted. Tapping a label
 * posts that subject on the default EventBus with the EVENTBUS_SUBID code, so the selection is
 * handled by whatever subscriber listens for that code, not by the adapter.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SpecialtyEntity;
import com.dranemex.newtiku.mvp.activity.choose.SubjectChooseActivity;
import com.dranemex.newtiku.util.SharePreferencesUtils;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.view.AutoLineFeedLayout;
import com.dranemex.newtiku.view.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 科目选择适配器
 */
public class SubjectAdapter extends BaseQuickAdapter<SpecialtyEntity, BaseViewHolder> {

    private SubjectChooseActivity mActivity;
    private BaseQuickAdapter.OnItemClickListener onItemClickListener;
    private DividerItemDecoration itemDecoration;
    private TextView oldView;

    public SubjectAdapter(SubjectChooseActivity activity, @Nullable List<SpecialtyEntity> data) {
        super(R.layout.item_specialty_choose, data);
        this.mActivity = activity;
    }

    private String id;

    @Override
    protected void convert(BaseViewHolder helper, final SpecialtyEntity item) {
        // The stored id is read again for every bound row, so a selection saved elsewhere shows
        // the next time rows rebind.
        id = SharePreferencesUtils.getSubjectId(mContext);
        helper.setText(R.id.tv_type_name, item.getExam_name());
        AutoLineFeedLayout afl_container = helper.getView(R.id.afl_container);
        // Rows are recycled, so labels from the previous category must be cleared first, or labels
        // would pile up across binds.
        afl_container.removeAllViews();
        int size = item.getSubject_info().size();
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_subject, afl_container, false);

            final TextView tv_specialty_name = view.findViewById(R.id.tv_specialty_name);
            tv_specialty_name.setText(item.getSubject_info().get(i).getName());
            afl_container.addView(view);
            // Only the matching label gets the selected background and white text; the other
            // labels are freshly inflated and keep the layout's default style.
            if (id.equals(item.getSubject_info().get(i).getId())) {
                tv_specialty_name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_subject_selected));
                tv_specialty_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // Copy of the loop index, because the click listener can only capture effectively
            // final locals.
            final int finalI = i;
            tv_specialty_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecialtyEntity.SubjectInfo subjectInfo = item.getSubject_info().get(finalI);
                    EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.EVENTBUS_SUBID, subjectInfo));
                }
            });
        }
    }
}
