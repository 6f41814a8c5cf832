/*
 * Renders one answer comment in a Q&A detail list: convert loads the avatar, writes author and
 * relative time, toggles the teacher tag and turns the message into rich text in a TextView.
 * Long-pressing that text posts its plain content on the default EventBus with FEED_RICH_TEXT.
 * Tapping an embedded image opens PhotoViewActivity, with the image URLs converted into
 * PhotoViewItem objects by the private helper.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.entity.QADetailEntity;
import com.dranemex.newtiku.mvp.activity.photo.PhotoViewActivity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.RichTextTowUtils;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.eventbus.EventBusCode;
import com.dranemex.newtiku.util.eventbus.EventBusMessage;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.library_base.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QADetailItem extends BaseItem<QADetailEntity.Comment> {


    public QADetailItem(QADetailEntity.Comment data) {
        super(data);
    }

    @Override
    public BaseItem<QADetailEntity.Comment>.Builder builder() {
        return new BaseItem<QADetailEntity.Comment>.Builder() {
            @Override
            @Nullable
            public BaseItem<QADetailEntity.Comment> create(QADetailEntity.Comment data) {
                return new QADetailItem(data);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        CircleImageView view = holder.getView(R.id.iv_qa_avatar);
        ZLImageLoader.getInstance().displayImage(mContext, mData.getAvatar(), view,
                ZLImageLoader.getAvatarConfig());
        holder.setText(R.id.tv_qa_author, mData.getUsername());
        // create_time must be a numeric string, since Long.parseLong throws NumberFormatException
        // on anything else, null included.
        holder.setText(R.id.tv_date,
                TimeUtil.weiboTimeFormat(Long.parseLong(mData.getCreate_time())));

        // Only is_teacher equal to 1 shows the teacher tag; every other value hides it.
        holder.setVisible(R.id.tv_teacher, mData.getIs_teacher() == 1);

        TextView richView = holder.getView(R.id.qa_rich_view);
        Log.i("富文本", "convert: "+mData.getMessage());
        richView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new EventBusMessage<>(EventBusCode.FEED_RICH_TEXT, richView.getText().toString()));
                // Returning false leaves the long click unconsumed, so the view's own long-click
                // handling can still run after the message is posted.
                return false;
            }
        });
        // spanFix hands the rendered TextView to SpanUtils.handlerEmotion, and imageClick receives
        // the URL list with the tapped index, which becomes the start position of the photo
        // viewer.
        RichTextTowUtils.init(mContext, mData.getMessage())
                .spanFix(textView -> SpanUtils.handlerEmotion(mContext, textView))
                .imageClick((urls, position) -> mContext.startActivity(
                        PhotoViewActivity.newIntent(mContext, convertPhotoViewItems(urls), position)))
                .into(richView);
    }

    // 转换图片预览需要的数据
    private ArrayList<PhotoViewItem> convertPhotoViewItems(List<String> urls) {
        // URL order is kept, so index i in urls matches index i in the result and the position
        // passed to PhotoViewActivity still points at the tapped image; an empty list gives an
        // empty result.
        ArrayList<PhotoViewItem> photoViewItems = new ArrayList<>();
        for (int i = 0, size = urls.size(); i < size; i++) {
            photoViewItems.add(new PhotoViewItem(urls.get(i)));
        }
        return photoViewItems;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_qa_detail;
    }

}
