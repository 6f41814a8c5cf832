/*
 * Displays a feedback conversation in which each entry uses one of two layouts, depending on
 * whether it comes from a teacher. addAll replaces the whole list and refreshes the view. User
 * entries render HTML through RichText, open tapped images in PhotoViewActivity, and get known
 * emoticon tokens swapped for 18dp image spans once the spans are ready. Teacher entries render
 * HTML only and show no time. getItemViewType, onCreateViewHolder and onBindViewHolder agree that
 * type 1 is a user row and any other type a teacher row.
 */
package com.dranemex.newtiku.mvp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.FeedBackLocalBean;
import com.dranemex.newtiku.entity.PhotoViewItem;
import com.dranemex.newtiku.entity.PublishExpression;
import com.dranemex.newtiku.mvp.activity.photo.PhotoViewActivity;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;
import com.dranemex.newtiku.library_base.view.CircleImageView;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnImageClickListener;
import com.zzhoujay.richtext.callback.SpanFixCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedBackAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Never null as built; addAll copies entries in rather than keeping the caller's list.
     */
    private List<FeedBackLocalBean> data = new ArrayList<>();

    public FeedBackAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<FeedBackLocalBean> data) {
        // Clearing first makes addAll a replace; the argument must not be null, since
        // ArrayList.addAll rejects null.
        if (this.data != null && this.data.size() > 0) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 marks a teacher entry and 1 a user entry.
        if (data.get(position).isTeacher()) {
            //教师
            return 2;
        } else {
            //用户
            return 1;
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_back_item, parent, false));
        } else {
            return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_feed_back_comment_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeedBackLocalBean bean = data.get(position);
        // The holder's class, not the position, picks the branch, matching the layout
        // onCreateViewHolder chose.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            ZLImageLoader.getInstance().displayImage(context, bean.getAvatar(), itemViewHolder.civHead);
            // The viewer gets every image URL of this entry plus the tapped index, so tapping the
            // second of three images opens it at index 1.
            RichText.fromHtml(bean.getContent()).imageClick(new OnImageClickListener() {
                @Override
                public void imageClicked(List<String> imageUrls, int position) {
                    ArrayList<PhotoViewItem> items = new ArrayList<>();
                    for (String imageUrl : imageUrls) {
                        PhotoViewItem item = new PhotoViewItem();
                        item.setOriginal(imageUrl);
                        items.add(item);
                    }
                    context.startActivity(PhotoViewActivity.newIntent(context, items, position));
                }
            }).autoFix(true).spanFix(new SpanFixCallback() {
                @Override
                public void spanReady(SpannableStringBuilder spannableStringBuilder) {
                    // Edits the builder RichText produced, so tokens are swapped in the text that
                    // is actually shown.
                    getImgSpan(spannableStringBuilder, bean.getContent());
                }
            }).into(itemViewHolder.tvContent);
            itemViewHolder.tvName.setText(bean.getName());
            itemViewHolder.tvContentTime.setText(TimeUtil.parseTimeYMD(bean.getTime()));
        } else {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            ZLImageLoader.getInstance().displayImage(context, bean.getAvatar(), commentViewHolder.civHead);
            // Teacher content gets no image tap handling and no emoticon replacement.
            RichText.fromHtml(bean.getContent()).into(commentViewHolder.tvContent);
            commentViewHolder.tvName.setText(bean.getName());
        }
    }

    /**
     * Finds tokens of a brace, one CJK character, a hyphen, one or two CJK characters and a
     * closing brace, and replaces each one that appears in either emoticon name table with a
     * one-character image span. Tokens found in neither table stay as text.
     */
    private void getImgSpan(SpannableStringBuilder ssb, String data) {
        Pattern pattern = Pattern.compile("\\{[\u4e00-\u9fa5]-[\u4e00-\u9fa5]{1,2}\\}");
        Matcher matcherEn = pattern.matcher(ssb);
        while (matcherEn.find()) {
            int start = matcherEn.start();
            int end = matcherEn.end();
            String key = matcherEn.group();
            ImageSpan imageSpan = null;

            //获取显示图片id
            int respondId1 = -1;
            // Matches from the first table use ImageSpan's default bottom alignment.
            for (int j = 0; j < PublishExpression.expressionImgNames.length; j++) {
                if (key.equals(PublishExpression.expressionImgNames[j])) {
                    respondId1 = PublishExpression.expressionImgs[j];

                    Drawable d1 = context.getResources().getDrawable(respondId1);
                    // Both sides use dp_18, so the emoticon is drawn square at the same size for
                    // either table.
                    d1.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_18), (int) context.getResources().getDimension(R.dimen.dp_18));


                    ImageSpan span = new ImageSpan(d1);
                    imageSpan = span;
                }
            }
            int respondId = -1;
            // The bound comes from expressionImgs1 while expressionImgNames1 is indexed, so the
            // two arrays must be the same length; a match here overrides one from the first table
            // and aligns to the baseline.
            for (int j = 0; j < PublishExpression.expressionImgs1.length; j++) {
                if (key.equals(PublishExpression.expressionImgNames1[j])) {
                    respondId = PublishExpression.expressionImgs1[j];
                    Drawable d = context.getResources().getDrawable(respondId);
                    d.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dp_18), (int) context.getResources().getDimension(R.dimen.dp_18));
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                    imageSpan = span;
                }
            }

            // An unknown token is skipped without changing the text, and find moves on past it.
            if (imageSpan == null) {
                continue;
            }
            // The token becomes a single space carrying the span, so the text shrinks. The matcher
            // is rebuilt, and each replacing pass removes one known token, so the loop ends.
            SpannableString string = new SpannableString(" ");
            string.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.replace(start, end, string);
            // the text changed, so search again from the start
            matcherEn = pattern.matcher(ssb);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Views of a user entry, which is the only layout with a time line.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civHead;
        private final TextView tvContent;
        private final TextView tvName;
        private final TextView tvContentTime;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_item);
            civHead = itemView.findViewById(R.id.civ_head_item);
            tvContent = itemView.findViewById(R.id.tv_content_item);
            tvContentTime = itemView.findViewById(R.id.tv_content_time_item);
        }
    }

    /**
     * Views of a teacher entry; it has no time field.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView civHead;
        private final TextView tvContent;
        private final TextView tvName;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name_comment_item);
            civHead = itemView.findViewById(R.id.civ_head_comment_item);
            tvContent = itemView.findViewById(R.id.tv_content_comment_item);
        }
    }
}
