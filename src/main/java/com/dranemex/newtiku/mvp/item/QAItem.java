/*
 * Binds a question entity to the item_question_answer row: author, title, content, reply count and
 * teacher tag come straight from the data, the avatar loads through ZLImageLoader with its avatar
 * config, and an optional picture is shown or hidden depending on whether the entity has a pic
 * URL.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.QAEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.http.ZLImageLoader;

public class QAItem extends BaseItem<QAEntity> {

    public QAItem(QAEntity data) {
        super(data);
    }

    @Override
    public BaseItem<QAEntity>.Builder builder() {
        return new BaseItem<QAEntity>.Builder() {
            @Override
            public BaseItem<QAEntity> create(QAEntity data) {
                return new QAItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        holder.setText(R.id.tv_author, mData.getUsername());
        holder.setText(R.id.tv_question, mData.getTitle());
        holder.setText(R.id.tv_content, mData.getContent());
        // The reply number is joined with a suffix, e.g. 3 gives "3个回答".
        holder.setText(R.id.tv_number, mData.getReply_num() + "个回答");
        holder.setVisible(R.id.tv_teacher, mData.getHave_teacher() == 1);

        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ZLImageLoader.getInstance().displayImage(mContext, mData.getAvatar(), iv_avatar,
                ZLImageLoader.getAvatarConfig());
        // load pic
        if (TextUtils.isEmpty(mData.getPic())) {
            holder.setVisible(R.id.cv_pic, false);
            holder.setVisible(R.id.iv_pic, false);
        } else {
            holder.setVisible(R.id.cv_pic, true);
            holder.setVisible(R.id.iv_pic, true);
            ImageView iv_pic = holder.getView(R.id.iv_pic);
            ZLImageLoader.getInstance().displayImage(mContext, mData.getPic(), iv_pic);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_question_answer;
    }

}
