/*
 * Renders one member row of an exam group. It shows the avatar, name, position, latest sign-in
 * line, total sign-ins, activity and overall correct rate. MATE_TYPE selects extra behaviour: type
 * 1 can show a "more" icon to managers, and types 2 and 3 show ranking medals or a rank number
 * based on the row position. The builder copies MATE_TYPE into every item it creates, while
 * isManager must be set on each item through setManager.
 */
package com.dranemex.newtiku.mvp.item;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.newtiku.R;
import com.dranemex.newtiku.entity.MateEntity;
import com.dranemex.newtiku.mvpbase.base.BaseItem;
import com.dranemex.newtiku.util.SpanUtils;
import com.dranemex.newtiku.util.TimeUtil;
import com.dranemex.newtiku.util.http.ZLImageLoader;

/**
 * 包名： com.dranemex.newtiku.mvp.item
 * 描述：考试一族
 */

public class MateItem extends BaseItem<MateEntity.Mate> {

    /**
     * List mode: 1 allows the manager "more" icon, 2 and 3 enable ranking display, and any other
     * value enables neither.
     */
    private int MATE_TYPE;
    /**
     * Starts false, so the "more" icon stays hidden until setManager(true) is called.
     */
    private boolean isManager;

    /**
     * Returns this so the type can be chained right after construction, as the builder does.
     */
    public MateItem setMateType(int mateType) {
        this.MATE_TYPE = mateType;
        return this;
    }

    public MateItem(MateEntity.Mate mdatas) {
        super(mdatas);
    }

    @Override
    public Builder builder() {
        return new Builder() {
            @Override
            public BaseItem<MateEntity.Mate> create(MateEntity.Mate item) {
                // Only the mode is carried over; new items start with isManager false.
                return new MateItem(item).setMateType(MATE_TYPE);
            }
        };
    }

    @Override
    public void convert(BaseViewHolder helper, Context mContext) {
        ImageView iv = helper.getView(R.id.iv_avatar);
        ZLImageLoader.getInstance().displayImage(mContext, mData.getAvatar(), iv, ZLImageLoader.getAvatarConfig());

        helper.setText(R.id.tv_name, mData.getUsername());
        helper.setText(R.id.tv_position, mData.getPosition());
        // A no_sign value of 1 replaces the whole description with a fixed "no sign-in data" text.
        if (mData.getNo_sign() == 1) {
            helper.setText(R.id.tv_sign_desc, "暂无打卡数据");
        } else {
            if (mData.getCreate_time() != null) {
                // create_time is parsed as whole seconds and multiplied by 1000 to give
                // milliseconds, so "1700000000" becomes 1700000000000. A non-numeric value throws
                // NumberFormatException. The correct-rate part, such as "85%", is passed as the
                // text to restyle in bold.
                CharSequence highlight = SpanUtils.changeTextStyle(TimeUtil.timestampToPostTime(Long.parseLong(mData.getCreate_time()) * 1000)
                                + "打卡 - 正确率" + mData.getCorrect_rate() + "%",
                        mData.getCorrect_rate() + "%", 0,
                        ContextCompat.getColor(mContext, R.color.fontColor333),
                        Typeface.BOLD);
                helper.setText(R.id.tv_sign_desc, highlight);
            } else {
                // Without a timestamp, the line starts directly with the sign-in and correct-rate
                // text.
                CharSequence highlight = SpanUtils.changeTextStyle("打卡 - 正确率" + mData.getCorrect_rate() + "%",
                        mData.getCorrect_rate() + "%", 0,
                        ContextCompat.getColor(mContext, R.color.fontColor333),
                        Typeface.BOLD);
                helper.setText(R.id.tv_sign_desc, highlight);
            }
        }
        // The unit suffix "次" is passed as the part to restyle, in grey.
        helper.setText(R.id.tv_sign_times, changeTextStyle(mData.getAll_sign() + "次", "次", mContext));
        helper.setText(R.id.tv_active, String.valueOf(mData.getActive()));
        helper.setText(R.id.tv_correct_rate_all, changeTextStyle(mData.getAll_correct_rate() + "%", "%", mContext));
        // 类型为1且是管理员时显示更多
        helper.setVisible(R.id.iv_more, MATE_TYPE == 1 && isManager);
        // The click is registered even when the icon is hidden, so the adapter's child-click
        // handler receives taps only while it is visible.
        helper.addOnClickListener(R.id.iv_more);

        if (MATE_TYPE == 2 || MATE_TYPE == 3) {
            showRateView(helper);
        }
    }

    /**
     * Wraps SpanUtils with fixed arguments: 11, the grey 999 colour and normal weight, applied to
     * removedStr inside text.
     */
    private CharSequence changeTextStyle(String text, String removedStr, Context mContext) {
        return SpanUtils.changeTextStyle(text, removedStr, 11,
                ContextCompat.getColor(mContext, R.color.colorGray999),
                Typeface.NORMAL);
    }

    private void showRateView(BaseViewHolder helper) {
        ImageView iv = helper.getView(R.id.iv_medal);
        TextView tvRate = helper.getView(R.id.tv_rate);
        // The item's list position is the rank; ranks 0 to 2 get medals and later ranks get a
        // number.
        int position = getItemPosition();
        showMedal(iv, position);
        showRateText(tvRate, position);
    }

    private void showRateText(TextView tvRate, int position) {
        // Rank text is one-based, so position 3 shows "4" and position 0 shows nothing because a
        // medal is shown instead.
        if (position < 3) {// 前三名不显示名次
            tvRate.setVisibility(View.GONE);
        } else {
            tvRate.setText(String.valueOf((position + 1)));
            tvRate.setVisibility(View.VISIBLE);
        }
    }

    private void showMedal(ImageView ivMedal, int position) {
        // ic_medal_1 is only a starting value; the default branch hides the view instead of using
        // it.
        int image = R.drawable.ic_medal_1;
        int visibility = View.VISIBLE;
        switch (position) {
            case 0:
                image = R.drawable.ic_medal_1;
                break;
            case 1:
                image = R.drawable.ic_medal_2;
                break;
            case 2:
                image = R.drawable.ic_medal_3;
                break;
            default:
                visibility = View.GONE;
                break;
        }
        ivMedal.setVisibility(visibility);
        // The image is set only for visible medals; a hidden view keeps whatever image it had.
        if (visibility == View.VISIBLE) {
            ivMedal.setImageResource(image);
        }
    }

    /**
     * Must be called on each item, because the builder does not copy it.
     */
    public void setManager(boolean manager) {
        isManager = manager;
    }

    /**
     * All modes share the item_exam_mate layout; the mode only toggles views inside it.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.item_exam_mate;
    }
}
