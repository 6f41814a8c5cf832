/*
 * Binds one row of a sign-in list made of chapters and their parts, each wrapped in a
 * SignInMultiEntity. The wrapper's item type picks the layout in getLayoutResId and the branch in
 * convert. That branch casts the wrapped object to a ChapterBean or a PartListBean and fills the
 * row. Chapter rows get a name; part rows get a name, a free badge, a video icon, stats or a test
 * button. Clickable child ids are registered on the holder for the adapter to dispatch. convert
 * stores the context in mContext before any helper runs, because formatTextColor and the width
 * setup read through it.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.SignInEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.DensityUtil;
import com.dranemex.newtiku.util.SpanUtils;

public class SignInItem extends BaseItem<SignInMultiEntity> {

    /**
     * Set on every convert call and read by formatTextColor and convertPartNormal; it is null
     * until the first bind.
     */
    private Context mContext;

    public SignInItem(SignInMultiEntity data) {
        super(data);
    }

    @Override
    public BaseItem<SignInMultiEntity>.Builder builder() {
        // Lets the base class make a fresh SignInItem for each wrapped entity.
        return new Builder() {

            @Override
            public BaseItem<SignInMultiEntity> create(SignInMultiEntity o) {
                return new SignInItem(o);
            }
        };
    }

    @Override
    public int getLayoutResId() {
        // Head and foot chapter rows share one layout. An entity whose type is none of these cases
        // falls through to 0; SignInMultiEntity returns 0 for an object of another class.
        switch (mData.getItemType()) {
            case SignInMultiEntity.CHAPTER_NORMAL:
                return R.layout.item_sign_in_chapter_normal;
            case SignInMultiEntity.CHAPTER_HEAD:
            case SignInMultiEntity.CHAPTER_FOOT:
                return R.layout.item_sign_in_chapter_head_foot;
            case SignInMultiEntity.PART_NORMAL:
                return R.layout.item_sign_in_part_normal;
            case SignInMultiEntity.PART_HEAD:
                return R.layout.item_sign_in_part_head;
            case SignInMultiEntity.PART_FOOT:
                return R.layout.item_sign_in_part_foot;

        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The position is ignored and the wrapper's item type is returned, so the view type always
        // matches the layout chosen in getLayoutResId.
        return mData.getItemType();
    }


    @Override
    public void convert(BaseViewHolder holder, Context mContext) {
        // Must come first, because the part binders call formatTextColor and DensityUtil, and both
        // need this context.
        this.mContext = mContext;
        switch (mData.getItemType()) {
            case SignInMultiEntity.PART_NORMAL:
                convertPartNormal(holder);
                break;
            case SignInMultiEntity.PART_HEAD:
                convertPartHead(holder);
                break;
            case SignInMultiEntity.PART_FOOT:
                convertPartFoot(holder);
                break;
            case SignInMultiEntity.CHAPTER_NORMAL:
            case SignInMultiEntity.CHAPTER_HEAD:
            case SignInMultiEntity.CHAPTER_FOOT:
                // The view is hidden only when this item sits at position 0 and is shown
                // otherwise, so a reused holder does not keep the hidden state from an earlier
                // bind.
                if (holder != null && holder.getView(R.id.normal_view) != null) {
                    if (getItemPosition() == 0) {
                        holder.getView(R.id.normal_view).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.normal_view).setVisibility(View.VISIBLE);
                    }
                }
                // The cast holds because SignInMultiEntity returns chapter types only for a
                // ChapterBean.
                holder.setText(R.id.tv_chapter, String.valueOf(((SignInEntity.ResultBean.ChapterBean) mData.getObject()).getChapter_name()));
                break;
            default:
                break;
        }
    }


    private void convertPartFoot(BaseViewHolder holder) {
        // Foot rows show the name, the free badge and a test button with the rate, but no video
        // icon.
        SignInEntity.ResultBean.ChapterBean.PartListBean entity = (SignInEntity.ResultBean.ChapterBean.PartListBean) mData.getObject();
        setNameText(holder, entity);
        setFreeText(holder, entity);
        setTestBtn(holder, entity);
    }

    private void setTestBtn(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {
        // Only tv_test is registered for clicks. For a rate of 80, the label is followed by "80%",
        // and "80%" is the part passed for coloring.
        holder.setText(R.id.tv_test,"去测试");
        holder.setText(R.id.tv_correct,formatTextColor("正确率 ", entity.getRate() + "%"));
        holder.addOnClickListener(R.id.tv_test);
    }
    private void convertPartHead(BaseViewHolder holder) {
        SignInEntity.ResultBean.ChapterBean.PartListBean entity = (SignInEntity.ResultBean.ChapterBean.PartListBean) mData.getObject();

        setNameText(holder,entity);
        setFreeText(holder,entity);

        // A video value of 1 makes the play icon and the whole row click targets. Any other value
        // shows the no-video icon and clears both listeners directly, so a reused holder keeps no
        // handler from an earlier row that had a video.
        int video = entity.getVideo();
        ImageView imagePlay = holder.getView(R.id.image_play_head);
        if (video==1){
            imagePlay.setImageResource(R.drawable.videoplayback);
            holder.addOnClickListener(R.id.image_play_head);
            holder.addOnClickListener(R.id.lin_part_head_item);
        }else {
            imagePlay.setImageResource(R.drawable.novideoplayback);
            imagePlay.setOnClickListener(null);
            holder.getView(R.id.lin_part_head_item).setOnClickListener(null);
        }
    }

    private void convertPartNormal(BaseViewHolder holder) {
        SignInEntity.ResultBean.ChapterBean.PartListBean entity = (SignInEntity.ResultBean.ChapterBean.PartListBean) mData.getObject();

        setNameText(holder, entity);
        holder.setText(R.id.tv_score, formatTextColor("出题分值 ", entity.getScore() + "分"));
        holder.setText(R.id.tv_degree, formatTextColor("难度 ", entity.getNddj()));
        holder.setText(R.id.tv_correct, formatTextColor("完成度 ", entity.getEnd_rate()+"%"));
        ImageView imagePlay = holder.getView(R.id.image_play);
        int video = entity.getVideo();
        // Rows with a video register both the practice button and the play area; rows without one
        // register only the practice button.
        if (video==1){
            imagePlay.setImageResource(R.drawable.videoplayback);
            addClickListener(holder);
        }else {
            addVideoClick(holder);
            imagePlay.setImageResource(R.drawable.novideoplayback);
        }

        // Free parts (is_demo "1") show a badge next to the name, so the name gets 25 dp less
        // room: 170 dp instead of 195 dp, converted to pixels for the device density.
        boolean isFree = "1".equals(entity.getIs_demo());
        TextView tvName = holder.getView(R.id.tv_name);
        if (isFree) {
            tvName.setMaxWidth(DensityUtil.dip2px(mContext, 170));

        } else {
            tvName.setMaxWidth(DensityUtil.dip2px(mContext, 195));
        }
        setFreeText(holder, entity);

        RatingBar ratingBar = holder.getView(R.id.rate_bar_effort);
        // The effort level is read as an int and shown as progress against a maximum of 5.
        ratingBar.setMax(5);
        ratingBar.setProgress(Integer.valueOf(entity.getYgcd()));
        resetLearnProgress(holder, entity);
    }

    private void setCorrectText(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {
        holder.setText(R.id.tv_correct, formatTextColor("完成率 ", entity.getRate()+"%"));
    }

    private void updateDownloadProgress(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {

    }

    private void resetLearnProgress(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {

    }

    private void setNameText(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {
        holder.setText(R.id.tv_name, entity.getPart_name());
    }

    private void setFreeText(BaseViewHolder holder, SignInEntity.ResultBean.ChapterBean.PartListBean entity) {
        // Only the exact string "1" counts as free; null or any other value hides the badge.
        boolean isFree = "1".equals(entity.getIs_demo());
        holder.setVisible(R.id.tv_free, isFree);
    }

    private void addClickListener(BaseViewHolder holder) {
        holder.addOnClickListener(R.id.to_practice);
        holder.addOnClickListener(R.id.rela_play_video);
    }
    private void addVideoClick(BaseViewHolder holder) {
        holder.addOnClickListener(R.id.to_practice);
    }


    private void setProgressBar(ProgressBar progressBar, boolean isFinished) {
        progressBar.setProgress(isFinished ? progressBar.getMax() : 0);
    }

    private CharSequence formatTextColor(String str, String value) {
        // Joins label and value, then hands the joined text, the value alone and the red2e color
        // (resolved through mContext) to SpanUtils.changeTextColor. mContext must already have
        // been set by convert.
        String content = str + value;
        return SpanUtils.changeTextColor(content, value, mContext.getResources().getColor(R.color.red2e));
    }
}
